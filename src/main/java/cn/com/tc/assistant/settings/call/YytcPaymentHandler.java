/*
 * Listens to a plan update for the list screen reached through host.list. Start and finish both
 * save yytcId under YYTCID and post 10003 or 10001. In between, each message key is looked up as a
 * subscription record. A found record is stored in ZftDataBuffer, saved as the chosen plan, and
 * used to recompute the traffic limit and the daily surplus. The fields of host.list are the
 * shared state, and unusedCount selects the entry in both ids and titles.
 */
package cn.com.tc.assistant.settings.call;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.tc.assistant.service.UpdateStatusListener;

import com.service.ZftDataBuffer;
import com.service.boss.BossDataLoader;
import com.service.boss.SubscriptionSettings;

import unnamed.Logger;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.TrafficUtils;

import java.util.HashMap;

final class YytcPaymentHandler implements UpdateStatusListener {
	private FavConfirmListener host;

	YytcPaymentHandler(FavConfirmListener host) {
		this.host = host;
	}

	@Override
	public final void onStart() {
		// Saves the current id under YYTCID and commits before posting 10003.
		host.list.appConfig.putString("YYTCID", host.list.yytcId);
		host.list.appConfig.commit();
		host.list.handler.sendEmptyMessage(10003);
	}

	@Override
	public final void onMessage(String key) {
		// The progress dialog is dismissed and cleared first, so it closes even when no record is
		// found.
		if (host.list.progressDialog != null) {
			host.list.progressDialog.dismiss();
			host.list.progressDialog = null;
		}
		Logger.info("f=" + host.list.file);
		// The lookup uses the key, the id at unusedCount and the list's file. A null record skips
		// everything below, and no message is posted.
		SubscriptionSettings record = BossDataLoader
				.findRecord(key,
						host.list.ids[host.list.unusedCount],
						host.list.file);
		if (record != null) {
			ZftDataBuffer.getInstance().setSubscriptionSettings(record);

			// The balance day read from appConfig defaults to "1" and drives the monthly usage
			// refresh.
			int v = Integer.valueOf(host.list.appConfig.getString("BALANCEDAY", "1"));
			MonthlyUsageStore.getInstance().refreshRecord(v);

			host.list.appConfig.putString("yyyy",
					host.list.titles[host.list.unusedCount]);
			host.list.appConfig.putString("hallYYTC",
					host.list.titles[host.list.unusedCount]);
			host.list.appConfig.putString("yytcKey", key);
			// yytcId now holds the chosen id, so a later onFinish saves this new id as YYTCID.
			host.list.yytcId = String
					.valueOf(host.list.ids[host.list.unusedCount]);
			host.list.appConfig.commit();
			((HashMap) host.list.items.get(0)).put("info",
					host.list.titles[host.list.unusedCount]);
			// The chosen id is also logged to Flurry as event SS_yytc.
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("SS_yytc",
					String.valueOf(host.list.ids[host.list.unusedCount]));
			com.flurry.android.FlurryAgent.logEvent("SS_yytc", params);
			// With TCGPRS present, limits are rewritten only when tcGPRStotle is also set, and
			// that total is added to the record's subscriber type. Without TCGPRS, the subscriber
			// type alone sets the limit.
			if (host.list.appConfig.getValue("TCGPRS") != null) {
				if (host.list.appConfig.getValue("tcGPRStotle") != null) {
					SharedPreferences.Editor editor = host.list.preferences
							.edit();
					// Example: tcGPRStotle "30" and subscriber type 70 give a limit of 1024 × 100
					// = 102400.
					long limit = 1024 * (Integer.valueOf(
							host.list.appConfig.getValue("tcGPRStotle")).intValue() + record
							.getSubscriberType());
					// The day count uses SettingsStore2's BALANCEDAY, which defaults to 1.
					int daysLeft = TrafficUtils
							.daysUntil(SettingsStore2.getInstance().getInt(
									"BALANCEDAY", 1));
					// Used traffic is today's plus the month's, and a negative sum is clamped to
					// 0.
					long used = TrafficUtils
							.getTodayTraffic(host.list)
							+ TrafficUtils
									.getMonthTraffic(host.list,
											PreferenceManager
													.getDefaultSharedPreferences(host.list));
					if (used <= 0L) {
						used = 0L;
					}
					// The remainder is clamped at 0 and spread over the days left. With limit
					// 102400, used 20480 and 10 days, the daily surplus is 8192.
					long surplus = limit - used;
					if (surplus <= 0L) {
						surplus = 0L;
					}
					surplus /= daysLeft;
					if (surplus <= 0L) {
						surplus = 0L;
					}
					// The month surplus and the upper limit both get the full limit, and the three
					// flags are reset to true.
					editor.putLong("traffic_day_surplus", surplus);
					editor.putLong("traffic_month_surplus", limit);
					editor.putLong("traffic_up_limit", limit);
					editor.putBoolean("month_notification_first", true);
					editor
							.putBoolean("day_notification_first", true);
					editor.putBoolean("over_remind1", true);
					editor.commit();
				}
			} else {
				SharedPreferences.Editor editor = host.list.preferences
						.edit();
				// Same computation using the subscriber type alone: type 50 gives a limit of
				// 51200.
				long limit = 1024 * record.getSubscriberType();
				int daysLeft = TrafficUtils.daysUntil(SettingsStore2.getInstance().getInt(
						"BALANCEDAY", 1));
				long used = TrafficUtils.getTodayTraffic(host.list)
						+ TrafficUtils
								.getMonthTraffic(host.list,
										PreferenceManager
												.getDefaultSharedPreferences(host.list));
				if (used <= 0L) {
					used = 0L;
				}
				long surplus = limit - used;
				if (surplus <= 0L) {
					surplus = 0L;
				}
				surplus /= daysLeft;
				if (surplus <= 0L) {
					surplus = 0L;
				}
				editor.putLong("traffic_day_surplus", surplus);
				editor.putLong("traffic_month_surplus", limit);
				editor.putLong("traffic_up_limit", limit);
				editor.putBoolean("month_notification_first", true);
				editor.putBoolean("day_notification_first", true);
				editor.putBoolean("over_remind1", true);
				editor.commit();
			}
			// The plan is applied: 10000 ("处理完成") goes on by source, to the rate screen when the
			// list came from the call settings or the rate screen, else closes it with "设置成功".
			host.list.handler.sendEmptyMessage(10000);
		}
	}

	@Override
	public final void onFinish() {
		// Saves yytcId again and posts 10001.
		host.list.appConfig.putString("YYTCID", host.list.yytcId);
		host.list.appConfig.commit();
		host.list.handler.sendEmptyMessage(10001);
	}
}
