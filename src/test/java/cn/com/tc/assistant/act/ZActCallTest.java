package cn.com.tc.assistant.act;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
