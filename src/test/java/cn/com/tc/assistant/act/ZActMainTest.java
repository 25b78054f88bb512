package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.tc.assistant.act.dialog.DownloadSmsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActMainTest {

  @Test
  public void firstVisitOffersTheSmsAppOnce() {
    ZActMain main = Robolectric.setupActivity(ZActMain.class);
    assertEquals(DownloadSmsDialog.class.getName(),
        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertEquals("true", SettingsStore2.getInstance().get("firstGoMain"));
  }

  @Test
  public void offeredUpdateKeepsItsTitleMessageAndAddress() {
    ZActMain main = Robolectric.setupActivity(ZActMain.class);
    main.onCustomUpdate("新版本", "修正了通话计费", "http://download.example/zft.apk");
    shadowOf(Looper.getMainLooper()).idle();
    SettingsStore2 settings = SettingsStore2.getInstance();
    assertEquals("新版本", settings.get("version_updata_message_title"));
    assertEquals("修正了通话计费", settings.get("version_updata_message"));
    assertEquals("http://download.example/zft.apk", settings.get("version_updata_url"));
  }
}
