package cn.com.tc.assistant.act.subpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActHallSubPageTest {

  @Test
  public void balanceReminderIsStoredInCents() {
    // the extras the hall passes for its reconciled balance
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("name", "36.50").putExtra("value", "实时余额")
        .putExtra("unit", "元").putExtra("varable", "SSYE");
    ZActHallSubPage page = Robolectric.buildActivity(ZActHallSubPage.class, intent).setup().get();
    assertNotNull(Views.find(page.getWindow().getDecorView(), "实时余额"));
    Views.tap(page.getWindow().getDecorView(), "设置余额提醒");
    page.inputField.setText("50");
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("5000", SettingsStore2.getInstance().get("limit_ssye"));
  }
}
