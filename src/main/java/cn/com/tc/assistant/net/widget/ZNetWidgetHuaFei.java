/*
 * Widget that shows the account balance in 元 and a last-refresh time, and opens ZActBusinessHall
 * on a tap once a UID is stored. onReceive keeps the context and, for the enabled, update or
 * "hfused" actions, sets Zft_Application.notifyEnabled and posts refreshTask to HuaFeiHandler; the
 * disabled and deleted actions clear the flag. updateWidget builds the full view each time, taking
 * the balance from the first record found among the codes it queries.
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

public class ZNetWidgetHuaFei extends AppWidgetProvider {
	/**
	 * Set on every broadcast in onReceive, before any refresh is posted.
	 */
	Context context;

	// 用户显示信息
	private String balanceText;
	public Handler handler = new HuaFeiHandler(this);
	private Runnable refreshTask = new  HuaFeiRefresher(this);
	
	/**
	 * The codes are tried in order, so an SSHF record wins over BASIC_SSHF; if neither exists the
	 * text is "未知".
	 */
	private static String queryBalance(final Context c) {
		String ret = "未知";
		String[] balanceCodes = { "SSHF", "BASIC_SSHF" };
		DataRecord record;
		for (int i = 0; i < balanceCodes.length; i++) {
			record = AppDataUtils.findRecordByName(c, balanceCodes[i]);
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
		// Clears the flag on any deletion, even when other instances of the widget remain.
		Zft_Application.notifyEnabled = false;
	}

	@Override
	public void onDisabled(Context c) {
		super.onDisabled(c);
		Zft_Application.notifyEnabled = false;

	}

	@Override
	public void onReceive(Context c, Intent intent) {
		super.onReceive(c, intent);
		String action = intent.getAction();
		context = c;
		if (action != null){
			if ( AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
				Zft_Application.notifyEnabled = false;
				System.out.println("????????ZNetWidgetHuaFei-disabled????????????");
			} else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
				Zft_Application.notifyEnabled = true;
				handler.post(refreshTask);
				System.out.println("????????enabled????????????");
			} else if ("cn.com.tc.assistant.widget.hfused"
					.equals(action)) {
				Zft_Application.notifyEnabled = true;
				handler.post(refreshTask);
			} else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
				Bundle b = intent.getExtras();
				// getInt falls back to 0 when the extra is missing, so id 0 counts as "no widget"
				// and is skipped.
				int appWidgetId = b.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
				if (appWidgetId != 0) {
					onDeleted(c, new int[]{appWidgetId});
					System.out.println("6666666666");
					Zft_Application.notifyEnabled = false;
				}
			} else if (action.equals("cn.com.tc.assistant.widget.hfused")) {
				Zft_Application.notifyEnabled = true;
				handler.post(refreshTask);
				System.out.println("33333333333333");
			} else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)){
				Zft_Application.notifyEnabled = true;
				handler.post(refreshTask);
				System.out.println("4444444444444");
			}
		}
	}

	@Override
	public void onUpdate(Context c, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// Nothing is drawn here; drawing happens only through the refreshTask that onReceive posts
		// for the update action.
		super.onUpdate(c, appWidgetManager, appWidgetIds);
	}

	public final void updateWidget(Context c) {
		ComponentName huafeiWidget = new ComponentName(c,
				ZNetWidgetHuaFei.class);
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(c);
		RemoteViews remoteViews = new RemoteViews(c.getPackageName(),
				R.layout.android_appwidget_znet_huafei);
		balanceText = queryBalance(c);
		// When no last date text is available, the current local time is shown as HH:mm: 9:05
		// becomes "09:05" and 14:30 stays "14:30".
		String sbText = SmsCommandUtils.getLastDzDateText(c);
		if(TextUtils.isEmpty(sbText)){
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
				sbText = ("0" + d.getHours() +":"+ time);
			} else {
				sbText = (d.getHours() +":"+ time);
			}
		}

		remoteViews.setTextViewText(R.id.rchf_show_balance_tv, balanceText);
		remoteViews.setTextViewText(R.id.rchf_show_balance_tv_unit, "元");
		remoteViews.setTextViewText(R.id.rchf_tv_last_refresh, sbText);
		
		// updateAppWidget replaces the whole view set, so without a UID the redrawn widget has no
		// tap action.
		if(!TextUtils.isEmpty(SettingsStore2.getInstance().getValue("UID"))){
		    Intent huafeiIntent = new Intent(c,ZActBusinessHall.class);
	            remoteViews.setOnClickPendingIntent(R.id.rchf_show_balance_tv_layout,
	        		PendingIntent.getActivity(c, 0, huafeiIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		appWidgetManager.updateAppWidget(huafeiWidget, remoteViews);
	}

}
