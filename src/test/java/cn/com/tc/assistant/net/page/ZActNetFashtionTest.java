package cn.com.tc.assistant.net.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZActNetFashtionTest {

	@Test
	public void choosingTheNetApnWithoutTheSystemApnTableSaysItFailed() {
		ZActNetFashtion tools = Robolectric.buildActivity(ZActNetFashtion.class).setup().get();
		ListView rows = (ListView) ((android.view.ViewGroup) tools.findViewById(android.R.id.content)).getChildAt(0);
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("中国移动cmnet", dialog.getListView().getAdapter().getItem(0));
		shadowOf(dialog).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// content://telephony/carriers is the system's, readable and writable only by system apps.
		assertEquals("切换失败", ShadowToast.getTextOfLatestToast());
	}

	/** The system's APN table (content://telephony/carriers) as a list of rows. */
	public static class Carriers extends ContentProvider {
		List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override public boolean onCreate() { return true; }

		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor found = new MatrixCursor(new String[] {"_id"});
			for (int i = 0; i < rows.size(); i++)
				if (rows.get(i).getAsString("name").equals(args[0]) && rows.get(i).getAsString("apn").equals(args[1]))
					found.addRow(new Object[] {i});
			return found;
		}

		@Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return Uri.withAppendedPath(uri, "" + rows.size()); }

		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

		@Override public int delete(Uri uri, String where, String[] args) { return 0; }

		@Override public String getType(Uri uri) { return null; }
	}

	@Test
	public void telecomWapApnIsCreatedOnce() {
		Carriers carriers = Robolectric.setupContentProvider(Carriers.class, "telephony");
		ZActNetFashtion tools = Robolectric.buildActivity(ZActNetFashtion.class).setup().get();
		shadowOf((TelephonyManager) tools.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
		RoboMenuItem wap = new RoboMenuItem(1);
		wap.setTitle("中国电信ctwap");
		tools.onContextItemSelected(wap);
		assertEquals("创建接入点成功", ShadowToast.getTextOfLatestToast());
		tools.onContextItemSelected(wap);
		assertEquals("接入点已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(1, carriers.rows.size());
	}
}
