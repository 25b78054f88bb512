package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.telephony.SmsManager;

import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.timingtask.TaskManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZActBusinessHallTest {

  /** A manual reconciliation on the hall, answered by the carrier's reply; the hall showing label. */
  private ZActBusinessHall reconcile(String reply, String label) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
    // the command packages, task file and reply dictionary of the stand-in's data package
    File data = new File(app.getFilesDir(), "10/30000");
    data.mkdirs();
    String pkg = "stubs/server-data/packages/10/30000/";
    Files.copy(new File(pkg + "ISIYNMJEPZOGH").toPath(), new File(data, "ISIYNMJEPZOGH").toPath());
    Files.copy(new File(pkg + "GCZRPQUBQBKW").toPath(), new File(data, "GCZRPQUBQBKW").toPath());
    Files.copy(new File(pkg + "root/dict").toPath(), new File(app.getFilesDir(), "dict").toPath());
    CommandLoader.clearCache();
    Views.initTaskManager(app);
    TaskManager.getInstance().start();
    // not on or the day before the billing day
    SettingsStore2.getInstance().putString("BALANCEDAY", "" + ((Calendar.getInstance().get(Calendar.DATE) + 2) % 28 + 1));

    ZActBusinessHall hall = Robolectric.setupActivity(ZActBusinessHall.class);
    ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
    Object before = sms.getLastSentTextMessageParams();
    hall.findViewById(2).findViewById(1).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    for (int i = 0; i < 100 && sms.getLastSentTextMessageParams() == before; i++) {
      Thread.sleep(50);
    }
    assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());

    app.sendBroadcast(Views.carrierReply("10086", reply));
    for (int i = 0; i < 100 && Views.find(hall.getWindow().getDecorView(), label) == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertNotNull(Views.find(hall.getWindow().getDecorView(), label));
    return hall;
  }

  @Test
  public void manualReconciliationSendsTheQueryAndShowsTheRepliedValue() throws Exception {
    ZActBusinessHall hall = reconcile("尊敬的客户,您本月已产生话费36.50元。", "实时话费");
    assertNotNull(Views.find(hall.getWindow().getDecorView(), "36.50"));
  }

  @Test
  public void theReconciledPointsOpenTheScoreExchange() throws Exception {
    ZActBusinessHall hall = reconcile("尊敬的客户,您当前积分1280分。", "当前积分");
    assertNotNull(Views.find(hall.getWindow().getDecorView(), "1280"));
    Views.tap(hall.getWindow().getDecorView(), "当前积分");
    assertEquals(ZActScore.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
  }

}
