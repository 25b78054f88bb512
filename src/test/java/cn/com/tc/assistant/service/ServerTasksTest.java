package cn.com.tc.assistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.timingtask.TaskManager;
import cn.com.tc.assistant.act.Views;

import com.data.ZftNative;
import com.service.boss.BossDataLoader;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ServerStub;
import unnamed.ChannelInfo;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ServerTasksTest {
  private ServerStub server;
  private Activity activity;
  private SettingsStore2 settings;

  @Before
  public void setUp() throws Exception {
    ZftNative.loadLibrary();
    server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // the device's IMSI, which RegisterTask stores and TaskManager checks
    shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
    SettingsStore2.init(activity.getApplication());
    Views.initTaskManager(activity.getApplication());
    settings = SettingsStore2.getInstance();
    // As ZActCityBrand stores the user's choice before registering.
    settings.put("PID", "10");
    settings.put("CITYID", "10");
    settings.put("Brand", "30000");
    settings.put("Carrier", "CMCC");
  }

  @After
  public void tearDown() {
    System.clearProperty("tc.server");
    server.stop();
  }

  /** Registers like ZActCityBrand and returns the one outcome reported. */
  private String register() throws InterruptedException {
    final String[] outcome = new String[1];
    final CountDownLatch done = new CountDownLatch(1);
    new RegisterTask(activity, new ResultCallback() {
      private void report(String name) { outcome[0] = name; done.countDown(); }
      public void onDownloadError() { report("download error"); }
      public void onLimitExceeded() { report("limit"); }
      public void onNetworkError() { report("network error"); }
      public void onSuccess() { report("success"); }
      public void onUpToDate() { report("up to date"); }
    });
    assertTrue(done.await(20, TimeUnit.SECONDS));
    return outcome[0];
  }

  @Test
  public void registrationStoresUidAndInstallsTheFilesZActLogoChecks() throws Exception {
    assertEquals("success", register());
    assertNotNull(settings.get("UID"));
    assertNotNull(settings.get("YYTC_IDKEY"));
    assertNotNull(settings.get("IMSI"));
    assertTrue(settings.get("VersionID").startsWith("Data_10_10_0_30000_"));
    File dataDir = new File(activity.getFilesDir(), "10/30000");
    for (String name : new String[] {"100870072046.d", "478102313272.d", "ISIYNMJEPZOGH", "115RHE0EX8.dat", "EFLSOPPSIZNNV"}) {
      assertTrue(name, new File(dataDir, name).exists());
    }
    assertEquals(3, ZftNative.loadMobileSection(new File(dataDir, "115RHE0EX8.dat").getPath()).length / 2);
    // the plan lists and the command packages are read from the installed files
    assertEquals("全球通88元套餐", BossDataLoader.findRecord("2", 2, dataDir).getOwnerName());
    assertEquals("10086", CommandLoader.load(activity, "CXTCYL").getCommands()[0].title);
    // the ids of the INIT query that ZActMain starts on its first visit
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, TaskManager.getInstance().getInitArgs().length);
  }

  @Test
  public void updateCheckWithCurrentDataReportsAlreadyLatest() throws Exception {
    register();
    new UpdateTask(activity, UpdateType.HandType, null);
    AlertDialog dialog = null;
    for (int i = 0; i < 200 && dialog == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
      dialog = ShadowAlertDialog.getLatestAlertDialog();
    }
    assertEquals("当前为最新版本", shadowOf(dialog).getMessage().toString());
  }

  @Test
  public void emptyFeedbackIsRefusedWithoutARequest() {
    server.stop();
    new OrderTask(activity, ChannelInfo.BaseType, "", "13800000000");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
