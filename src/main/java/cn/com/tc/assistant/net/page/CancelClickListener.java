/*
 * Dialog button handler that cancels the dialog it belongs to, closing it with no other effect on
 * the main screen.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private ZActNetMain activity;

	CancelClickListener(ZActNetMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
