package cn.com.tc.assistant.act;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.service.ZftDataBuffer;
import com.service.boss.SubscriptionSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MonthlyUsageStore;

@RunWith(RobolectricTestRunner.class)
public class ZActCallEstimateTest {

  @Test
  public void estimateBillsTheMonthsLocalMinutesAtThePlanRate() {
    SubscriptionSettings plan = new SubscriptionSettings();
    plan.setCallLimit(200); // local calls at 0.2 yuan a minute
    ZftDataBuffer.getInstance().setSubscriptionSettings(plan);
    MonthlyUsageStore.getInstance().getRecord(1).getCallUsage().deduct(2, 25);
    ZActCall call = Robolectric.setupActivity(ZActCall.class);
    Views.tap(call.getWindow().getDecorView(), "费用预估");
    ZActCallEstimate estimate = Robolectric.buildActivity(ZActCallEstimate.class,
        shadowOf(call).getNextStartedActivity()).setup().get();
    assertNotNull(Views.find(estimate.getWindow().getDecorView(), "5.00元"));
  }
}
