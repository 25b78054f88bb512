package cn.com.tc.assistant.act.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetDialogTest {

  @Test
  public void correctedTrafficGoesToTheServiceAndBackToTheCaller() {
    NetDialog dialog = Robolectric.setupActivity(NetDialog.class);
    dialog.usedEdit.setText("1.5");
    shadowOf(dialog).clearStartedServices(); // the application's own start
    Views.tap(dialog.getWindow().getDecorView(), "确认");
    Intent service = shadowOf(dialog).getNextStartedService();
    assertEquals("mobile_hs", service.getStringExtra("target"));
    assertEquals(1572864L, service.getLongExtra("custom1", 0));
    assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    assertEquals("1.50MB", shadowOf(dialog).getResultIntent().getStringExtra("s_used"));
  }
}
