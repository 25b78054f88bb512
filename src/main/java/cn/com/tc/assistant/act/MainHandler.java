/*
 * Runs on the activity's handler and dispatches on the message code. Code 10000 refills the call,
 * traffic and hall cards, then builds the SMS bar item from this month's usage and settings. Code
 * 20000 saves the pending update texts and posts 30000. Code 30000 redraws the activity and its
 * notice bar.
 */
package cn.com.tc.assistant.act;

import android.os.Handler;
import android.os.Message;

import cn.com.tc.assistant.R;
import unnamed.CardFiller;
import unnamed.ItemInfo;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageResource;

/*
 * 业务处理主线程 用于处理异步消息
 */
final class MainHandler extends Handler {
	private ZActMain activity;

	MainHandler(ZActMain activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:
			CardFiller.fillCallCard(activity.dataObservable);
			CardFiller.fillTrafficCard(activity, activity.dataObservable);
			CardFiller.fillHallCard(activity, activity.dataObservable);

			ItemInfo entry = new ItemInfo();
			SettingsStore2 store = SettingsStore2.getInstance();
			// The stored day string is parsed with Integer.valueOf, so a non-numeric value throws
			// here. The default "1" is used when nothing is stored.
			String value = store.getString("BALANCEDAY", "1");
			int endDate = Integer.valueOf(value);

			// Only the first SMS resource is read; its max serves as the quota.
			UsageResource[] items = MonthlyUsageStore.getInstance().getMonthUsage(endDate).getSmsUsage().getResources();
			int quota = items[0].getMax();

			entry.startValue = 3;
			entry.format = "条";
			entry.visible = true;
			entry.minIndex = 1;
			entry.maxIndex = -1;

			// When the first flag is "true" the plain statistics bar is shown whatever the quota;
			// otherwise the second flag picks remaining ("1") or used.
			String showManageFlag = store.getString("system_manpange_shaow_onoff", "false");
			String showRemainFlag = store.getString("mainpage_sms_show", "1");
			if (showManageFlag.equals("true")) {
				entry.label = "短信统计";
				entry.unit = "";
				entry.endValue = R.drawable.bar_thick;
				entry.scale = 0;
			} else {
				// A positive quota allows percentages. For example, a quota of 100 with 30
				// remaining gives scale 30.
				if (quota > 0) {
					if (showRemainFlag.equals("1")) {
						entry.label = "短信剩余";
						entry.unit = "" + items[0].getRemain();
						entry.endValue = R.drawable.bar_oval;
						entry.scale = items[0].getRemain() * 100f / quota;
						entry.visible = false;
						entry.maxIndex = 1;
					} else {
						// Used share is capped at 100, so 150 used of 100 gives 150 per cent,
						// which becomes 100.
						float percent;
						if (items[0].getUsed() * 100f / quota > 100f) {
							percent = 100f;
						} else {
							percent = items[0].getUsed() * 100f / quota;
						}
						entry.label = "短信已用";
						entry.unit = "" + items[0].getUsed();
						entry.endValue = R.drawable.bar_oval;
						entry.scale = percent;
						entry.minIndex = 0;
						entry.maxIndex = 1;
					}
				} else {
					if (showRemainFlag.equals("1")) {
						entry.label = "短信统计";
						entry.unit = "";
						entry.endValue = R.drawable.bar_thick;
						entry.scale = 0;
					} else {
						// Here the quota is zero or negative. Used over zero gives Infinity, which
						// is capped to 100, or NaN for 0 used.
						float percent;
						if (items[0].getUsed() * 100f / quota > 100f) {
							percent = 100f;
						} else if (!(items[0].getUsed() * 100f / quota >= 0f)) {
							percent = 0f;
						} else {
							percent = items[0].getUsed() * 100f / quota;
						}
						entry.label = "已用短信";
						entry.unit = "" + items[0].getUsed();
						entry.endValue = R.drawable.bar_oval;
						entry.scale = percent;
						entry.minIndex = 0;
						entry.maxIndex = 1;
					}
				}
			}

			activity.dataObservable.setAccount(entry);
			break;
		// Stores the update title, text and URL from the activity fields under the keys that the
		// notice click handler reads back.
		case 20000:
			activity.datas.putString("version_updata_message_title", activity.messageTitle);
			activity.datas.putString("version_updata_message", activity.message);
			activity.datas.putString("version_updata_url", activity.completeAct);
			activity.datas.save();
			// The redraw is posted as a separate message, not called directly, so it runs after
			// this message has been handled.
			activity.handler.sendEmptyMessage(30000); // 版本更新消息
			break;
		case 30000:
			activity.refresh();
			activity.noticeBar.invalidate();
			break;
		}
	}

}
