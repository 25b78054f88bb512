package cn.com.braretro.service.timingtask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import cn.com.braretro.service.command.CommandLoader;
import cn.com.tc.assistant.act.Views;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ScheduledReceiverTest {
  private final TimeZone zone = TimeZone.getDefault();

  @After
  public void restoreZone() {
    TimeZone.setDefault(zone);
  }

  @Test
  public void theRepeatAlarmStartsTheReconciliationOfTheCurrentHour() throws Exception {
    // a zone where it is 10 o'clock now: the daily query is not sent from 20:00 on
    long hour = System.currentTimeMillis() / 3600000 % 24;
    TimeZone.setDefault(new SimpleTimeZone((int) (10 - hour) * 3600000, "test"));
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
    File data = new File(app.getFilesDir(), "10/30000");
    data.mkdirs();
    Files.copy(new File("stubs/server-data/packages/10/30000/ISIYNMJEPZOGH").toPath(), new File(data, "ISIYNMJEPZOGH").toPath());
    // a task file whose D4 line (query CXTCYL) is due this hour
    Files.write(new File(data, "GCZRPQUBQBKW").toPath(), "T2 * * * 10 D4 067088084067089076\n".getBytes("UTF-8"));
    CommandLoader.clearCache();
    SettingsStore2.getInstance().putString("task_getdata_last_day", "0");
    Views.initTaskManager(app);
    TaskManager.getInstance().start();

    app.sendBroadcast(new Intent("com.evteria.taskmanager.repeat"));
    shadowOf(Looper.getMainLooper()).idle();
    ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
    // (a query thread of an earlier test may still send its SMS here)
    for (int i = 0; i < 100 && (sms.getLastSentTextMessageParams() == null
        || !"CXTC".equals(sms.getLastSentTextMessageParams().getText())); i++) {
      Thread.sleep(50);
    }
    assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());
    assertEquals("CXTC", sms.getLastSentTextMessageParams().getText());
    assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DATE)),
        SettingsStore2.getInstance().get("task_getdata_last_day"));
  }
}
