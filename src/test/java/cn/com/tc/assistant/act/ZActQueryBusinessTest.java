package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class ZActQueryBusinessTest {

  @Test
  public void confirmedQuerySendsTheServiceQueryTo10086() {
    ZActQueryBusiness business = Robolectric.setupActivity(ZActQueryBusiness.class);
    business.findViewById(2).findViewById(1).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    assertEquals("10086", sent.getDestinationAddress());
    assertEquals("0000", sent.getText());
  }
}
