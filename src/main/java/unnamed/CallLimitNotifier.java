/*
 * Listens for usage reports and broadcasts an over-limit intent for every resource in the holder
 * whose used count is above a positive threshold. It does this only while
 * call_limit_notification_onoff is true, and that setting defaults to false. The resource and used
 * arguments are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class CallLimitNotifier implements UsageListener {
	private Context context;
	private Settings2 settings;

	public CallLimitNotifier(Settings2 settings, Context context) {
		this.context = context;
		this.settings = settings;
	}

	@Override
	public final void onUsage(ResourceHolder holder, int resource, int used) {
		if (this.settings.getBoolean("call_limit_notification_onoff", false)) {
			UsageResource[] resources = holder.getResources();
			int count = resources.length;
			for (int j = 0; j < count; j++) {
				UsageResource useable = resources[j];
				if (useable.threshold > 0) {
					if (useable.used > useable.threshold) {
						Intent intent = new Intent(
								"cn.com.tc.assistant.call.limit.Exceed");
						intent.putExtra("resource", holder.describeResource(useable));
						intent.putExtra("max", useable.max);
						intent.putExtra("use", useable.used);
						intent.putExtra("remain", useable.remain);
						// The out extra is the overshoot, so used 120 against threshold 100 gives
						// 20.
						intent.putExtra("out", useable.used
								- useable.threshold);
						this.context.sendBroadcast(intent);
					}
				}
			}
		}
	}
}
