package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.tc.assistant.AppConfig;
import cn.com.tc.assistant.Zft_Application;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActLogoTest {

  private String nextScreenAfterSplash() {
    ZActLogo logo = Robolectric.setupActivity(ZActLogo.class);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    return shadowOf(logo).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void unknownSubscriberIsShownTheAgreement() {
    assertEquals(ZActPrivate.class.getName(), nextScreenAfterSplash());
  }

  @Test
  public void registeredSubscriberWithCompleteDataGoesToTheMainScreen() throws Exception {
    SettingsStore2 settings = SettingsStore2.getInstance();
    settings.putString("IMSI", AppConfig.getDefaultImsi());
    settings.putString("UID", "42");
    settings.putString("VersionID", "Data_1_2_0_3_1");
    File dir = new File(Zft_Application.getInstance().getDataDirPath());
    dir.mkdirs();
    for (String name : new String[] {"100870072046.d", "478102313272.d", "ISIYNMJEPZOGH", "115RHE0EX8.dat", "EFLSOPPSIZNNV"}) {
      new File(dir, name).createNewFile();
    }
    assertEquals(ZActMain.class.getName(), nextScreenAfterSplash());
  }
}
