/*
 * Clears the stored traffic counters for the settings screen in three steps, driven by message
 * codes 1, 2 and 3. Each step posts the next code to the settings screen's handler half a second
 * later. Step 1 zeroes the overall totals and notifies the network service, step 2 zeroes the
 * per-app totals, and step 3 zeroes the mobile and wifi split.
 */
package cn.com.tc.assistant.net.page;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.net.NetWorkService;
import cn.com.tc.assistant.net.provider.TrafficProvider;

final class TrafficResetHandler extends Handler {
	private ZActNetSettings settingsActivity;
	
	TrafficResetHandler(ZActNetSettings settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		// Codes other than 1, 2 and 3 are ignored, so a stray message clears nothing.
		if (msg.what == 1) {
			ContentValues values = new ContentValues();
			values.put("received", Integer.valueOf(0));
			values.put("sent", Integer.valueOf(0));
			// A null selection asks the provider to update every row behind the URI, not just the
			// current period.
			this.settingsActivity.getContentResolver().update(
					TrafficProvider.TRAFFIC_URI, values, null, null);
			// The service keeps the day and period totals in memory; a used amount of 0 clears
			// them there too, so its next update does not write the old totals back.
			this.settingsActivity.startService(new Intent(this.settingsActivity, NetWorkService.class)
					.putExtra("target", "mobile_hs").putExtra("custom1", 0L));
			// Step 2 follows about 500 ms later and step 3 another 500 ms after that, so a full
			// reset takes at least one second after the first message.
			this.settingsActivity.handler.sendEmptyMessageDelayed(2, 500L);
		} else if (msg.what == 2) {
			ContentValues values = new ContentValues();
			values.put("received", Integer.valueOf(0));
			values.put("sent", Integer.valueOf(0));
			this.settingsActivity.getContentResolver().update(
					TrafficProvider.APP_TRAFFIC_URI, values, null, null);
			this.settingsActivity.handler.sendEmptyMessageDelayed(3, 500L);
		} else if (msg.what == 3) {
			ContentValues values = new ContentValues();
			values.put("gprsreceived", Integer.valueOf(0));
			values.put("gprssent", Integer.valueOf(0));
			values.put("wifireceived", Integer.valueOf(0));
			values.put("wifisent", Integer.valueOf(0));
			// This last step schedules nothing, which ends the chain.
			this.settingsActivity.getContentResolver().update(
					TrafficProvider.NETWORK_TRAFFIC_URI, values, null, null);
		}
	}

}
