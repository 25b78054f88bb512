/*
 * Handles the save button by comparing the new selections with the old ones held in the activity.
 * If nothing changed, it only shows a toast. If only the balance day or the MSISDN differs, it
 * saves the day and starts a sync without the change dialog. A change to province, city, operator
 * or brand needs a network: it then asks for confirmation, or otherwise offers network settings
 * and reloads cities.
 */
package cn.com.tc.assistant.act;

import android.view.View;
import android.widget.Toast;

import cn.com.braretro.service.ServiceCore;
import cn.com.tc.assistant.compenents.ConfirmDialog;

import unnamed.DeviceInfo;
import unnamed.Logger;

final class SaveSettingsClickListener implements View.OnClickListener {


	final ZActChangeCityBrand brand;
	
	SaveSettingsClickListener(ZActChangeCityBrand activity)
	{
		this.brand = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Logger.info((new StringBuilder()).append("newProID=")
				.append(this.brand.newPid).append("  newCityID")
				.append(this.brand.newCityId).append("  newOperID=")
				.append(this.brand.newCarrier).append("  newBrandID")
				.append(this.brand.newBrand).toString());

		Logger.info((new StringBuilder())
				.append("provincesName=")
				.append(this.brand.provinceName)
				.append("  cityName")
				.append(this.brand.cityName)
				.append("  opeName=").append(this.brand.operatorName)
				.append("  brandName").append(this.brand.brandName)
				.toString());
		
		// The old names, balanceDay and msisdn are the receivers of equals here, so they must not
		// be null.
		if(this.brand.oldProvinceName.equals(this.brand.provinceName) 
				&&this.brand.oldCityName.equals(this.brand.cityName) 
				&&this.brand.oldOperatorName.equals(this.brand.operatorName) 
				&&this.brand.oldBrandName.equals(this.brand.brandName) 
				&&this.brand.balanceDay.equals(this.brand.newBalanceDay) 
				&&this.brand.msisdn.equals(this.brand.rc.get("MSISDN", "")))
		{
			Toast.makeText(this.brand, "设置项未改变", Toast.LENGTH_SHORT).show();
		}else if(this.brand.oldProvinceName.equals(this.brand.provinceName)
				&&this.brand.oldCityName.equals(this.brand.cityName) 
				&&this.brand.oldOperatorName.equals(this.brand.operatorName)
				&&this.brand.oldBrandName.equals(this.brand.brandName)
				&&(!this.brand.balanceDay.equals(this.brand.newBalanceDay)
						||!this.brand.msisdn.equals(this.brand.rc.get("MSISDN", ""))))
		{
			this.brand.rc.put("BALANCEDAY",this.brand.newBalanceDay);
			this.brand.rc.commit();
			this.brand.balanceDay = this.brand.newBalanceDay;
			this.brand.saveBalanceDay(
					this.brand.balanceDay);
			new ServiceCore(this.brand,this.brand.rc).startSync(this.brand.bossListener);
		}else if (DeviceInfo.isNetworkReady()) {
			
				// The counter is raised before the dialog appears, so it counts attempts that
				// reach the dialog even if the user then cancels.
				this.brand.retryCount++;
				ConfirmDialog cityDialog = new ConfirmDialog(
						this.brand, "提示",
						"信息只能修改5次.修改后将会重新对账,费率将会重置，是否继续?",
						null, "确认", "取消",
						new CityBrandCallbackAdapter(this));
				cityDialog.disableCancel(false);
		}else{
			
             if (brand.progressDialog != null)
             {
            	 brand.progressDialog.dismiss();
             }
             new ConfirmDialog(brand, "首次登录",
            		 "没有可用的网络，'设置'按钮进入网络设置", null, "设置", "取消", brand.networkItemListener);
             brand.loadCities(0);
		}
	}
}
