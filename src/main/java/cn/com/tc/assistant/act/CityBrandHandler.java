/*
 * Runs the UI side of changing the city, carrier and brand settings, switching on message codes
 * that the activity and its listeners post. Code 10010 carries out a confirmed change: it resets
 * stored keys and logs the new selection as analytics events. It then deletes local data files and
 * every provider row, resets the buffered subscription and record, and starts a full refresh.
 * Codes 992 and 990 are the ones CityBrandBossListener posts on start and stop. Most other codes
 * show or dismiss the progress dialog kept in the activity, which the other listeners also use, so
 * each branch checks it for null first.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.braretro.service.ServiceCore;
import cn.com.braretro.service.command.SmsCommandManager;
import cn.com.tc.assistant.R;
import cn.com.tc.assistant.compenents.ConfirmDialog;

import com.service.ZftDataBuffer;
import com.service.boss.PersistedRecord;
import com.service.boss.SubscriptionSettings;
import com.evteria.android.provider.CallsContract;
import com.evteria.android.provider.DubContract;
import com.evteria.android.provider.VarContract;
import com.evteria.android.provider.SmsContract;
import com.evteria.android.provider.VarhContract;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.RefreshProvider;

/** 
 * @ClassName: CityBrandHandler 
 * @JavaDoc: 修改城市和运营商品牌的handler
 */

final class CityBrandHandler extends Handler {

	final ZActChangeCityBrand brand;
    private ServiceCore coreService;
    
    CityBrandHandler(ZActChangeCityBrand activity)
    {
    	this.coreService = ServiceCore.getInstance();
    	this.brand = activity;
    }
    
