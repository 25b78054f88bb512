package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZActDubSmsTest {

  @Test
  public void scanListsTheSmsSentToFeeChargingNumbers() throws Exception {
    Views.phoneLogs(new Object[] {"13800138000", "晚上一起吃饭"}, new Object[] {"10661234", "DG1234"});
    ZActDubSms dub = Robolectric.setupActivity(ZActDubSms.class);
    Views.tap(dub.getWindow().getDecorView(), dub.getString(R.string.dub_scan));
    for (int i = 0; i < 100 && Views.find(dub.getWindow().getDecorView(), "10661234") == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotNull(Views.find(dub.getWindow().getDecorView(), "10661234"));
  }
}
