package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.com.tc.assistant.act.dialog.CdmaDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActFirstIntroductionTest {

  @Test
  public void threeTapsThroughThePagesOpenTheMainScreenOnce() {
    ZActFirstIntroduction intro = Robolectric.setupActivity(ZActFirstIntroduction.class);
    for (int page = 1; page <= 3; page++) {
      intro.findViewById(page).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(ZActMain.class.getName(),
        shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    assertEquals("true", SettingsStore2.getInstance().get("first_introduction"));
  }

  @Test
  public void aChinaTelecomSimIsToldHowCallTimeIsCounted() {
    TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(telephony).setSimOperator("46003");
    ZActFirstIntroduction intro = Robolectric.setupActivity(ZActFirstIntroduction.class);
    assertEquals(CdmaDialog.class.getName(),
        shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
  }
}
