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

/**
 * Saves the chosen package, applies the record returned for it, and recomputes the traffic
 * allowance.
 */
final class YytcPaymentHandler implements UpdateStatusListener {
	private FavConfirmListener host;

	YytcPaymentHandler(FavConfirmListener host) {
		this.host = host;
	}

	@Override
	public final void onStart() {
		// The selected id is stored at both start and finish. Message 10003 or 10001 tells the
		// list page which phase it is in.
		host.list.appConfig.putString("YYTCID", host.list.yytcId);
		host.list.appConfig.commit();
		host.list.handler.sendEmptyMessage(10003);
	}

	@Override
	public final void onMessage(String paramString) {
		// The progress dialog is dismissed and cleared first, so it goes away whether or not a
		// record is found.
		if (host.list.progressDialog != null) {
			host.list.progressDialog.dismiss();
			host.list.progressDialog = null;
		}
		Logger.info("f=" + host.list.file);
		SubscriptionSettings localQuotaConfig = BossDataLoader
				.findRecord(paramString,
						host.list.ids[host.list.unusedCount],
						host.list.file);
		// A null record leaves every setting untouched.
		if (localQuotaConfig != null) {
			ZftDataBuffer.getInstance().setSubscriptionSettings(localQuotaConfig);

			// The billing day defaults to "1" when unset. Integer.valueOf throws on a non-numeric
			// stored value.
			int v = Integer.valueOf(host.list.appConfig.getString("BALANCEDAY", "1"));
			MonthlyUsageStore.getInstance().refreshRecord(v);

			host.list.appConfig.putString("yyyy",
					host.list.titles[host.list.unusedCount]);
			host.list.appConfig.putString("hallYYTC",
					host.list.titles[host.list.unusedCount]);
			host.list.appConfig.putString("yytcKey", paramString);
			// selectedPackageId changes only after the lookup succeeds, so a later onFinish stores
			// the new id.
			host.list.yytcId = String
					.valueOf(host.list.ids[host.list.unusedCount]);
			host.list.appConfig.commit();
			((HashMap) host.list.items.get(0)).put("info",
					host.list.titles[host.list.unusedCount]);
			HashMap<String, String> localHashMap = new HashMap<String, String>();
			localHashMap.put("SS_yytc",
					String.valueOf(host.list.ids[host.list.unusedCount]));
			com.flurry.android.FlurryAgent.logEvent("SS_yytc", localHashMap);
			// With TCGPRS set, the quota is tcGPRStotle plus the record's value, and nothing is
			// written if tcGPRStotle is missing. Without TCGPRS, the record's value is used alone.
			if (host.list.appConfig.getValue("TCGPRS") != null) {
				if (host.list.appConfig.getValue("tcGPRStotle") != null) {
					SharedPreferences.Editor localEditor = host.list.preferences
							.edit();
					// For example, (50 + 30) * 1024 = 81920.
					long l1 = 1024 * (Integer.valueOf(
							host.list.appConfig.getValue("tcGPRStotle")).intValue() + localQuotaConfig
							.getSubscriberType());
					int i = TrafficUtils
							.daysUntil(SettingsStore2.getInstance().getInt(
									"BALANCEDAY", 1));
					long l2 = TrafficUtils
							.getTodayTraffic(host.list)
							+ TrafficUtils
									.getMonthTraffic(host.list,
											PreferenceManager
													.getDefaultSharedPreferences(host.list));
					// Negative usage counts as zero, and the remainder never drops below zero.
					if (l2 <= 0L) {
						l2 = 0L;
					}
					long l3 = l1 - l2;
					if (l3 <= 0L) {
						l3 = 0L;
					}
					// The remainder is spread over the days left in the cycle: (81920 - 20480) /
					// 30 = 2048 per day.
					l3 /= i;
					if (l3 <= 0L) {
						l3 = 0L;
					}
					localEditor.putLong("traffic_day_surplus", l3);
					localEditor.putLong("traffic_month_surplus", l1);
					localEditor.putLong("traffic_up_limit", l1);
					// The reminder flags are reset together with the new limit.
					localEditor.putBoolean("month_notification_first", true);
					localEditor
							.putBoolean("day_notification_first", true);
					localEditor.putBoolean("over_remind1", true);
					localEditor.commit();
				}
			} else {
				SharedPreferences.Editor localEditor = host.list.preferences
						.edit();
				long l1 = 1024 * localQuotaConfig.getSubscriberType();
				int i = TrafficUtils.daysUntil(SettingsStore2.getInstance().getInt(
						"BALANCEDAY", 1));
				long l2 = TrafficUtils.getTodayTraffic(host.list)
						+ TrafficUtils
								.getMonthTraffic(host.list,
										PreferenceManager
												.getDefaultSharedPreferences(host.list));
				if (l2 <= 0L) {
					l2 = 0L;
				}
				long l3 = l1 - l2;
				if (l3 <= 0L) {
					l3 = 0L;
				}
				l3 /= i;
				if (l3 <= 0L) {
					l3 = 0L;
				}
				localEditor.putLong("traffic_day_surplus", l3);
				localEditor.putLong("traffic_month_surplus", l1);
				localEditor.putLong("traffic_up_limit", l1);
				localEditor.putBoolean("month_notification_first", true);
				localEditor.putBoolean("day_notification_first", true);
				localEditor.putBoolean("over_remind1", true);
				localEditor.commit();
			}
			// The plan is applied: 10000 ("处理完成") goes on by source, to the rate screen when the
			// list came from the call settings or the rate screen, else closes it with "设置成功".
			host.list.handler.sendEmptyMessage(10000);
		}
	}

	@Override
	public final void onFinish() {
		host.list.appConfig.putString("YYTCID", host.list.yytcId);
		host.list.appConfig.commit();
		host.list.handler.sendEmptyMessage(10001);
	}
}
