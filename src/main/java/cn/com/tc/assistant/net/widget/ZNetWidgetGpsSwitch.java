package cn.com.tc.assistant.net.widget;

import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.RemoteViews;

import cn.com.tc.assistant.R;

/**
 * One-button widget that switches GPS through the system settings widget rather than by writing
 * the setting here.
 */
public class ZNetWidgetGpsSwitch extends AppWidgetProvider {

	// One listener for the process: each broadcast gets a new instance of this receiver.
	private static GpsLocationListener locationListener;
	private LocationManager locationManager;

	/**
	 * state is a drawable resource id. The tap sends the switch action back to this receiver.
	 */
	static RemoteViews buildGpsRemoteViews(Context context, int state) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.android_appwidget_znet_gps_img);
		remoteViews.setImageViewResource(R.id.znet_gps_btn, state);
		Intent intent = new Intent("cn.com.tc.assistant.net.widget.ZNetWidgetGpsSwitch");

		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.znet_gps_btn, pi);
		return remoteViews;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		if (action != null) {
			if ("cn.com.tc.assistant.net.widget.ZNetWidgetGpsSwitch".equals(action)) {
				// 通过系统设置widget切换GPS
				Intent i = new Intent();
				ComponentName component = new ComponentName(
						"com.android.settings",
						"com.android.settings.widget.SettingsAppWidgetProvider");
				i.addCategory(Intent.CATEGORY_ALTERNATIVE);
				// The data URI and CATEGORY_ALTERNATIVE are passed to the settings provider
				// exactly as written.
				i.setData(Uri.parse("custom:3"));
				i.setComponent(component);
				PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// A cancelled PendingIntent is ignored; the tap then simply changes nothing.
				try {
					pi.send();
				} catch (final CanceledException e) {
					// ignore;
				}
				System.out.println("====================++>????");
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// The first drawing shows the current state and attaches the tap; the listener only
		// redraws on later changes.
		AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, ZNetWidgetGpsSwitch.class),
				buildGpsRemoteViews(context, locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? R.drawable.gprs_on_widget : R.drawable.gprs_off_widget));
		if (locationListener == null) {
			locationListener = new GpsLocationListener(this);
		}
		// Updates come at most every 60000 ms (60 s) with no minimum distance. Requesting again
		// with the same listener replaces its registration; it needs location permission.
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 60000, 0, locationListener);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// The last GPS widget is gone, so the updates stop.
		if (locationListener != null) {
			((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		}
	}

}
