package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.SmsManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActScoreTest {

  @Test
  public void confirmedOfferSendsItsExchangeSms() throws Exception {
    SettingsStore2.getInstance().putString("CITYID", "10");
    SettingsStore2.getInstance().putString("Brand", "30000");
    File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), "10/30000");
    data.mkdirs();
    Files.copy(new File("stubs/server-data/packages/10/30000/TFRZEEUZZBNVE").toPath(), new File(data, "TFRZEEUZZBNVE").toPath());
    ZActScore score = Robolectric.setupActivity(ZActScore.class);
    Views.tap(score.getWindow().getDecorView(), "积分兑换30分钟通话");
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    assertEquals("10086", sent.getDestinationAddress());
    assertEquals("DHYY30", sent.getText());
  }
}
