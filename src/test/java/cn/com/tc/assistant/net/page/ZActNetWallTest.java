package cn.com.tc.assistant.net.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import cn.com.tc.assistant.act.Views;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.FirewallHelper;

@RunWith(RobolectricTestRunner.class)
public class ZActNetWallTest {

	@Test
	public void switchingTheFirewallOnSaysRootIsMissing() throws InterruptedException {
		ZActNetMain main = Robolectric.setupActivity(ZActNetMain.class);
		Views.tap(main.getWindow().getDecorView(), "防火墙");
		ZActNetWall wall = Robolectric.buildActivity(ZActNetWall.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The loading dialog covers the page until the app list has loaded on its own thread.
		Dialog loading = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 500 && loading.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Item 1 of the button bar is "开启监控".
		wall.buttonBar.findViewById(1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("联网监控功能需要ROOT权限才可以正常使用", ShadowToast.getTextOfLatestToast());
		assertFalse(FirewallHelper.isEnabled(wall));
	}
}
