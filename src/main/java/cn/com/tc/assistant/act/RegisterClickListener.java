/*
 * Saves the city and brand form and starts registration when the submit view is clicked. All four
 * codes must be set. The device id and every picked name and code then go into the screen's
 * settings store, and the balance day state goes into the default shared preferences. With a
 * network, the registration task starts and message 10001 is posted. Without one, a prompt with a
 * settings button handled by carrierListener is shown and the city list is reloaded at index 0.
 */
package cn.com.tc.assistant.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import cn.com.tc.assistant.compenents.ConfirmDialog;
import cn.com.tc.assistant.service.RegisterTask;
import unnamed.DeviceInfo;
import unnamed.Logger;

import java.util.Calendar;

final class RegisterClickListener implements View.OnClickListener {

  private ZActCityBrand cityBrand;

  RegisterClickListener(ZActCityBrand cityBrand) {
    super();
    this.cityBrand = cityBrand;
  }

  @Override
  public final void onClick(View v) {
    Logger.info("newProID=" + cityBrand.provinceCode + "  newCityID" + cityBrand.provinceName
        + "  newOperID=" + cityBrand.carrierCode + "  newBrandID" + cityBrand.brandCode);
    // Only the four codes are checked here; the names and the balance day are not.
    if (cityBrand.provinceCode == null || cityBrand.provinceName == null
        || cityBrand.carrierCode == null || cityBrand.brandCode == null) {
      Toast.makeText(cityBrand, "每项均为必填项，请您设置完整", Toast.LENGTH_SHORT).show();
    } else {
      TelephonyManager telManager = (TelephonyManager) cityBrand.getSystemService(Context.TELEPHONY_SERVICE);
      cityBrand.settings.put("IMEI", telManager.getDeviceId());
      cityBrand.settings.put("MsgType", "RegisterService");
      cityBrand.settings.put("CITYID", cityBrand.provinceName);
      cityBrand.settings.put("PID", cityBrand.provinceCode);
      cityBrand.settings.put("Brand", cityBrand.brandCode);
      cityBrand.settings.put("Carrier", cityBrand.carrierCode);
      cityBrand.settings.put("provincename", cityBrand.cityCode);
      cityBrand.settings.put("cityname", cityBrand.city);
      cityBrand.settings.put("brandname", cityBrand.brand);
      cityBrand.settings.put("operatorname", cityBrand.carrier);
      cityBrand.settings.put("BALANCEDAY", cityBrand.selectedDay);
      cityBrand.settings.save();
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(cityBrand)
          .edit();
      Calendar cal = Calendar.getInstance();
      // current_day_balance is written only when today is before the balance day: on day 10 with a
      // balance day of 15 it is set to true, while on day 20 the key is left as it was.
      if (cal.get(Calendar.DATE) < Integer.valueOf(cityBrand.selectedDay)) {
        editor.putBoolean("current_day_balance", true);
      }
      // Calendar.MONTH counts from 0, so March is stored as 3.
      editor.putInt("current_month_balance", cal.get(Calendar.MONTH) + 1);
      editor.commit();
      if (DeviceInfo.isNetworkReady()) {
        // selection grows by one for each submit made with a network.
        cityBrand.selection += 1;
        cityBrand.dataService = new RegisterTask(cityBrand, cityBrand);
        cityBrand.handler.sendEmptyMessage(10001);
      } else {
        if (cityBrand.progressDialog != null) {
          cityBrand.progressDialog.dismiss();
        }
        Logger.info("saveNew    newProID=" + cityBrand.provinceCode + "  newCityID="
            + cityBrand.provinceName + "  newOperID=" + cityBrand.carrierCode
            + "   newBrandID=" + cityBrand.brandCode);
        Logger.info("name    provincesName=" + cityBrand.cityCode + "  cityname=" + cityBrand.city
            + "  opeName=" + cityBrand.carrier + "   brandName=" + cityBrand.brand);
        new ConfirmDialog(cityBrand, "首次登录",
            "没有可用的网络，'设置'按钮进入网络设置", null, "设置", "取消", cityBrand.carrierListener);
        cityBrand.loadCities(0);
      }
    }
  }
}
