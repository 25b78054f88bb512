package cn.com.braretro.service.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;

import cn.com.braretro.service.ServiceCore;
import cn.com.braretro.service.timingtask.TaskManager;
import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.act.ZactNotificationDialog;

import com.evteria.android.provider.LogsContentProvider;
import com.evteria.android.provider.VarContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class SmsCommandManagerTest {
  private Application app;
  private final CountDownLatch ended = new CountDownLatch(1);
  private ProgressStage lastStage;
  private String lastMessage;

  private final CommandCallback callback = new CommandCallback() {
    public void onResult(ProgressStage stage, String message) {
      if (stage == ProgressStage.finish || stage == ProgressStage.error) {
        lastStage = stage;
        lastMessage = message;
        ended.countDown();
      }
    }
  };

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    Robolectric.setupContentProvider(LogsContentProvider.class, "cn.com.tc.assistant.callLogs.LogsContentProvider");
    // the city/brand data and the reply dictionary, as the data package installs them
    File data = new File(app.getFilesDir(), "10/30000");
    data.mkdirs();
    copy("ISIYNMJEPZOGH", new File(data, "ISIYNMJEPZOGH"));
    copy("GCZRPQUBQBKW", new File(data, "GCZRPQUBQBKW"));
    copy("dict", new File(app.getFilesDir(), "dict"));
    CommandLoader.clearCache();
    SettingsStore2.init(app);
    SmsCommandManager.init(app);
    Views.initTaskManager(app);
    TaskManager.getInstance().start();
  }

  @Test
  public void hallQuerySendsThePackageSmsStoresTheCarrierReplyAndShowsItsValues() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
    // as the business hall starts it (QueryConfirmListener)
    ServiceCore.computeDelay();
    SmsCommandManager.getInstance().registerCallback(callback);
    ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
    for (int i = 0; i < 100 && sms.getLastSentTextMessageParams() == null; i++) {
      Thread.sleep(50);
    }
    assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());
    assertEquals("CXTCYL", sms.getLastSentTextMessageParams().getText());

    app.sendBroadcast(Views.carrierReply("10086", "尊敬的客户,您套餐内剩余通话128分钟,当前余额36.50元。"));
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(ended.await(10, TimeUnit.SECONDS));
    assertEquals(ProgressStage.finish, lastStage);
    assertEquals("128", value("TCSY"));
    assertEquals("3650", value("SSYE"));
    assertFalse(SmsCommandManager.getInstance().isQuerying());

    // The end of the reconciliation opens the balance window with the replies' values.
    shadowOf(Looper.getMainLooper()).idle();
    Robolectric.buildActivity(ZactNotificationDialog.class, shadowOf(app).getNextStartedActivity()).setup();
    View window = Views.windows(app).get(0); // added in onStart, before the activity's own
    assertNotNull(Views.find(window, "128分钟"));
    assertNotNull(Views.find(window, "36.50元"));
  }

  @Test
  public void refusedSmsPermissionEndsTheQueryWithItsError() throws Exception {
    shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
    SmsCommandManager.getInstance().registerCallback(callback);
    SmsCommandManager.getInstance().startQuery(TaskManager.getInstance().getTaskArgs("D4"), 300000, 900000);

    assertTrue(ended.await(10, TimeUnit.SECONDS));
    assertEquals(ProgressStage.error, lastStage);
    assertTrue(lastMessage.contains("禁用了短信权限"));
    assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
  }

  private String value(String name) {
    Cursor cursor = app.getContentResolver().query(VarContract.CONTENT_URI, new String[] {"value"}, "name=?", new String[] {name}, null);
    String value = cursor.moveToFirst() ? cursor.getString(0) : null;
    cursor.close();
    return value;
  }

  private void copy(String resource, File to) throws Exception {
    InputStream in = getClass().getResourceAsStream(resource);
    FileOutputStream out = new FileOutputStream(to);
    byte[] buffer = new byte[1024];
    for (int n; (n = in.read(buffer)) > 0; ) {
      out.write(buffer, 0, n);
    }
    in.close();
    out.close();
  }
}
