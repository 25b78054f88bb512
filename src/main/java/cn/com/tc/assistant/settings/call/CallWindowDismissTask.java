/*
 * Timer task that closes the call window: any run that finds the phone idle with the layout
 * present dismisses it, and the 15th run dismisses it whatever the call state.
 */
package cn.com.tc.assistant.settings.call;

import android.telephony.TelephonyManager;

import java.util.TimerTask;

final class CallWindowDismissTask extends TimerTask {
	private ZCallWindow window;
	private int count;

	CallWindowDismissTask(ZCallWindow window) {
		this.window = window;
		count = 0;
	}

	@Override
	public final void run() {
		if (this.window.tm.getCallState() == TelephonyManager.CALL_STATE_IDLE
				&& this.window.layout != null) {
			this.window.dismiss();
		}
		count++;
		// count keeps rising after 15, so this forced dismissal can fire only once.
		if (count == 15 && this.window.layout != null) {
			this.window.dismiss();
		}
	}
}
