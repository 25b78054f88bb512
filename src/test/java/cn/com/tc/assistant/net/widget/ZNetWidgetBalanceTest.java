package cn.com.tc.assistant.net.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.com.braretro.service.command.SemantemeAnalyzer;
import cn.com.tc.assistant.R;
import cn.com.tc.assistant.act.Views;

import com.evteria.android.provider.VarContract;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZNetWidgetBalanceTest {
	HashMap<String, RemoteViews> drawn = new HashMap<String, RemoteViews>();
	Application app = RuntimeEnvironment.getApplication();

	String text(Class<?> widget, int id) {
		View views = drawn.get(widget.getName()).apply(app, null);
		return ((TextView) views.findViewById(id)).getText().toString();
	}

	@Test
	public void reconciledValuesShowAfterTheEngineFinishes() throws Exception {
		// The reply dictionary the data package installs, and what a reconciliation stored.
		File dict = new File(app.getFilesDir(), "dict");
		FileOutputStream out = new FileOutputStream(dict);
		out.write("var|SSYE|100|实时余额|元\nvar|GTCSY|1024|套餐剩余流量|MB\nvar|JFZL|1|当前积分|分\n".getBytes("UTF-8"));
		out.close();
		new SemantemeAnalyzer(app, dict).load();
		String[][] vars = { { "SSYE", "1250" }, { "GTCSY", "51200" }, { "JFZL", "380" } };
		for (String[] var : vars) {
			ContentValues cv = new ContentValues();
			cv.put(VarContract.NAME, var[0]);
			cv.put(VarContract.VALUE, var[1]);
			app.getContentResolver().insert(VarContract.CONTENT_URI, cv);
		}
		Views.captureWidgets(app, drawn);

		// CommandManager2.reportFinish
		app.sendBroadcast(new Intent("cn.com.tc.assistant.widget.balance"));
		app.sendBroadcast(new Intent("cn.com.tc.assistant.widget.traffic"));
		app.sendBroadcast(new Intent("cn.com.tc.assistant.widget.score"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12.50", text(ZNetWidgetYuE.class, R.id.balance_text));
		assertEquals("50.00", text(ZNetWidgetTrafficSurplus.class, R.id.net_widget_text));
		assertEquals("380", text(ZNetWidgetJiFen.class, R.id.rcjf_show_balance_tv));
	}
}
