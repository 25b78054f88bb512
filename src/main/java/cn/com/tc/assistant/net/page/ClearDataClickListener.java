/*
 * Shows a confirmation dialog on the ZActNetAppGprs screen before its per-app traffic statistics
 * are cleared. Confirming goes to ClearDataConfirmListener and cancelling goes to
 * GprsCancelListener.
 */
package cn.com.tc.assistant.net.page;

import android.app.AlertDialog;
import android.view.View;

final class ClearDataClickListener implements View.OnClickListener{
	
	private ZActNetAppGprs gprs;
	ClearDataClickListener(ZActNetAppGprs gpr){
		gprs=gpr;
	}

	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(gprs).setTitle("清空数据");
		builder.setMessage("您确定清空软件流量统计数据吗?");
		builder.setPositiveButton("确定", new ClearDataConfirmListener(gprs));
		builder.setNegativeButton("取消", new GprsCancelListener(gprs));
		builder.show();
	}

}
