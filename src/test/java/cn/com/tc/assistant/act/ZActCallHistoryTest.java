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
public class ZActCallHistoryTest {

  @Test
  public void billShowsThePeriodsLocalMinutesAtThePlanRate() {
    SubscriptionSettings plan = new SubscriptionSettings();
    plan.setCallLimit(300); // local calls at 0.3 yuan a minute
    ZftDataBuffer.getInstance().setSubscriptionSettings(plan);
    MonthlyUsageStore.getInstance().getRecord(1).getCallUsage().deduct(2, 10);
    ZActCall call = Robolectric.setupActivity(ZActCall.class);
    Views.tap(call.getWindow().getDecorView(), "历史账单");
    ZActCallHistory history = Robolectric.buildActivity(ZActCallHistory.class,
        shadowOf(call).getNextStartedActivity()).setup().get();
    assertNotNull(Views.find(history.getWindow().getDecorView(), "3.00元"));
  }
}
