package cn.com.tc.assistant.net.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import unnamed.ApnUtils;
import unnamed.ApnUtilsTest;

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

	@Test
	public void telecomWapApnIsCreatedOnce() {
		Robolectric.buildContentProvider(ApnUtilsTest.Carriers.class).create("telephony");
		ZActNetFashtion tools = Robolectric.buildActivity(ZActNetFashtion.class).setup().get();
		shadowOf((TelephonyManager) tools.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
		RoboMenuItem wap = new RoboMenuItem(1);
		wap.setTitle("中国电信ctwap");
		tools.onContextItemSelected(wap);
		assertEquals("创建接入点成功", ShadowToast.getTextOfLatestToast());
		tools.onContextItemSelected(wap);
		assertEquals("接入点已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ApnUtils.queryApns(tools, "中国电信ctwap", "ctwap").size());
	}
}
