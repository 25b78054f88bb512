package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;

import cn.com.tc.assistant.act.dialog.TcblDialog;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import stubs.server.ServerStub;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActHallBusinessHandleTest {
  private ServerStub server;

  @After
  public void stopServer() {
    System.clearProperty("tc.server");
    server.stop();
  }

  private static <T extends Activity> T next(Activity from, Class<T> screen) {
    return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
  }

  @Test
  public void aDownloadedPlanIsOrderedBySmsToItsNumber() throws Exception {
    server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    Views.onWifi();
    String[][] region = {{"PID", "10"}, {"CITYID", "10"}, {"Brand", "30000"}, {"Carrier", "CMCC"}};
    for (String[] kv : region) SettingsStore2.getInstance().putString(kv[0], kv[1]);

    ZActHallBusinessHandle handle = Robolectric.setupActivity(ZActHallBusinessHandle.class);
    for (int i = 0; i < 200 && Views.find(handle.getWindow().getDecorView(), "叠加包") == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    Views.tapItem(handle.getWindow().getDecorView(), "叠加包");
    ZActTcbl plans = next(handle, ZActTcbl.class);
    Views.tapItem(plans.getWindow().getDecorView(), "短信包5元");
    TcblDialog order = next(plans, TcblDialog.class);
    Views.tap(order.getWindow().getDecorView(), "确认");
    ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    assertEquals("10086", sent.getDestinationAddress());
    assertEquals("KTDXB5", sent.getText());
  }
}
