/*
 * Reacts to status codes posted to the city and brand screen. Codes 990 and 10001 show a progress
 * dialog, and 991 moves on to the introduction or the main screen. Codes 10008 and 10011 offer a
 * retry through brandListener, 10004 shows the network error dialog, 10010 refreshes all service
 * data, and 3000 reports that the data is current.
 */
package cn.com.tc.assistant.act;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.braretro.service.ServiceCore;
import cn.com.tc.assistant.compenents.ConfirmDialog;
import unnamed.SettingsStore2;

final class CityBrandHandler2 extends Handler {

  final ZActCityBrand cityBrand;

  CityBrandHandler2(ZActCityBrand cityBrand) {
    super();
    this.cityBrand = cityBrand;
  }

  @Override
  public final void dispatchMessage(Message msg) {
    // The base dispatch runs first, so callbacks and handleMessage still get the message before
    // the switch below.
    super.dispatchMessage(msg);
    switch (msg.what) {
    case 990:
      if (cityBrand.progressDialog != null) {
        cityBrand.progressDialog.dismiss();
      }
      // Any old dialog is dismissed before the new one replaces it, so only one progress dialog
      // stays on screen.
      cityBrand.progressDialog = ProgressDialog.show(cityBrand, "", "正在下载数据请稍候...");
      break;
    case 991:
      if (cityBrand.progressDialog != null) {
        cityBrand.progressDialog.dismiss();
      }
      String first = SettingsStore2.getInstance().get("first_introduction");
      // A missing or "false" first_introduction value shows the introduction; any other value
      // opens the main screen.
      if (first == null || first.equals("false")) {
        ZActCityBrand.openIntroduction(cityBrand);
      } else {
        ZActCityBrand.openMain(cityBrand);
      }
      break;
    case 10001:
      // Unlike 990, this keeps an existing dialog and makes no second one.
      if (cityBrand.progressDialog == null) {
        cityBrand.progressDialog = ProgressDialog.show(cityBrand, "", "正在下载数据请稍候...");
      }
      break;
    case 10008:
      new ConfirmDialog(cityBrand, "首次登录", "下载错误", null, "重试", "取消", cityBrand.brandListener)
          .disableCancel(false);
      break;
    case 10004:
      ZActCityBrand.showNetworkErrorDialog(cityBrand);
      break;
    case 10011:
      new ConfirmDialog(cityBrand, "提示", "更换品牌超限", null, "重试", "取消", cityBrand.brandListener)
          .disableCancel(false);
      break;
    case 10010:
      if (cityBrand.progressDialog != null) {
        cityBrand.progressDialog.dismiss();
      }
      // The refresh reports to a BossCallbackAdapter built around this handler.
      ServiceCore.getInstance()
          .refreshAll(new BossCallbackAdapter(this));
      break;
    case 3000:
      if (cityBrand.progressDialog != null) {
        cityBrand.progressDialog.dismiss();
      }
      Toast.makeText(cityBrand, "数据版本已最新", Toast.LENGTH_LONG).show();
      break;
    }
  }

}
