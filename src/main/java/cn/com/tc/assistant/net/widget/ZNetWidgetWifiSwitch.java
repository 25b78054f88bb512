/*
 * Turns a home-screen icon into a Wi-Fi toggle. A tap broadcasts an intent whose action is this
 * class's name; onReceive then reads the Wi-Fi state and flips it, acting only when the radio is
 * fully on or fully off. The icon follows the system's Wi-Fi state-change broadcast and, in
 * onUpdate, the current state, showing the on or off drawable; transitional states leave the icon
 * as it is.
 */
package cn.com.tc.assistant.net.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.RemoteViews;

import cn.com.tc.assistant.R;

/**
 * Wifi开关部件
 *
 */
public class ZNetWidgetWifiSwitch extends AppWidgetProvider
{
	/**
	 * Builds the layout with the given icon and a tap broadcast; request code 0 with
	 * FLAG_UPDATE_CURRENT makes every build reuse the same PendingIntent.
	 */
	private static RemoteViews buildWidgetViews(Context context, int resourceID)
	{
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_net_widget_wifiswitch);;
		views.setImageViewResource(R.id.wifi_icon, resourceID);
		
		Intent intentClick = new Intent(ZNetWidgetWifiSwitch.class.getName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentClick, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.wifi_icon, pendingIntent);
		
		return views;
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) 
	{
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		super.onReceive(context, intent);
		
		if(ZNetWidgetWifiSwitch.class.getName().equals(intent.getAction()))
		{
			WifiManager manager = (WifiManager) 
					context.getSystemService(Context.WIFI_SERVICE);
			// ENABLING, DISABLING and UNKNOWN match neither branch, so a tap during a transition
			// does nothing.
			int wifiState = manager.getWifiState();
			
			if(wifiState == WifiManager.WIFI_STATE_DISABLED)
			{
				manager.setWifiEnabled(true);
			}
			else if(wifiState == WifiManager.WIFI_STATE_ENABLED)
			{
				manager.setWifiEnabled(false);
			}
		}
		else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()))
		{
			// Names this provider by literal package and class strings, so the update reaches
			// every placed instance.
			final ComponentName componentName = new ComponentName
					("cn.com.tc.assistant", "cn.com.tc.assistant.net.widget.ZNetWidgetWifiSwitch");
			
			// A missing extra falls back to UNKNOWN, which, like the transitional states, leaves
			// the icon unchanged.
			int currentWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			if(currentWifiState == WifiManager.WIFI_STATE_DISABLED)
			{
				// 将Wifi部件修改为关闭
				AppWidgetManager.getInstance(context)
					.updateAppWidget(componentName, ZNetWidgetWifiSwitch.buildWidgetViews(context, R.drawable.gprs_off_widget));
			}
			else if(currentWifiState == WifiManager.WIFI_STATE_ENABLED)
			{
				// 将Wifi部件修改为开启
				AppWidgetManager.getInstance(context)
					.updateAppWidget(componentName, ZNetWidgetWifiSwitch.buildWidgetViews(context, R.drawable.gprs_on_widget));
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) 
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		
		// Every instance is redrawn from the live state, whatever appWidgetIds holds; if Wi-Fi is
		// mid-transition no views are pushed until a state-change broadcast arrives.
		final ComponentName componentName = new ComponentName
				("cn.com.tc.assistant", "cn.com.tc.assistant.net.widget.ZNetWidgetWifiSwitch");
		WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		
		int currentWifiState = manager.getWifiState();
		if(currentWifiState == WifiManager.WIFI_STATE_ENABLED)
		{
			AppWidgetManager.getInstance(context)
				.updateAppWidget(componentName, ZNetWidgetWifiSwitch.buildWidgetViews(context, R.drawable.gprs_on_widget));
		}
		else if(currentWifiState == WifiManager.WIFI_STATE_DISABLED)
		{
			AppWidgetManager.getInstance(context)
				.updateAppWidget(componentName, ZNetWidgetWifiSwitch.buildWidgetViews(context, R.drawable.gprs_off_widget));
		}
	}

	
}
