/*
 * Handles the confirm button of the clear-data dialog. It asks the activity's list view to clear
 * the monthly GPRS statistics, then closes the dialog.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;

 /**
 * 清空流量统计监听
 *
 */
final class ClearDataConfirmListener implements DialogInterface.OnClickListener {
	private ZActNetAppGprs gprs;
	ClearDataConfirmListener(ZActNetAppGprs gpr){
		gprs=gpr;
	}
	public final void onClick(DialogInterface dialog, int which) {
		gprs.listView.sendTarget("package_clear_month_gprs");
		dialog.dismiss();
	}
}
