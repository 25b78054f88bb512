package cn.com.tc.assistant.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.service.RegisterTask;
import cn.com.tc.assistant.settings.call.ZCallFavDefultList;
import cn.com.tc.assistant.service.ResultCallback;

import com.data.ZftNative;
import com.service.ZftDataBuffer;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ServerStub;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZTcSettingTest {
  private ServerStub server;

  @After
  public void tearDown() {
    System.clearProperty("tc.server");
    server.stop();
  }

  @Test
  public void voicePlanPickedFromTheListIsDownloadedAndShown() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ZftNative.loadLibrary();
    server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    SettingsStore2 settings = SettingsStore2.getInstance();
    settings.put("PID", "10");
    settings.put("CITYID", "10");
    settings.put("Brand", "30000");
    // Registration (as ZActCityBrand runs it) stores YYTC_IDKEY and installs the plan data.
    final CountDownLatch registered = new CountDownLatch(1);
    new RegisterTask(Robolectric.buildActivity(android.app.Activity.class).setup().get(), new ResultCallback() {
      public void onDownloadError() {}
      public void onLimitExceeded() {}
      public void onNetworkError() {}
      public void onSuccess() { registered.countDown(); }
      public void onUpToDate() {}
    });
    assertTrue(registered.await(20, TimeUnit.SECONDS));

    ZTcSetting plans = Robolectric.buildActivity(ZTcSetting.class, new Intent(app, ZTcSetting.class)).setup().get();
    Views.tapItem(plans.getWindow().getDecorView(), "基础套餐");
    Intent opened = shadowOf(plans).getNextStartedActivity();
    ZCallFavDefultList picker = Robolectric.buildActivity(ZCallFavDefultList.class, opened).setup().get();
    Views.tapItem(picker.getWindow().getDecorView(), "全球通88元套餐");
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 200 && !picker.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(picker.isFinishing());
    assertEquals("2", settings.get("YYTCID"));
    assertEquals("全球通88元套餐", ZftDataBuffer.getInstance().getSubscriptionSettings().getOwnerName());
    plans = Robolectric.buildActivity(ZTcSetting.class, new Intent(app, ZTcSetting.class)).setup().get();
    assertTrue(Views.find(plans.getWindow().getDecorView(), "全球通88元套餐") != null);
  }
}
