package cn.com.tc.assistant.act.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallDialog_sendSmsTest {

  @Test
  public void queryWithoutACarrierNumberIsRefused() {
    CallDialog_sendSms dialog = Robolectric.setupActivity(CallDialog_sendSms.class);
    dialog.codeEdit.setText("CXYE");
    dialog.numberEdit.setText("");
    Object lastSent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    Views.find(dialog.getWindow().getDecorView(), "确认").performClick();
    assertSame(lastSent, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    assertFalse(dialog.isFinishing());
    assertEquals("请正确填写内容", ShadowToast.getTextOfLatestToast());
  }
}
