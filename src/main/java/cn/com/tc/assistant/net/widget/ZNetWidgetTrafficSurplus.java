/*
 * Keeps a home-screen widget showing a traffic balance figure, refreshed every two hours while
 * Zft_Application.netEnabled is set. onReceive stores the context and, on the custom traffic
 * action or a widget update, sets the flag and posts a TrafficSurplusRefresher to this instance's
 * handler; that task calls refreshWidget and reposts itself until the flag is cleared. Removing
 * the last instance or disabling the provider clears the flag, which ends the loop at its next
 * run. refreshWidget reads stored records for the figure and the last date text, and attaches a
 * tap target when a UID is stored.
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
 * 流量余额部件
 *
 */
public class ZNetWidgetTrafficSurplus extends AppWidgetProvider 
{
	/**
	 * Handler through which refreshTask is posted and reposted every two hours; each provider
	 * instance has its own.
	 */
	public Handler			handler;
	
	private Runnable		refreshTask;
	private String			surplusText;
	
	/**
	 * Set by onReceive before the refresher is posted; the refresher hands it to refreshWidget, so
	 * it must be assigned first.
	 */
	Context					context;
	
	public ZNetWidgetTrafficSurplus()
	{
		// The refresher keeps a reference to this instance so it can reach both context and
		// handler when it runs.
		refreshTask = new TrafficSurplusRefresher(this);
		handler = new TrafficSurplusHandler(this);
	}
	
	// 按顺序返回第一条存在的流量余额记录的值
	private static String findSurplus(Context context) {
		// Lookup order sets priority: with records for GTCSY and WTCSY but none for
		// TOTAL_GPRS_BALANCE, GTCSY's value is shown; with none of the ten, the text is 未知.
		String array[] = {
			"TOTAL_GPRS_BALANCE",
			"GTCSY",
			"GPRS_INPROVINCE_BALANCE",
			"GPRS_OUTPROVINCE_BALANCE",
			"XSGTC_GPRS_BALANCE",
			"GTCINSY",
			"GTCOUTSY",
			"GTCXSSY",
			"WTCSY",
			"WTTCSY",
		};
		for(int i = 0; i < array.length; i++)
		{
			DataRecord record = AppDataUtils.findRecordByName(context, array[i]);
			if(record != null)
			{
				return record.value;
			}
		}
		return "未知";
	}
	
	/** 刷新部件 */
	public final void refreshWidget(Context context)
	{
		// A ComponentName for the provider class, so updateAppWidget below replaces the views of
		// every placed copy at once.
		final ComponentName componentName = new ComponentName(context, ZNetWidgetTrafficSurplus.class);
		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		
		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_net_widget_small);
		
		if(surplusText == null)
			surplusText = "未知";
		surplusText = findSurplus(context);
		remoteViews.setTextViewText(R.id.net_widget_text, surplusText);
		
		// The unit is fixed as M whichever record supplied the figure.
		remoteViews.setTextViewText(R.id.traffic_widget_unit, "M");
		
		String lastDzDate = SmsCommandUtils.getLastDzDateText(context);
		// With no stored last date text, the current local time is shown as zero-padded HH:mm,
		// e.g. 9:05 becomes 09:05 and 14:30 stays 14:30.
		if(TextUtils.isEmpty(lastDzDate))
		{
			String str = String.valueOf(Calendar.getInstance().getTimeInMillis());
			Date date = new Date(Long.parseLong(str));
			String ms = date.getMinutes() < 10 ? "0" + date.getMinutes() : ("" + date.getMinutes());
			lastDzDate = (date.getHours() < 10 ? "0" + date.getHours() : ("" + date.getHours())) + ":" + ms;
		}
		remoteViews.setTextViewText(R.id.traffic_widget_time, lastDzDate);
		
		String userID = SettingsStore2.getInstance().getValue("UID");
		// Each update replaces the whole view set, so a redraw made while no UID is stored leaves
		// the layout with no tap action.
		if(!TextUtils.isEmpty(userID))
		{
			Intent intent = new Intent(context, ZActBusinessHall.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.traffic_widget_layout, pendingIntent);
		}
		
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// Once no instance remains, clearing the flag makes the pending refresher stop rescheduling on its next run.
		if(hasNoInstances(context))
			Zft_Application.netEnabled=false;
	}

	/**
	 * True when the widget host reports no bound ids for this provider, whether as null or as an
	 * empty array.
	 */
	private static boolean hasNoInstances(Context context) {
		ComponentName componentName = new ComponentName(context, ZNetWidgetTrafficSurplus.class);
		int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
		return ids == null || ids.length == 0;
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Zft_Application.netEnabled=false;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		super.onReceive(context, intent);
		String action =intent.getAction();
		// Stored before any post so the refresher redraws with this broadcast's context.
		this.context = context;
		
		// super.onReceive has already routed these lifecycle actions to onEnabled or onDisabled,
		// so nothing more is done for them.
		if(action == null || 
				AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action) || 
				AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action))
		{
			return;
		}

		// The custom action turns netEnabled on and (re)starts the two-hour loop, which redraws at
		// once.
		if ("cn.com.tc.assistant.widget.traffic".equals(action)) 
		{
			Zft_Application.netEnabled=true;
			this.handler.post(refreshTask);
		}
		else if(AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action))
		{
				 Bundle b =intent.getExtras();   
			      // A missing extra yields INVALID_APPWIDGET_ID, which skips the branch below.
			      int wId = b.getInt(  
			              AppWidgetManager.EXTRA_APPWIDGET_ID,  
			              AppWidgetManager.INVALID_APPWIDGET_ID);  
					// Only a valid single widget id calls onDeleted, and clears the flag when no instance remains.
					if(wId != AppWidgetManager.INVALID_APPWIDGET_ID)
					{
						 onDeleted(context, new int[]{wId});  
						 System.out.println("6666666666");
					
						if(hasNoInstances(context))
							Zft_Application.netEnabled=false;
				}
		}  
		else if (action.equals("cn.com.tc.assistant.widget.traffic"))
        {  
			Zft_Application.netEnabled=true;
			this.handler.post(refreshTask);
			 System.out.println("33333333333333");
        } 
		else if(action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))  
		{ 
			// A system update broadcast also turns the flag on and starts the loop, so drawing
			// happens here rather than in onUpdate.
			Zft_Application.netEnabled=true;
			this.handler.post(refreshTask);
			 System.out.println("4444444444444");
		}
	}

	/**
	 * Only the base behaviour runs; the update broadcast's drawing is done by the refresher posted
	 * in onReceive.
	 */
	@Override
	public void onUpdate(
			Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
}
