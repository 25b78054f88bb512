/*
 * Handles a usage report for one resource. When sms_limit_notification_onoff is true, it finds
 * that resource in the holder and broadcasts an over-limit intent once the reported used value
 * reaches the resource's threshold.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class SmsLimitNotifier implements UsageListener {
	private Context context;
	private Settings2 settings;

	public SmsLimitNotifier(Settings2 settings, Context context) {
		this.context = context;
		this.settings = settings;
	}

	@Override
	public final void onUsage(ResourceHolder holder, int resource, int used) {
		if (settings.getBoolean("sms_limit_notification_onoff", false)) {
			UsageResource res = holder.findResource(resource);
			if (res != null) {
				// A threshold of 0 turns the check off for this resource.
				if(res.threshold == 0)
				{
					return;
				}
				// This compares the passed used value, not res.used, and uses >=, whereas the call
				// notifier uses >.
				if(used >= res.threshold)
				{
					Intent intent = new Intent("cn.com.tc.assistant.sms.limit.Exceed");
					intent.putExtra("resource", holder.describeResource(res));
					intent.putExtra("max", res.max);
					intent.putExtra("use", res.used);
					intent.putExtra("remain", res.remain);
					intent.putExtra("out", used - res.threshold);
					context.sendBroadcast(intent);
				}
			}
		}
	}
}
