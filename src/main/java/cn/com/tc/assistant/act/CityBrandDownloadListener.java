/*
 * Handles the two buttons of a confirm dialog on the city and brand screen. Confirm shows or
 * reuses the download progress dialog and starts a new RegisterTask, with the screen passed as
 * both arguments. Cancel dismisses any progress dialog and closes the screen.
 */
package cn.com.tc.assistant.act;

import android.app.ProgressDialog;

import cn.com.tc.assistant.compenents.ConfirmListener;
import cn.com.tc.assistant.service.RegisterTask;

final class CityBrandDownloadListener implements ConfirmListener {

  private ZActCityBrand cityBrand;

  CityBrandDownloadListener(ZActCityBrand cityBrand) {
    super();
    this.cityBrand = cityBrand;
  }

  @Override
  public final void onConfirm() {
    if (cityBrand.progressDialog == null) {
      cityBrand.progressDialog = ProgressDialog.show(cityBrand, "", "正在下载数据 请稍候...", true);
    } else {
      // A dialog that is already showing is left as it is, so repeated confirms do not stack
      // dialogs.
      if (!cityBrand.progressDialog.isShowing()) {
        cityBrand.progressDialog.show();
        cityBrand.progressDialog.setMessage("正在下载数据 请稍候...");
      }
    }
    if (cityBrand.dataService != null) {
      cityBrand.dataService = null;
    }
    cityBrand.dataService = new RegisterTask(cityBrand, cityBrand);
  }

  @Override
  public final void onCancel() {
    if (cityBrand.progressDialog != null) {
      cityBrand.progressDialog.dismiss();
    }
    cityBrand.finish();
  }

}
