/*
 * Confirms a choice from the plan list, made through index list.unusedCount (set by
 * FavItemClickListener) into the parallel titles, ids and values arrays. For the "hall1" source it
 * records the plan name, logs an analytics event and signals completion. It then recomputes the
 * monthly and daily traffic figures in shared preferences. For any other source it stores the plan
 * id and starts a QueryTask, unless that id is already stored.
 */
package cn.com.tc.assistant.settings.call;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.service.boss.PersistedRecord;
import com.service.boss.SubscriptionSettings;

import java.util.HashMap;

import cn.com.tc.assistant.service.QueryTask;
import unnamed.Logger;
import unnamed.SettingsStore2;
import unnamed.TrafficUtils;

final class FavConfirmListener implements DialogInterface.OnClickListener
{
	final ZCallFavDefultList	list;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	FavConfirmListener(final ZCallFavDefultList owner)
	{
		this.list = owner;
	}

	/*
	 * @see
	 * android.content.DialogInterface.OnClickListener#onClick(android.content
	 * .DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		switch (which)
		{
		// Only the positive button acts; any other button does nothing.
		case DialogInterface.BUTTON_POSITIVE:
			if (list.whereFrom.equals("hall1"))
			{

				PersistedRecord record = list.dataBuffer.getRecord();
				// Without a stored record, a new one is created so the name can still be saved.
				if (record == null)
				{
					record = new PersistedRecord();
				}
				record.setName(list.titles[list.unusedCount]);
				list.dataBuffer.saveRecord(record);

				((java.util.Map) list.items.get(0)).put("info", list.titles[list.unusedCount]);
				list.appConfig.put("TCGPRS", list.titles[list.unusedCount]);

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("SS_gtc", String.valueOf(list.ids[list.unusedCount]));
				FlurryAgent.logEvent("SS_gtc", params);

				// 10004 makes FavListHandler dismiss any progress dialog, toast success and finish
				// the activity.
				list.handler.sendEmptyMessage(10004);

				SubscriptionSettings setting = list.dataBuffer.getSubscription();
				if (setting != null)
				{
					// With a subscription, its getSubscriberType value is added to the plan value
					// before multiplying by 1024. The else branch uses only the plan value.
					int currentTraffic = setting.getSubscriberType();
					SharedPreferences.Editor editor = list.preferences.edit();
					long traffic_max_mon = (currentTraffic + list.values[list.unusedCount]) * 1024L;
					int bal_day = TrafficUtils.daysUntil(SettingsStore2.getInstance().getInt("BALANCEDAY", 1));
					long todayTraffic = TrafficUtils.getTodayTraffic(list);
					SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(list);
					long usedTraffic = todayTraffic + TrafficUtils.getMonthTraffic(list, defaultPreferences);
					// Example with plan value 100 and no subscription: the limit is 102400. With
					// 20480 used today and this month, 81920 remains, and with bal_day of 10 the
					// daily surplus is 8192. Negative usage counts as 0, and an overdrawn
					// remainder gives a daily surplus of 0.
					long packSize_new = traffic_max_mon - (usedTraffic <= 0 ? 0 : usedTraffic);
					long days_surplus = (packSize_new <= 0 ? 0 : packSize_new) / bal_day;
					editor.putLong("traffic_day_surplus", days_surplus > 0 ? days_surplus : 0L);
					editor.putLong("traffic_month_surplus", traffic_max_mon);
					editor.putLong("traffic_up_limit", traffic_max_mon);
					// The three notification flags are set back to true in the same commit as the
					// new limits.
					editor.putBoolean("month_notification_first", true);
					editor.putBoolean("day_notification_first", true);
					editor.putBoolean("over_remind1", true);
					editor.commit();
				}
				else
				{
					SharedPreferences.Editor editor = list.preferences.edit();
					long traffic_max_mon = list.values[list.unusedCount] * 1024L;
					int bal_day = TrafficUtils.daysUntil(SettingsStore2.getInstance().getInt("BALANCEDAY", 1));
					long todayTraffic = TrafficUtils.getTodayTraffic(list);
					SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(list);
					long usedTraffic = todayTraffic + TrafficUtils.getMonthTraffic(list, defaultPreferences);
					long packSize_new = traffic_max_mon - (usedTraffic <= 0 ? 0 : usedTraffic);
					long days_surplus = (packSize_new <= 0 ? 0 : packSize_new) / bal_day;
					editor.putLong("traffic_day_surplus", days_surplus > 0 ? days_surplus : 0L);
					editor.putLong("traffic_month_surplus", traffic_max_mon);
					editor.putLong("traffic_up_limit", traffic_max_mon);
					editor.putBoolean("month_notification_first", true);
					editor.putBoolean("day_notification_first", true);
					editor.putBoolean("over_remind1", true);
					editor.commit();
				}

				list.appConfig.put("tcGPRStotle", String.valueOf(list.values[list.unusedCount]));
			}
			else
			{
				// Choosing the plan already stored under YYTCID only shows a toast, and nothing is
				// downloaded.
				if (list.appConfig.get("YYTCID") != null && String.valueOf(list.ids[list.unusedCount])
						.equals(list.appConfig.get("YYTCID")))
				{
					Toast.makeText(list, "套餐没有改变,请重新选择", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// An existing progress dialog is reused rather than stacking a second one.
					if (list.progressDialog == null)
					{
						list.progressDialog = ProgressDialog.show(list, "", "正在下载套餐详细数据,请稍候...");
					}
					list.appConfig.put("YYTCID", String.valueOf(list.ids[list.unusedCount]));
					// The new id is flushed before the query starts, so the stored YYTCID already
					// holds the new plan when the task runs.
					list.appConfig.flush();
					Logger.info("T_YYTCID=" + list.appConfig.get("YYTCID"));
					// The task gets a YytcPaymentHandler wrapping this listener and is kept on the
					// owner in assistantService.
					list.assistantService = new QueryTask(list, new YytcPaymentHandler(this));
				}
			}
			break;
		}
	}
}
