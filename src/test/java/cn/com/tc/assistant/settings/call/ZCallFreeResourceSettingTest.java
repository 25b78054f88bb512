package cn.com.tc.assistant.settings.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZCallFreeResourceSettingTest {

  @Test
  public void quickSettingAddsFreeLocalMinutesAndBackRecalculates() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    SettingsStore2.getInstance().put("Brand", "30000");
    ZCallFreeResourceSetting screen = Robolectric.buildActivity(ZCallFreeResourceSetting.class,
        new Intent(app, ZCallFreeResourceSetting.class)).setup().get();
    ShadowLooper.idleMainLooper();
    Views.tap(screen.getWindow().getDecorView(), "快捷设置");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The first field: free minutes of local calls.
    ViewGroup row = (ViewGroup) Views.find(dialog.getWindow().getDecorView(), "拨打本地").getParent();
    ((EditText) row.getChildAt(1)).setText("100");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertNotNull(Views.find(screen.getWindow().getDecorView(), "100分钟"));
    assertEquals(100, MonthlyUsageStore.getInstance().getRecord(1).getBill().getResources()[0].getMax());

    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    for (int i = 0; i < 100 && !"修改了设置,已重新计算话费".equals(message()); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("修改了设置,已重新计算话费", message());
  }

  private static String message() {
    CharSequence text = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    return text == null ? null : text.toString();
  }
}
