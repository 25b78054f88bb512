package cn.com.tc.assistant.act;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.service.ZftDataBuffer;
import com.service.boss.QuotaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MonthlyUsageStore;

@RunWith(RobolectricTestRunner.class)
public class ZActSmsEstimateTest {

  @Test
  public void estimateBillsTheMonthsSmsAtThePlanPrice() {
    QuotaConfig price = new QuotaConfig();
    price.setMaxFree(100); // 0.1 yuan an SMS
    ZftDataBuffer.getInstance().setQuotaConfig(price);
    MonthlyUsageStore.getInstance().getRecord(1).getSmsUsage().deduct(2, 12);
    ZActSms sms = Robolectric.setupActivity(ZActSms.class);
    Views.tap(sms.getWindow().getDecorView(), "费用预估");
    ZActSmsEstimate estimate = Robolectric.buildActivity(ZActSmsEstimate.class,
        shadowOf(sms).getNextStartedActivity()).setup().get();
    assertNotNull(Views.find(estimate.getWindow().getDecorView(), "1.20元"));
  }
}
