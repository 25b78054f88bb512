package cn.com.tc.assistant.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.net.provider.TrafficProvider;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NetWorkServiceTest {
	Application app;

	long sum(Uri uri, String columns) {
		Cursor c = app.getContentResolver().query(uri, new String[] { "sum(" + columns + ")" }, null, null, null);
		c.moveToFirst();
		long sum = c.getLong(0);
		c.close();
		return sum;
	}

	void start(ServiceController<NetWorkService> service, Intent intent) {
		service.withIntent(intent).startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void targetsResetThePeriodAndThePerAppColumns() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Views.trafficDb(app);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		ContentValues cv = new ContentValues();
		cv.put("received", 5000L); cv.put("sent", 1000L); cv.put("date", today);
		app.getContentResolver().insert(TrafficProvider.NETWORK_URI, cv);
		cv.put("date", today.substring(0, 7)); cv.put("balance_id", 0L);
		app.getContentResolver().insert(TrafficProvider.MONTH_URI, cv);
		cv = new ContentValues();
		cv.put("package_id", "10050"); cv.put("date", today);
		cv.put("gprsreceived", 700L); cv.put("gprssent", 300L); cv.put("wifireceived", 90L); cv.put("wifisent", 10L);
		app.getContentResolver().insert(TrafficProvider.PACKAGE_URI, cv);

		ServiceController<NetWorkService> service = Robolectric.buildService(NetWorkService.class).create();
		// Where the kernel keeps /proc/uid_stat, the service counts per app too.
		Field monitors = NetWorkService.class.getDeclaredField("monitors");
		monitors.setAccessible(true);
		((ArrayList) monitors.get(service.get())).add(new PackageTrafficMonitor(service.get()));
		Intent intent = new Intent(app, NetWorkService.class);
		start(service, intent);

		start(service, intent.putExtra("target", "mobile_bday").putExtra("custom", 5));
		assertEquals(0, sum(TrafficProvider.NETWORK_URI, "received+sent"));
		assertEquals(0, sum(TrafficProvider.MONTH_URI, "received+sent"));

		start(service, intent.putExtra("target", "package_clear_month_gprs"));
		assertEquals(0, sum(TrafficProvider.PACKAGE_URI, "gprsreceived+gprssent"));
		assertEquals(100, sum(TrafficProvider.PACKAGE_URI, "wifireceived+wifisent"));
		start(service, intent.putExtra("target", "package_clear_month_wifi"));
		assertEquals(0, sum(TrafficProvider.PACKAGE_URI, "wifireceived+wifisent"));
	}
}