	@Override
	public final void dispatchMessage(final Message msg) {
		// super.dispatchMessage runs first, so any message callback or handleMessage runs before
		// the switch. Codes not listed here have no effect because there is no default branch.
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 10011:
			// Modal notice whose single button is handled by CityChangeDialogListener, which is
			// given this handler.
			AlertDialog dialog = new AlertDialog.Builder(this.brand)
			.setTitle("\u74E6\u529B\u8D44\u8D39\u901A\u63D0\u793A")
			.setMessage("\u60A8\u4FEE\u6539\u8BBE\u7F6E\u4FE1\u606F\u8D85\u8FC75\u6B21,\u5DF2\u4E0D\u80FD\u518D\u6B21\u4FEE\u6539")
			.setPositiveButton("我知道了", new CityChangeDialogListener(this)).show();
			break;
		case 10001:
			// The dialog is created only when the field is null, so a repeated 10001 does not
			// stack a second dialog.
			if (this.brand.progressDialog == null)
		    {
				this.brand.progressDialog = ProgressDialog.show(this.brand, "",
						"正在下载数据请稍候...");
		    }
			break;
		case 10004:
			ZActChangeCityBrand.showNetworkError(this.brand);
			break;
		case 10008:
			// Retry/cancel choice is handled by choiceConfirmListener.
			new ConfirmDialog(this.brand, "\u63D0\u793A", "\u4E0B\u8F7D\u9519\u8BEF", null, "\u91CD\u8BD5", "\u53D6\u6D88",
					this.brand.choiceConfirmListener);
			break;
		case 10010:
			if (this.brand.progressDialog != null) {
				this.brand.progressDialog.dismiss();
			}
			this.brand.rc.put("main_page_hall_show", "0");
			this.brand.rc.put("YYTCID", "");
			this.brand.rc.put("hallYYTC", "");
			this.brand.rc.put("TCGPRS", "");
			this.brand.rc.put("yyyy", "");
			this.brand.rc.commit();
			// Each new id is logged as its own single-parameter analytics event, whose key equals
			// the event name. These are the province, city, carrier and brand values that
			// RegionPickListener stores.
			Map<String, String> provinceParams = new HashMap<String, String>();
			provinceParams.put("SS_province",this.brand.newPid);
			com.flurry.android.FlurryAgent.logEvent("SS_province", provinceParams);
			
			Map<String, String> cityParams = new HashMap<String, String>();
			cityParams.put("SS_city",this.brand.newCityId);
			com.flurry.android.FlurryAgent.logEvent("SS_city", cityParams);
			
			Map<String, String> carrierParams = new HashMap<String, String>();
			carrierParams.put("SS_carrier",this.brand.newCarrier);
			com.flurry.android.FlurryAgent.logEvent("SS_carrier", carrierParams);
			
			Map<String, String> brandParams = new HashMap<String, String>();
			brandParams.put("SS_brand",this.brand.newBrand);
			com.flurry.android.FlurryAgent.logEvent("SS_brand", brandParams);
			
			// Removes the app's default shared-preferences file, a file on external storage and
			// several files under getFilesDir(). Each delete is guarded by exists(), and its
			// boolean result is ignored.
			File temp2 = new File("/data/data/cn.com.tc.assistant/shared_prefs/cn.com.tc.assistant_preferences.xml");
			if(temp2.exists())
			{
				temp2.delete();
			}
			 temp2 = new File("/sdcard/zft/ds");
			if(temp2.exists())
			{
				temp2.delete();
			}
			 temp2 = new File(
					this.brand.getFilesDir().getAbsolutePath() +"/RYGTX");
			if(temp2.exists())
			{
				temp2.delete();
			}
			 temp2 = new File(
			this.brand.getFilesDir().getAbsolutePath() +"/PCQGVC");
			if(temp2.exists())
			{
				temp2.delete();
			}
			 temp2 = new File(
			this.brand.getFilesDir().getAbsolutePath() +"/QCVGVD");
			if(temp2.exists())
			{
				temp2.delete();
			}
			
			 temp2 = new File(
					this.brand.getFilesDir().getAbsolutePath() +"/llm");
			if(temp2.exists())
			{
				temp2.delete();
			}
			
			temp2 = new File(
					this.brand.getFilesDir().getAbsolutePath() +"/sms_setting");
			if(temp2.exists())
			{
				temp2.delete();
			}
			
			temp2 = new File(
					this.brand.getFilesDir().getAbsolutePath() +"/call_setting");
			if(temp2.exists())
			{
				temp2.delete();
			}
						
			// A null selection with null arguments matches every row, so all five provider tables
			// are emptied.
			ContentResolver r = this.brand.getContentResolver();
			r.delete(CallsContract.CONTENT_URI, null, null);
			r.delete(SmsContract.CONTENT_URI, null, null);
			r.delete(VarContract.CONTENT_URI, null, null);
			r.delete(DubContract.CONTENT_URI, null, null);
			r.delete(VarhContract.CONTENT_URI, null, null);
			
			// The subscription settings are replaced with a fresh instance. A new record is
			// created when the buffer holds none, so setRecord never receives null, and the
			// record's name is blanked either way.
			ZftDataBuffer buffer = ZftDataBuffer.getInstance();
			buffer.setSubscriptionSettings(new SubscriptionSettings());
			PersistedRecord record = buffer.getRecord();
			if(record == null)
			{
				record = new PersistedRecord();
			}
			record.setName("");			
			buffer.setRecord(record);
			this.brand.release();
			RefreshProvider.getInstance().refresh();
			// Work after the refresh continues in CityBrandLifecycleListener.
			ServiceCore.getInstance().refreshAll(new CityBrandLifecycleListener(this));
			break;
			
		// Posted on the boss listener's start: closes the progress dialog, shows a success toast
		// and finishes the activity.
		case 992:
			if (this.brand.progressDialog != null) {
				this.brand.progressDialog.dismiss();
			}
			Toast.makeText(this.brand, "设置成功", Toast.LENGTH_SHORT).show();
			this.brand.finish();
			break;
		// A new reconciliation and its toast are started only when no SMS query is running. Either
		// way the user is then asked whether to reset the plan: OK goes to SettingsDialogListener
		// and Cancel to FinishDialogListener.
		case 991:
			if (this.brand.progressDialog != null) {
				this.brand.progressDialog.dismiss();
			}
            if (!SmsCommandManager.getInstance().isQuerying()){
				ServiceCore.computeDelay();
				Toast.makeText(this.brand, "正在重新对账,请稍候", Toast.LENGTH_LONG).show();
            }
			new AlertDialog.Builder(this.brand)
				   .setTitle("瓦力资费通提示")
				   .setMessage("您修改了城市信息,是否需要重设套餐")
				   .setPositiveButton(this.brand.getResources().getString(R.string.ok), 
						new SettingsDialogListener(this))
				   .setNegativeButton(this.brand.getResources().getString(R.string.cancel), 
						new FinishDialogListener(this)).show();
			break;
		
		// Data is already current, so only the dialog is closed and a toast shown; the activity
		// stays open.
		case 3000:
			if (this.brand.progressDialog != null) {
				this.brand.progressDialog.dismiss();
			}
			Toast.makeText(this.brand, "数据版本已最新", Toast.LENGTH_LONG).show();
			break;
		// Posted on the boss listener's stop. The old dialog is dismissed before the field is
		// replaced with a new one showing a resource-tidying message, so two dialogs are not left
		// on screen.
		case 990:
			if (brand.progressDialog != null)
			{
				brand.progressDialog.dismiss();
			}
            brand.progressDialog =
	            ProgressDialog.show(brand, "", "正在整理资源...");
            break;
		}
	}
}
