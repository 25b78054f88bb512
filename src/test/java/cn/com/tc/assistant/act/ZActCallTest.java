package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.com.tc.assistant.settings.ZTcSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.MonthlyUsageStore;

@RunWith(RobolectricTestRunner.class)
public class ZActCallTest {

  @Test
  public void showsTheMinutesBilledThisMonth() {
    // 25 minutes of local calls billed into this month's record, as the call-log billing does
    MonthlyUsageStore.getInstance().getRecord(1).getCallUsage().deduct(2, 25);
    MonthlyUsageStore.getInstance().save();
    ZActCall call = Robolectric.setupActivity(ZActCall.class);
    assertNotNull(Views.find(call.getWindow().getDecorView(), "25分钟"));
  }

  @Test
  public void historyWithoutAPlanAsksForThePlanFirst() {
    ZActCall call = Robolectric.setupActivity(ZActCall.class);
    Views.tap(call.getWindow().getDecorView(), "历史账单");
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(ZTcSetting.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
  }
}
