package cn.com.tc.assistant.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.act.dialog.LimitDialog;
import cn.com.tc.assistant.act.dialog.NetDialog;
import cn.com.tc.assistant.net.compenent.TrafficFloatWindow;
import cn.com.tc.assistant.net.page.ZActNetMain;
import cn.com.tc.assistant.net.page.ZActNetSettings;
import cn.com.tc.assistant.net.provider.TrafficProvider;

import com.evteria.NetworkAssistant.core.InterfaceTools;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Mobile traffic from the interface counters (read by the native stand-in) through TrafficMonitor
 * into network.db and onto the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficMonitorTest {
	static final long MB = 1048576L;
	Application app;
	File iface;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Views.trafficDb(app);
		// The first mobile interface InterfaceTools looks at becomes a folder of this test.
		iface = new File(app.getCacheDir(), "rmnet0");
		write("carrier", 1);
		setCounters(1000, 500);
		Field dirs = InterfaceTools.class.getDeclaredField("MOBILE_INTERFACE_DIRS");
		dirs.setAccessible(true);
		((File[]) dirs.get(null))[0] = iface;
		InterfaceTools.updateActiveInterface();
	}

	void write(String name, long value) throws Exception {
		File f = new File(iface, name);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(value + "\n");
		w.close();
	}

	void setCounters(long rx, long tx) throws Exception {
		write("statistics/rx_bytes", rx);
		write("statistics/tx_bytes", tx);
	}

	long[] row(Uri uri, String date) {
		Cursor c = app.getContentResolver().query(uri, null, "date=?", new String[] { date }, null);
		assertTrue(c.moveToFirst());
		long[] r = { c.getLong(c.getColumnIndex("received")), c.getLong(c.getColumnIndex("sent")) };
		c.close();
		return r;
	}

	static View find(View v, String text, Class<?> type) {
		if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text, type);
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void countedTrafficLandsInDayAndMonthRowsAndShowsOnNetMain() throws Exception {
		// Earlier in the period: 1 MB received in the month row, and 1 MB sent yesterday.
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		ContentValues cv = new ContentValues();
		cv.put("received", MB); cv.put("sent", 0L); cv.put("balance_id", 0L); cv.put("date", month);
		app.getContentResolver().insert(TrafficProvider.MONTH_URI, cv);
		cv = new ContentValues();
		cv.put("received", 0L); cv.put("sent", MB);
		cv.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
		app.getContentResolver().insert(TrafficProvider.NETWORK_URI, cv);

		TrafficMonitor monitor = new TrafficMonitor(app);
		monitor.poll();
		setCounters(1000 + 2 * MB, 500 + MB);
		monitor.poll();

		long[] day = row(TrafficProvider.NETWORK_URI, today);
		assertEquals(2 * MB, day[0]);
		assertEquals(MB, day[1]);
		// The first poll of the day moved yesterday into the period's row.
		long[] period = row(TrafficProvider.MONTH_URI, month);
		assertEquals(MB, period[0]);
		assertEquals(MB, period[1]);

		View screen = Robolectric.buildActivity(ZActNetMain.class).setup().get().getWindow().getDecorView();
		assertTrue("month used", find(screen, "5.00MB", TextView.class) != null);
		assertTrue("today used", find(screen, "3.00MB", TextView.class) != null);
	}

	@Test
	public void correctionDialogUsedAmountSetsTheMonthTotal() throws Exception {
		ServiceController<NetWorkService> service = Robolectric.buildService(NetWorkService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		setCounters(1000 + 3 * MB, 500 + MB);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		View dialog = Robolectric.buildActivity(NetDialog.class).setup().get().getWindow().getDecorView();
		EditText used = (EditText) find(dialog, null, EditText.class);
		assertEquals("4.00", used.getText().toString());
		used.setText("10");
		find(dialog, "确认", TextView.class).performClick();

		// The application started the service too; the dialog's start is the one with a target.
		android.content.Intent sent;
		while (!"mobile_hs".equals((sent = shadowOf(app).getNextStartedService()).getStringExtra("target"))) {
		}
		service.withIntent(sent).startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		long[] day = row(TrafficProvider.NETWORK_URI, today);
		long[] period = row(TrafficProvider.MONTH_URI, month);
		// The month row gets the part beyond today, split 70/30 with the fractions dropped.
		assertEquals(10 * MB, day[0] + day[1] + period[0] + period[1], 1);
	}

	@Test
	public void twoCorrectionsBetweenPollsKeepTheLast() throws Exception {
		TrafficMonitor monitor = new TrafficMonitor(app);
		monitor.poll();
		setCounters(1000 + 2 * MB, 500);
		monitor.poll();
		// The first correction clears the records; the second used to find them null.
		monitor.setBalance(MB);
		monitor.setBalance(6 * MB);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		long[] day = row(TrafficProvider.NETWORK_URI, today);
		long[] period = row(TrafficProvider.MONTH_URI, new SimpleDateFormat("yyyy-MM").format(new Date()));
		assertEquals(6 * MB, day[0] + day[1] + period[0] + period[1], 1);
	}

	@Test
	public void limitAndFloatWindowSetOnTheSettingsScreenReachTheMonitor() throws Exception {
		ZActNetSettings settings = Robolectric.buildActivity(ZActNetSettings.class).setup().get();
		View screen = settings.getWindow().getDecorView();
		Views.tapItem(screen, "流量总量");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) find(dialog.getWindow().getDecorView(), null, EditText.class)).setText("1");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The float window switch is the check box of its row.
		((ViewGroup) Views.find(screen, "桌面悬浮窗").getParent()).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView floatText = TrafficFloatWindow.getInstance().getSpeedText();
		assertTrue(floatText.isAttachedToWindow());
		assertEquals("1024.00K", floatText.getText().toString());

		TrafficMonitor monitor = new TrafficMonitor(app);
		monitor.poll();
		setCounters(1000 + 2 * MB, 500);
		monitor.poll();
		// The speed is taken over the time since the last poll that counted traffic.
		setCounters(1000 + 4 * MB, 500);
		Thread.sleep(100);
		monitor.poll();
		assertTrue(floatText.getText().toString().endsWith("M/S"));
		// The day's alert (its limit depends on the days left) comes too.
		Intent alert;
		while (!String.valueOf((alert = shadowOf(app).getNextStartedActivity()).getStringExtra("content")).startsWith("本月")) {
		}
		assertEquals(LimitDialog.class.getName(), alert.getComponent().getClassName());
		assertEquals("本月流量已达到您设定的月上限额(1024.00KB),建议您节约使用或重新调整上限提醒", alert.getStringExtra("content"));
	}
}
