/*
 * Large home-screen widget that shows the highest remaining count in the primary and secondary
 * usage of the monthly record for the configured billing day, plus the data left under a user
 * limit. onUpdate sets the static enabled flag, keeps the application context and sends message 0
 * to BigHandler. updateWidget is static and returns at once while enabled is false, so callers may
 * invoke it at any time. The disabled broadcast clears the flag.
 */
package cn.com.tc.assistant.net.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import cn.com.tc.assistant.R;

import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.TrafficUtils;
import unnamed.UsageResource;

public class ZNetWidgetBig extends AppWidgetProvider {

	/**
	 * A static field, so a new process starts with it false and updateWidget stays silent until
	 * the next onUpdate sets it.
	 */
	public static boolean enabled;

	Handler handler = new BigHandler(this);

	/** The application context of the last onUpdate; BigHandler redraws with it. */
	Context context;

	/**
	 * BALANCEDAY defaults to "1" and goes through Integer.parseInt, so a setting that is not a
	 * number throws NumberFormatException.
	 */
	private static String getCountText() {
		int balancedate = Integer.parseInt(SettingsStore2.getInstance()
				.getValue("BALANCEDAY", "1"));
		UsageResource[] resources = MonthlyUsageStore.getInstance()
				.getRecord(balancedate).getPrimaryUsage().getResources();
		int maxcount = 0;
		if (resources != null && resources.length > 0) {
			maxcount = resources[0].getRemain();
			for (int i = 0; i < resources.length; i++) {
				if (maxcount < resources[i].getRemain()) {
					maxcount = resources[i].getRemain();
				}
			}
		}
		// Shows the largest remaining value: remains of 30, 120 and 50 give "120 条". No resources,
		// or a largest value of 0, gives "暂无数据".
		return maxcount != 0 ? "" + maxcount + " 条" : "暂无数据";
	}

	/**
	 * Same maximum search as getCountText, but over the secondary usage and with "未知" as the
	 * fallback.
	 */
	private static String getUnknownCountText() {
		int balancedate = Integer.parseInt(SettingsStore2.getInstance()
				.getValue("BALANCEDAY", "1"));
		UsageResource[] resources = MonthlyUsageStore.getInstance()
				.getRecord(balancedate).getSecondaryUsage().getResources();
		int maxcount = 0;
		if (resources != null && resources.length > 0) {
			maxcount = resources[0].getRemain();
			for (int i = 0; i < resources.length; i++) {
				if (maxcount < resources[i].getRemain()) {
					maxcount = resources[i].getRemain();
				}
			}
		}
		return maxcount != 0 ? "" + maxcount + " 条" : "未知";

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		// Only the disabled action changes state here; enabled becomes true only in onUpdate.
		if (action != null) {
			if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
				enabled = false;
			} else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		enabled = true;
		this.context = context.getApplicationContext();
		handler.sendEmptyMessage(0);
	}

	public static void updateWidget(Context context) {
		if (!enabled) {
			return;
		}
		// The package and class are given as strings, so renaming either one means updating them
		// here.
		ComponentName widget = new ComponentName(
				"cn.com.tc.assistant",
				"cn.com.tc.assistant.net.widget.ZNetWidgetBig");
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.android_appwidget_znet_big_img);
		remoteViews.setTextViewText(R.id.big_remain_count, getCountText());
		remoteViews.setTextViewText(R.id.big_remain_unknown, getUnknownCountText());

		String sendtrafficvalue = "暂无数据";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A stored value of -1, or no value at all, means no limit is set, and the text stays
		// "暂无数据".
		long up_limit = sp.getLong("traffic_up_limit", -1);
		if (up_limit != -1) {
			long sps_traffic = TrafficUtils.getTodayTraffic(context) + TrafficUtils.getMonthTraffic(context, sp);
			// Example: a 104857600-byte limit minus 52428800 bytes used leaves 52428800 bytes, and
			// 52428800 / 1048576 formats as "50.00 MB". A result of zero or less keeps "暂无数据".
			long allowedtraffic = up_limit - sps_traffic;
			if (allowedtraffic > 0) {
				sendtrafficvalue = String.format("%.2f", allowedtraffic
						/ (1024 * 1024.0)) + " MB";
			}
		}

		remoteViews.setTextViewText(R.id.tv_usage_flow_size, sendtrafficvalue);
		appWidgetManager.updateAppWidget(widget, remoteViews);
	}
}
