package cn.com.tc.assistant.act;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.service.ZftDataBuffer;
import com.service.boss.ChargeUnit;
import com.service.boss.SubscriptionSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;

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

  @Test
  public void usageOfAnEndedPeriodShowsUnderLastMonth() {
    SubscriptionSettings plan = new SubscriptionSettings();
    plan.setCallLimit(300);
    ZftDataBuffer.getInstance().setSubscriptionSettings(plan);
    MonthlyUsageStore store = MonthlyUsageStore.getInstance();
    store.getRecord(1).getCallUsage().deduct(2, 10);
    store.save();
    // The usage was saved the day before this period's billing day: that period has ended.
    File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "call_setting");
    saved.setLastModified(store.getRecord(1).getStartMillis() - 86400000L);
    SettingsStore2.init(RuntimeEnvironment.getApplication());

    ZActCallHistory history = Robolectric.setupActivity(ZActCallHistory.class);
    View root = history.getWindow().getDecorView();
    assertNotNull(Views.find(root, "0.00元"));
    history.footerLayout.findViewById(1).performClick(); // 上月
    assertNotNull(Views.find(root, "3.00元"));
  }

  @Test
  public void billTotalAddsLongDistanceMinutesBilledPerSixSeconds() {
    SubscriptionSettings plan = new SubscriptionSettings();
    plan.setCallLimit(300); // local calls at 0.3 yuan a minute
    plan.setBillingStep(60); // long distance at 0.06 yuan per six seconds
    plan.setBonusUnit(ChargeUnit.E6Second);
    ZftDataBuffer.getInstance().setSubscriptionSettings(plan);
    MonthlyUsageStore.getInstance().getRecord(1).getCallUsage().deduct(2, 10);
    MonthlyUsageStore.getInstance().getRecord(1).getCallUsage().deduct(4, 10);
    ZActCall call = Robolectric.setupActivity(ZActCall.class);
    Views.tap(call.getWindow().getDecorView(), "历史账单");
    ZActCallHistory history = Robolectric.buildActivity(ZActCallHistory.class,
        shadowOf(call).getNextStartedActivity()).setup().get();
    View root = history.getWindow().getDecorView();
    assertNotNull(Views.find(root, "3.00元"));
    assertNotNull(Views.find(root, "6.00元"));
    assertNotNull(Views.find(root, "9.00元"));
  }
}
