package cn.com.tc.assistant.net.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;

import cn.com.tc.assistant.R;

import com.android.internal.appwidget.IAppWidgetService;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZNetWidgetWifiSwitchTest {
	RemoteViews drawn;

	@Test
	public void tapTurnsWifiOnAndTheStateBroadcastLightsTheIcon() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		// The widget redraws by provider name, which the shadow does not keep: the system service
		// receives those views here.
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		Field service = AppWidgetManager.class.getDeclaredField("mService");
		service.setAccessible(true);
		service.set(manager, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IAppWidgetService.class },
				(proxy, method, args) -> {
					if (method.getName().equals("updateAppWidgetProvider")) drawn = (RemoteViews) args[1];
					return null;
				}));

		// What the icon's PendingIntent sends.
		app.sendBroadcast(new Intent(ZNetWidgetWifiSwitch.class.getName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wifi.isWifiEnabled());
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
		shadowOf(Looper.getMainLooper()).idle();
		BitmapDrawable icon = (BitmapDrawable) ((ImageView) drawn.apply(app, null).findViewById(R.id.wifi_icon)).getDrawable();
		assertTrue(icon.getBitmap().sameAs(((BitmapDrawable) app.getDrawable(R.drawable.gprs_on_widget)).getBitmap()));
		assertFalse(icon.getBitmap().sameAs(((BitmapDrawable) app.getDrawable(R.drawable.gprs_off_widget)).getBitmap()));
	}
}
