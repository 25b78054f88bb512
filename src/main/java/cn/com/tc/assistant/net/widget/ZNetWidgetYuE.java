/*
 * Keeps a home-screen widget showing an account balance in 元, refreshed every two hours while
 * Zft_Application.smsEnabled is set. onReceive stores the context and, on the custom balance
 * action or a widget update, sets the flag and posts a YuERefresher to this instance's handler;
 * the task calls refreshWidget and reposts itself until the flag is cleared. Any deletion or
 * disabling clears the flag, which ends the loop at its next run. refreshWidget shows the first
 * stored balance record, the last date text or the current time, and a tap target when a UID is
 * stored.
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

import cn.com.tc.assistant.DataRecord;
import cn.com.tc.assistant.R;
import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.Zft_Application;
import cn.com.tc.assistant.act.ZActBusinessHall;

import java.util.Calendar;
import java.util.Date;

import unnamed.SettingsStore2;
import unnamed.SmsCommandUtils;

/**
 * 余额
 *
 */
public class ZNetWidgetYuE extends AppWidgetProvider {

	/**
	 * Handler through which the refresher is posted and reposted every two hours; each provider
	 * instance has its own.
	 */
	public Handler handler;
	
	private Runnable refresher;
	private String balanceText;

	/**
	 * Set by onReceive before the refresher is posted, since the refresher passes it to
	 * refreshWidget.
	 */
	Context context;
	
	public ZNetWidgetYuE()
	{
		// The refresher keeps this instance so it can reach context and handler on each run.
		refresher = new YuERefresher(this);
		handler = new YuEHandler(this);
	}
	
	// 查询出最新的余额
	private static String findBalance(Context context) {
		// Order is priority: BASIC_SSYE wins over SSYE when both exist, and the two YCYE names are
		// tried only after both SSYE names; none found gives 未知.
		String array[] = { 
			"BASIC_SSYE", 
			"SSYE",
			"BASIC_YCYE",
			"YCYE",
		};
		for (int i = 0; i < array.length; i++) {
			DataRecord record = AppDataUtils.findRecordByName(context, array[i]);
			if (record != null) {
				return record.value;
			}
		}
		return "未知";
	}

	/** 刷新部件 */
	public final void refreshWidget(Context context) {
		// A ComponentName for the provider class, so the update below replaces the views of every
		// placed balance widget.
		final ComponentName componentName = new ComponentName(context,ZNetWidgetYuE.class);
		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.layout_net_widget_yue);

		if (balanceText == null)
			balanceText = "未知";

		String lastDzDate = SmsCommandUtils.getLastDzDateText(context);
		// With no stored last date text the current local time is used as zero-padded HH:mm, e.g.
		// 8:07 becomes 08:07.
		if(TextUtils.isEmpty(lastDzDate))
		{
			String str = String.valueOf(Calendar.getInstance().getTimeInMillis());
			Date date = new Date(Long.parseLong(str));
			String ms = date.getMinutes() < 10 ? "0" + date.getMinutes() : ("" + date.getMinutes());
			lastDzDate = (date.getHours() < 10 ? "0" + date.getHours() : ("" + date.getHours())) + ":" + ms;
		}
		
		// The figure comes from findBalance, looked up again on every refresh, with the unit fixed
		// as 元.
		remoteViews.setTextViewText(R.id.balance_text, findBalance(context));
		remoteViews.setTextViewText(R.id.balance_widget_unit, "元");
		remoteViews.setTextViewText(R.id.balance_widget_time, lastDzDate);

		String userID = SettingsStore2.getInstance().getValue("UID");
		// Each update replaces the whole view set, so a redraw made while no UID is stored leaves
		// the layout with no tap action.
		if (!TextUtils.isEmpty(userID)) {
			Intent intent = new Intent(context, ZActBusinessHall.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.balance_widget_layout,
					pendingIntent);
		}

		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
				// Clears smsEnabled on any deletion, even when other instances remain, so the loop
				// stops at its next run.
				Zft_Application.smsEnabled = false;
	}
		
			@Override
			public void onDisabled(Context context) {
				super.onDisabled(context);
				// The base class calls this when the last instance goes; clearing the flag ends
				// the refresh loop.
				Zft_Application.smsEnabled = false;
			}

			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				String action = intent.getAction();
				// Stored before any post so the refresher redraws with this broadcast's context.
				this.context = context;

				// super.onReceive has already routed these lifecycle actions to onEnabled or
				// onDisabled, so nothing more is done for them.
				if (action == null
						|| AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)
						|| AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
					return;
				}
		
				// The custom action turns smsEnabled on and (re)starts the loop, which redraws at once.
				if ("cn.com.tc.assistant.widget.balance".equals(action)) {
					Zft_Application.smsEnabled = true;
					this.handler.post(refresher);
				} else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
					 Bundle b =intent.getExtras();   
				      // A missing extra yields INVALID_APPWIDGET_ID, which skips the branch below.
				      int wId = b.getInt(  
				              AppWidgetManager.EXTRA_APPWIDGET_ID,  
				              AppWidgetManager.INVALID_APPWIDGET_ID);  
						if(wId != AppWidgetManager.INVALID_APPWIDGET_ID)
						{
							 onDeleted(context, new int[]{wId});  
							 System.out.println("6666666666");
						
							Zft_Application.smsEnabled = false;
					}
				}
				else if (action.equals("cn.com.tc.assistant.widget.balance"))
		        {  
					Zft_Application.smsEnabled = true;
					this.handler.post(refresher);
					 System.out.println("33333333333333");
		        }  
				else if(action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))  
				{  
					// A system update broadcast also turns the flag on and starts the loop, so
					// drawing happens here rather than in onUpdate.
					Zft_Application.smsEnabled = true;
					this.handler.post(refresher);
					 System.out.println("4444444444444");
				}
			}

			@Override
			public void onUpdate(
					Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
			{
				// Only the base behaviour runs; drawing for an update is done by the refresher
				// posted from onReceive.
				super.onUpdate(context, appWidgetManager, appWidgetIds);
			}

}
