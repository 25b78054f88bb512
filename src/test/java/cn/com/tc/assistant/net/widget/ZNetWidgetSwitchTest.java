package cn.com.tc.assistant.net.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.Views;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZNetWidgetSwitchTest {
	HashMap<String, RemoteViews> drawn = new HashMap<String, RemoteViews>();
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Views.captureWidgets(app, drawn);
	}

	/** Whether the widget's icon is the "on" one (the "off" one otherwise). */
	boolean on(Class<?> widget, int icon) {
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) drawn.get(widget.getName()).apply(app, null).findViewById(icon)).getDrawable();
		boolean on = shown.getBitmap().sameAs(((BitmapDrawable) app.getDrawable(R.drawable.gprs_on_widget)).getBitmap());
		assertTrue(on != shown.getBitmap().sameAs(((BitmapDrawable) app.getDrawable(R.drawable.gprs_off_widget)).getBitmap()));
		return on;
	}

	@Test
	public void tapTurnsWifiOnAndTheStateBroadcastLightsTheIcon() {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		// What the icon's PendingIntent sends.
		app.sendBroadcast(new Intent(ZNetWidgetWifiSwitch.class.getName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wifi.isWifiEnabled());
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(on(ZNetWidgetWifiSwitch.class, R.id.wifi_icon));
	}

	@Test
	public void gpsIconFollowsTheProviderWithNoScreenShown() {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(ZNetWidgetGpsSwitch.class, R.layout.android_appwidget_znet_gps_img);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(on(ZNetWidgetGpsSwitch.class, R.id.znet_gps_btn));
		// Switched off in the system settings, from the home screen.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(on(ZNetWidgetGpsSwitch.class, R.id.znet_gps_btn));
	}

	@Test
	public void gpsWidgetUpdatedTwiceListensOnce() {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Each update reaches a new instance of the provider.
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(ZNetWidgetGpsSwitch.class, R.layout.android_appwidget_znet_gps_img);
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(ZNetWidgetGpsSwitch.class, R.layout.android_appwidget_znet_gps_img);
		assertEquals(1, shadowOf(location).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
	}
}
