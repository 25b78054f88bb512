package cn.com.tc.assistant.service;

import static org.junit.Assert.assertEquals;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.act.ZActLogo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class UsageUploadTest {
  private ServerStub server;

  @After
  public void stopServer() {
    System.clearProperty("tc.server");
    server.stop();
  }

  @Test
  public void leavingTheSplashUploadsTheCountedLaunchesOnceADay() throws Exception {
    server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    Views.onWifi();
    // files/log as UsageLog keeps it: never uploaded, three launches on an earlier day
    File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log");
    DataOutputStream out = new DataOutputStream(new FileOutputStream(log));
    out.writeUTF("");
    out.writeShort(1);
    out.writeUTF("2012-12-01");
    out.writeInt(3);
    out.close();

    Robolectric.buildActivity(ZActLogo.class).setup().pause().stop();
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    for (int i = 0; i < 200 && !(today + " 0").equals(read(log)); i++) {
      Thread.sleep(50);
    }
    // the server took the upload: today is marked done and the uploaded days are dropped
    assertEquals(today + " 0", read(log));
  }

  /** The last upload's date and the number of days still counted. */
  private static String read(File log) throws Exception {
    DataInputStream in = new DataInputStream(new FileInputStream(log));
    try {
      return in.readUTF() + " " + in.readShort();
    } catch (Exception e) {
      return null;
    } finally {
      in.close();
    }
  }
}
