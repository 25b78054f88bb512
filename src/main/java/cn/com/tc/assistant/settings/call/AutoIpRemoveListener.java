/*
 * Dialog button handler that removes, from ZAutoIP, the area at the position captured at
 * construction, whichever button was pressed.
 */
package cn.com.tc.assistant.settings.call;

import android.content.DialogInterface;

final class AutoIpRemoveListener implements DialogInterface.OnClickListener {
	private ZAutoIP ip;
	private int position;

	AutoIpRemoveListener(ZAutoIP ip, int position) {
		this.ip = ip;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		ZAutoIP.removeSelectedArea(ip, position);
	}
}
