/*
 * Confirm button of the clear-traffic dialog on the settings screen: it asks the screen's handler
 * to start the reset, tells the user the data is gone, then closes the dialog.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;
import android.widget.Toast;

final class ClearTrafficConfirmListener implements DialogInterface.OnClickListener {
	private ZActNetSettings settingsActivity;
	
	ClearTrafficConfirmListener(ZActNetSettings settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The message only queues the reset, so the work runs later on the handler's thread and
		// the toast appears before the data is actually cleared.
		this.settingsActivity.handler.sendEmptyMessage(1);
		Toast.makeText(this.settingsActivity, "已清空所有流量数据", Toast.LENGTH_LONG).show();
		dialog.cancel();
	}
}
