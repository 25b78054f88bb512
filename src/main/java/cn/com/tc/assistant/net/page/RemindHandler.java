/*
 * Handler for the main screen that reacts only to message 1003, refreshing the screen while the
 * first traffic-setup reminder preference is still on.
 */
package cn.com.tc.assistant.net.page;

import android.os.Handler;
import android.os.Message;

final class RemindHandler extends Handler {
	private ZActNetMain activity;
	
	RemindHandler(ZActNetMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1003) {
			// A missing preference counts as true, so the refresh keeps happening until that key
			// is stored as false.
			if ((this.activity.prefs.getBoolean("first_traffic_set_remind", true))) {
				this.activity.refresh();
			}
		}
	}
}
