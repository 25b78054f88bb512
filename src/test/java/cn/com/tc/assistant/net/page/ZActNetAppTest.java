package cn.com.tc.assistant.net.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.net.AppInfo;
import cn.com.tc.assistant.net.provider.TrafficProvider;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZActNetAppTest {

	/** The rows the list shows once its loader thread has answered. */
	static AppInfo[] loaded(Object listView) throws Exception {
		Field apps = listView.getClass().getDeclaredField("apps");
		apps.setAccessible(true);
		for (int i = 0; i < 200 && apps.get(listView) == null; i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return (AppInfo[]) apps.get(listView);
	}

	@Test
	public void perAppTrafficOfTheDayTableShowsOnBothTabs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Views.trafficDb(app);
		// PackageTrafficMonitor keeps one row per app uid and day.
		ContentValues cv = new ContentValues();
		cv.put("package_id", String.valueOf(app.getApplicationInfo().uid));
		cv.put("gprsreceived", 3 * 1048576L);
		cv.put("gprssent", 1048576L);
		cv.put("wifireceived", 512L);
		cv.put("wifisent", 0L);
		cv.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		app.getContentResolver().insert(TrafficProvider.PACKAGE_URI, cv);

		ActivityController<ZActNetAppGprs> gprs = Robolectric.buildActivity(ZActNetAppGprs.class).setup();
		AppInfo[] shown = loaded(gprs.get().listView);
		assertEquals("4.00MB", shown[0].summary);

		Views.tap(gprs.get().getWindow().getDecorView(), "WIFI");
		Intent next = shadowOf(gprs.get()).getNextStartedActivity();
		gprs.pause();
		ActivityController<ZActNetAppWifi> wifi = Robolectric.buildActivity(ZActNetAppWifi.class, next).setup();
		shown = loaded(wifi.get().listView);
		assertEquals("0.50KB", shown[0].summary);

		Views.tap(wifi.get().getWindow().getDecorView(), "清空数据");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sent;
		// The application starts the service too, with "net_change".
		while (!"package_clear_month_wifi".equals((sent = shadowOf(app).getNextStartedService()).getStringExtra("target"))) {
		}
	}
}
