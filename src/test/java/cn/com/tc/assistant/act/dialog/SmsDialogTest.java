package cn.com.tc.assistant.act.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MonthlyUsageStore;

@RunWith(RobolectricTestRunner.class)
public class SmsDialogTest {

  @Test
  public void confirmedCountIsSavedAsThisMonthsSentSms() {
    SmsDialog dialog = Robolectric.setupActivity(SmsDialog.class);
    dialog.countEdit.setText("37");
    Views.find(dialog.getWindow().getDecorView(), "确认").performClick();
    assertTrue(dialog.isFinishing());
    MonthlyUsageStore.getInstance().reload();
    assertEquals(37, MonthlyUsageStore.getInstance().getRecord(1).getSmsUsage().getResources()[0].getUsed());
  }

  @Test
  public void countRepliedToTheSmsQueryFillsTheField() {
    SmsDialog dialog = Robolectric.setupActivity(SmsDialog.class);
    Views.tap(dialog.getWindow().getDecorView(), "短信查询");
    // back from SmsDialog_sendSms, the query sent; the engine then broadcasts the replied value
    shadowOf(dialog).receiveResult(shadowOf(dialog).getNextStartedActivity(), 0, null);
    Intent value = new Intent("cn.com.wali.zft.plugin.var").putExtra("key", "DXYL").putExtra("value", "23");
    RuntimeEnvironment.getApplication().sendBroadcast(value);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("23", dialog.countEdit.getText().toString());
  }
}
