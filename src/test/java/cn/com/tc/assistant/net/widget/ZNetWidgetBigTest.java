package cn.com.tc.assistant.net.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.net.provider.TrafficProvider;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZNetWidgetBigTest {
	HashMap<String, RemoteViews> drawn = new HashMap<String, RemoteViews>();

	@Test
	public void updateFillsTheViewsFromStoredValues() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Views.trafficDb(app);
		// A 100 MB limit with 30 MB used today.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("traffic_up_limit", 100 * 1048576L).commit();
		ContentValues cv = new ContentValues();
		cv.put("received", 20 * 1048576L);
		cv.put("sent", 10 * 1048576L);
		cv.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		app.getContentResolver().insert(TrafficProvider.NETWORK_URI, cv);

		Views.captureWidgets(app, drawn);
		shadowOf(AppWidgetManager.getInstance(app)).createWidget(ZNetWidgetBig.class, R.layout.android_appwidget_znet_big_img);
		// onUpdate starts the 2-second redraw loop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ZNetWidgetBig.enabled = false;
		View widget = drawn.get(ZNetWidgetBig.class.getName()).apply(app, null);
		assertEquals("70.00 MB", ((TextView) widget.findViewById(R.id.tv_usage_flow_size)).getText().toString());
		assertEquals("暂无数据", ((TextView) widget.findViewById(R.id.big_remain_count)).getText().toString());
	}
}
