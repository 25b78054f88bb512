/*
 * Handles a confirm dialog for the city change activity with the same steps as
 * CityBrandLoadListener. Confirm shows the download progress dialog and starts a new RegisterTask;
 * cancel restores the old settings and closes the activity.
 */
package cn.com.tc.assistant.act;

import android.app.ProgressDialog;

import cn.com.tc.assistant.compenents.ConfirmListener;
import cn.com.tc.assistant.service.RegisterTask;

final class CityBrandProgressListener implements ConfirmListener {

	private ZActChangeCityBrand brand;

	CityBrandProgressListener(ZActChangeCityBrand activity)
	{
		this.brand = activity;
	}
		
	@Override
	public final void onCancel() {
		if (this.brand.progressDialog != null) {
			this.brand.progressDialog.dismiss();
		}
		ZActChangeCityBrand.restoreOldSettings(this.brand);
		this.brand.finish();
	}

	@Override
	public final void onConfirm() {
		
		// Creates an indeterminate dialog if none exists, or re-shows a hidden one.
		if (this.brand.progressDialog == null)
		{
			this.brand.progressDialog = ProgressDialog.show(this.brand, "", "正在下载数据 请稍候...", true);
		}else if (!this.brand.progressDialog.isShowing())
		{
			this.brand.progressDialog.show();
			this.brand.progressDialog.setMessage("正在下载数据 请稍候...");
		}
		if(this.brand.serviceClient!=null)
		{
			this.brand.serviceClient = null;
		}
		this.brand.serviceClient = new RegisterTask(this.brand, this.brand);
	}

}
