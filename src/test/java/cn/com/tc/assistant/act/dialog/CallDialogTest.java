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
public class CallDialogTest {

  @Test
  public void correctedMinutesAreSavedForThisMonth() {
    CallDialog dialog = Robolectric.setupActivity(CallDialog.class);
    dialog.editTexts[0].setText("30");
    Views.tap(dialog.getWindow().getDecorView(), "确认");
    assertTrue(dialog.isFinishing());
    MonthlyUsageStore.getInstance().reload();
    assertEquals(30, MonthlyUsageStore.getInstance().getRecord(1).getCallUsage().getResources()[0].getUsed());
  }
}
