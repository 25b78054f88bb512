package cn.com.tc.assistant.net.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
