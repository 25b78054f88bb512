/*
 * Polls once a second, for at most 30 seconds, until wifi is fully enabled or disabled, then sends
 * an empty message with code 0 to the layout's handler. The message also goes out after a timeout
 * or an interrupt.
 */
package cn.com.tc.assistant.net.compenent;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiStateWaiter extends Thread {

	private ZNetFashtionLinearLayout layout;
	private WifiManager wifi;

	WifiStateWaiter(ZNetFashtionLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		wifi = (WifiManager) this.layout.context.getSystemService(Context.WIFI_SERVICE);

		// wait until wifi is fully enabled or disabled
		long start = 0;
		long timeout = 30000;
		while (start < timeout) {
			if (wifi.getWifiState() == WifiManager.WIFI_STATE_ENABLED
					|| wifi.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
				break;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
			// start counts milliseconds slept, so there are at most 30 sleeps before giving up.
			start += 1000;
		}

		layout.handler.sendEmptyMessage(0);
	}
}
