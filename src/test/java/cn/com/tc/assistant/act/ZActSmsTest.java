package cn.com.tc.assistant.act;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MonthlyUsageStore;

@RunWith(RobolectricTestRunner.class)
public class ZActSmsTest {

  @Test
  public void showsTheSmsSentThisMonth() {
    // 12 SMS counted into this month's record, as the SMS log transfer does
    MonthlyUsageStore.getInstance().getRecord(1).getSmsUsage().deduct(2, 12);
    MonthlyUsageStore.getInstance().save();
    ZActSms sms = Robolectric.setupActivity(ZActSms.class);
    assertNotNull(Views.find(sms.getWindow().getDecorView(), "12条"));
  }
}
