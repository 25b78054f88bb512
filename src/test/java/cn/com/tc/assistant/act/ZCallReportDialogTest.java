package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.service.ZftDataBuffer;
import com.service.boss.SubscriptionSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZCallReportDialogTest {

  @Test
  public void endedCallIsSummarisedWithItsMinutesAndEstimatedFee() {
    ZftDataBuffer.getInstance().setSubscriptionSettings(new SubscriptionSettings());
    // as CallLogObserver starts it after a 95-second local call billed at 0.4 yuan
    Intent intent = new Intent(Intent.ACTION_VIEW)
        .putExtra("com.service.phone.During", 95L).putExtra("com.service.phone.Money", 400L)
        .putExtra("com.service.phone.CallType", 1);
    ZCallReportDialog report = Robolectric.buildActivity(ZCallReportDialog.class, intent).setup().get();
    assertEquals("通话已结束,时长2分钟,费用预估0.4元", ShadowToast.getTextOfLatestToast());
    assertTrue(report.isFinishing());
  }
}
