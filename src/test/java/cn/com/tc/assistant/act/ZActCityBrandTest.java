package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import cn.com.tc.assistant.Zft_Application;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class ZActCityBrandTest {
  private ServerStub server;

  @Before
  public void startServer() throws Exception {
    server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    Views.onWifi();
    Views.phoneLogs();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
  }

  @After
  public void stopServer() {
    System.clearProperty("tc.server");
    server.stop();
  }

  @Test
  public void choosingACityRegistersDownloadsTheDataAndOpensTheIntroduction() throws Exception {
    ZActCityBrand brand = Robolectric.setupActivity(ZActCityBrand.class);
    brand.valueViews[0].performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 北京, with its first city
    brand.valueViews[2].performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 中国移动, with its first brand
    brand.findViewById(2).findViewById(1).performClick();
    Intent next = null;
    for (int i = 0; i < 400 && next == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
      next = shadowOf(brand).getNextStartedActivity();
    }
    assertEquals(ZActFirstIntroduction.class.getName(), next.getComponent().getClassName());
    assertTrue(new File(Zft_Application.getInstance().getDataDirPath(), "115RHE0EX8.dat").exists());
  }
}
