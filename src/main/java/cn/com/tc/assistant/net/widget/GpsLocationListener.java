/*
 * Keeps the GPS switch widget in step with the GPS provider being turned on or off.
 * onProviderEnabled and onProviderDisabled each take the application's base context and, when it
 * is non-null, replace the views of every placed GPS widget with ones from
 * ZNetWidgetGpsSwitch.buildGpsRemoteViews carrying the on or off drawable. Both also log the
 * change. Location fixes are ignored, and provider status changes are only logged, never drawn.
 */
package cn.com.tc.assistant.net.widget;

import cn.com.tc.assistant.R;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import cn.com.tc.assistant.Zft_Application;

final class GpsLocationListener implements LocationListener
{
	private ZNetWidgetGpsSwitch owner;
	
	GpsLocationListener(ZNetWidgetGpsSwitch owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onLocationChanged(Location location) 
	{
	}

	@Override
	public final void onProviderDisabled(String provider) 
	{
		// The application's context, as on the enabled path: the widget sits on the home screen,
		// where none of the app's screens is current.
		Context context = Zft_Application.getInstance().getBaseContext();
		Log.d("GPS=?>", "" + context);
		if(context != null)
		{
			// Names the GPS provider by literal package and class strings, so every placed GPS
			// widget is redrawn together.
			final ComponentName componentName = new ComponentName("cn.com.tc.assistant",
					"cn.com.tc.assistant.net.widget.ZNetWidgetGpsSwitch");
			Log.i("GPSWidget", "当前GPS关闭");
			AppWidgetManager.getInstance(context)
				.updateAppWidget(componentName, ZNetWidgetGpsSwitch.buildGpsRemoteViews(context, R.drawable.gprs_off_widget));
		}
	}

	@Override
	public final void onProviderEnabled(String provider) 
	{
		Context context = Zft_Application.getInstance().getBaseContext();
		Log.d("GPS=>", "" + context);
		if(context != null)
		{
			final ComponentName componentName = new ComponentName("cn.com.tc.assistant",
					"cn.com.tc.assistant.net.widget.ZNetWidgetGpsSwitch");
			// Same target as the disabled path but with the on drawable; the log line comes after
			// the update here, before it on the disabled path.
			AppWidgetManager.getInstance(context)
				.updateAppWidget(componentName, ZNetWidgetGpsSwitch.buildGpsRemoteViews(context, R.drawable.gprs_on_widget));
			Log.i("GPSWidget", "当前GPS打开");
		}
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) 
	{
		// OUT_OF_SERVICE and any other status fall to default and are not logged; no status change
		// touches the widget.
		switch (status)
		{
		case LocationProvider.AVAILABLE:
			Log.i("GPSWidget", "当前GPS状态为可见状态");
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Log.i("GPSWidget", "当前GPS状态为暂停服务状态");
			break;
		default:
			break;
		}
	}

}
