package cn.com.tc.assistant.act.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
