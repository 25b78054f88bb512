/*
 * Widget that shows the points balance in 分 and a last-refresh time, and opens ZActBusinessHall on
 * a tap once a UID is stored. onReceive keeps the context and, for the enabled, update or "score"
 * actions, sets Zft_Application.monitorEnabled and posts refreshTask to JiFenHandler; the disabled
 * and deleted actions clear the flag. updateWidget rebuilds the full view, taking the points from
 * the first record found among JFZL and BASIC_CXJF.
 */
package cn.com.tc.assistant.net.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.DataRecord;
import cn.com.tc.assistant.R;
import cn.com.tc.assistant.Zft_Application;
import cn.com.tc.assistant.act.ZActBusinessHall;

import java.util.Calendar;
import java.util.Date;

import unnamed.SettingsStore2;
import unnamed.SmsCommandUtils;

public class ZNetWidgetJiFen extends AppWidgetProvider {

	// 用户显示信息
	private String pointsText;
	Context context;
	public Handler handler = new JiFenHandler(this);
	private Runnable refreshTask = new JiFenRefresher(this);

	/**
	 * JFZL is tried before BASIC_CXJF; if neither record exists the text is "未知".
	 */
	private static String queryPoints(final Context c) {
		String ret = "未知";
		String[] queryCodes = { "JFZL", "BASIC_CXJF" };
		DataRecord record;
		for (int i = 0; i < queryCodes.length; i++) {
			record = AppDataUtils.findRecordByName(c, queryCodes[i]);
			if (null != record) {
				ret = record.value;
				break;
			}
		}
		return ret;
	}

	@Override
	public void onDeleted(Context c, int[] appWidgetIds) {
		super.onDeleted(c, appWidgetIds);
		// Clears the flag on any deletion, even when other instances remain.
		Zft_Application.monitorEnabled = false;
	}

	@Override
	public void onDisabled(Context c) {
		super.onDisabled(c);
		Zft_Application.monitorEnabled = false;
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		super.onReceive(c, intent);
		// Stored before the action is checked, so every posted refresh is preceded by a fresh
		// context.
		context = c;
		String action = intent.getAction();
		if (action != null) {
			if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
				Zft_Application.monitorEnabled = false;
			} else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
				Zft_Application.monitorEnabled = true;
				handler.post(refreshTask);
			} else if ("cn.com.tc.assistant.widget.score"
					.equals(action)) {
				Zft_Application.monitorEnabled = true;
				handler.post(refreshTask);
			} else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
				Bundle b = intent.getExtras();
				// A missing extra reads as 0, which is treated as "no widget" and skipped.
				int appWidgetId = b.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
						0);
				if (appWidgetId != 0) {
					onDeleted(c, new int[] { appWidgetId });
					System.out.println("6666666666");
					Zft_Application.monitorEnabled = false;
				}
			} else if (action.equals("cn.com.tc.assistant.widget.score")) {
				Zft_Application.monitorEnabled = true;
				handler.post(refreshTask);
				System.out.println("33333333333333");
			} else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)){
				Zft_Application.monitorEnabled = true;
				handler.post(refreshTask);
				System.out.println("4444444444444");
			}
		}
	}

	@Override
	public void onUpdate(Context c, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Drawing happens only through the refreshTask that onReceive posts, not here.
		super.onUpdate(c, appWidgetManager, appWidgetIds);
	}

	public final void updateWidget(Context c) {
		// Inside this method the local ComponentName named handler hides the Handler field of the
		// same name.
		ComponentName handler = new ComponentName(c, ZNetWidgetJiFen.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(c);
		RemoteViews remoteViews = new RemoteViews(c.getPackageName(),
				R.layout.android_appwidget_znet_jifen);
		if (pointsText == null) {
			pointsText = "未知";
		}
		String refreshtxt = SmsCommandUtils.getLastDzDateText(c);
		// With no last date text the current local time is used, zero-padded: 7:03 becomes
		// "07:03".
		if(TextUtils.isEmpty(refreshtxt)){
			String date = String.valueOf(Calendar.getInstance()
					.getTimeInMillis());
			Date d = new Date(Long.parseLong(date));
			String time = "";
			if (d.getMinutes() < 10) {
				time = "0" + d.getMinutes();
			} else {
				time = d.getMinutes() + "";
			}
			if (d.getHours() < 10) {
				refreshtxt = ("0" + d.getHours() +":"+ time);
			} else {
				refreshtxt = (d.getHours() +":"+ time);
			}
		}
	

		remoteViews.setTextViewText(R.id.rcjf_show_balance_tv, queryPoints(c));
		remoteViews.setTextViewText(R.id.rcjf_show_balance_tv_unit, "分");
		remoteViews.setTextViewText(R.id.rcjf_tv_last_refresh, refreshtxt);
		// Without a stored UID no tap action is attached, and the full replacement in
		// updateAppWidget drops any earlier one.
		if(!TextUtils.isEmpty(SettingsStore2.getInstance().getValue("UID"))){
			Intent jifenIntent = new Intent(c, ZActBusinessHall.class);
			remoteViews.setOnClickPendingIntent(R.id.rcjf_show_balance_tv_layout,PendingIntent.getActivity(c, 0,
					jifenIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		}

		appWidgetManager.updateAppWidget(handler, remoteViews);
	}

}
