package cn.com.tc.assistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.act.ZActMain;
import cn.com.tc.assistant.act.ZActNewUpdate;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStub;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ClientUpdateTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private ServerStub server;

  @After
  public void stopServer() {
    System.clearProperty("tc.server");
    server.stop();
  }

  @Test
  public void aNewerClientOnTheServerIsOfferedThroughTheUpdatePage() throws Exception {
    // the stand-in holds a newer client, announced in the status bar (DisplayPosition 11)
    String client = new String(Files.readAllBytes(new File("stubs/server-data/client.json").toPath()), "UTF-8");
    Files.write(new File(folder.getRoot(), "client.json").toPath(), client.replace("4.5.0", "4.6.0")
        .replace("\"10\"", "\"11\"").replace("当前版本", "新增流量提醒").getBytes("UTF-8"));
    server = ServerStub.start(0, folder.getRoot());
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    Views.onWifi();
    // today's automatic check is done: only the user's check runs
    SettingsStore2.getInstance().putString("last_versionupdate_day", "" + Calendar.getInstance().get(Calendar.DATE));
    ZActMain main = Robolectric.setupActivity(ZActMain.class);
    ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
    top.topActivity = new ComponentName(main, ZActMain.class);
    shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

    shadowOf(main).clickMenuItem(2);
    NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notice = null;
    for (int i = 0; i < 200 && notice == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
      notice = shadowOf(notices).getNotification(1090723);
    }
    assertNotNull(notice);
    assertEquals("您可以升级到:ANDROIDZFT_4.6.0", shadowOf(notice).getContentText().toString());
    Intent open = shadowOf(notice.contentIntent).getSavedIntent();
    assertEquals("http://127.0.0.1:" + server.getPort() + "/client/ANDROIDZFT_4.6.0.apk", open.getStringExtra("dpath"));
    ZActNewUpdate page = Robolectric.buildActivity(ZActNewUpdate.class, open).setup().get();
    assertEquals("<p>新增流量提醒</p>",
        shadowOf(Views.findWeb(page.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data);
  }
}
