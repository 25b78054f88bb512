/*
 * Closes the clear-data confirmation with cancel and leaves the statistics untouched.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;

/**
 *取消清空按钮 
 *
 */
 final class GprsCancelListener implements DialogInterface.OnClickListener{
	private ZActNetAppGprs gprs;

	GprsCancelListener(ZActNetAppGprs gpr) {
		gprs=gpr;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
