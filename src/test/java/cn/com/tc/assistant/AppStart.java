package cn.com.tc.assistant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.com.tc.assistant.act.Views;

import stubs.server.ServerStub;

/**
 * The start command (README: mvn -B test -Dtest=AppStart), not a test: surefire's default includes
 * leave it out of the plain test run. It starts the stand-in server on 127.0.0.1, then runs the app
 * under Robolectric as a phone does: the manifest's Application, then its launcher activity, the
 * main looper running on simulated time, following each activity that gets started. For each screen
 * it prints the texts shown and saves a PNG under target/screens/. Where a screen waits for the user,
 * it takes the step a new user takes (see act()).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  private final File screens = new File("target/screens");
  private int shot;
  private final Set<Activity> acted = new HashSet<>();

  @Test
  public void start() throws Exception {
    ServerStub server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    try {
      run();
    } finally {
      System.clearProperty("tc.server");
      server.stop();
    }
  }

  private void run() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
        Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS,
        Manifest.permission.READ_CALL_LOG, Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE);
    TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(telephony).setSubscriberId("460001234567890");
    shadowOf(telephony).setDeviceId("860000000000001");
    shadowOf(telephony).setSimOperator("46000");
    Views.phoneLogs(); // the phone's call log and SMS store, empty
    screens.mkdirs();
    Activity current = Robolectric.buildActivity(Class.forName("cn.com.tc.assistant.act.ZActLogo")
        .asSubclass(Activity.class)).setup().get();
    List<String> seen = new ArrayList<>();
    for (int step = 0; step < 40 && current != null; step++) {
      idle(3);
      show(current);
      Intent next = shadowOf(app).getNextStartedActivity();
      if (next == null) {
        if (!act(current)) {
          break;
        }
        continue;
      }
      String name = next.getComponent().getClassName();
      seen.add(name.substring(name.lastIndexOf('.') + 1));
      current = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
    }
    System.out.println("Screens: ZActLogo > " + String.join(" > ", seen));
  }

  /** Runs the main looper on simulated time while background work goes on for real. */
  private static void idle(int seconds) throws InterruptedException {
    for (int i = 0; i < seconds * 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(100);
    }
  }

  /**
   * The step a new user takes on a screen that waits for one; false when there is none. A screen
   * that has taken its step waits (true) for the work it started.
   */
  private boolean act(Activity screen) throws Exception {
    View root = screen.getWindow().getDecorView();
    switch (screen.getClass().getSimpleName()) {
      case "ZActPrivate":
        Views.tap(root, "同意");
        return true;
      case "ZActCityBrand":
        // every field still unset gets its first choice (北京 and its first city; carrier and
        // brand come from the SIM), then 确认 registers
        while (Views.find(root, "请点击选择") != null) {
          Views.tap(root, "请点击选择");
          shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
        if (acted.add(screen)) {
          Views.tap(root, "确认");
        }
        return true;
      case "ZActFirstIntroduction":
        for (int page = 3; page > 0; page--) {
          if (screen.findViewById(page) != null) {
            screen.findViewById(page).performClick();
            return true;
          }
        }
        return false;
      default:
        return false;
    }
  }

  private void show(Activity screen) throws Exception {
    String name = screen.getClass().getSimpleName();
    Dialog dialog = ShadowDialog.getLatestDialog();
    View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
        : screen.getWindow().getDecorView();
    List<String> texts = new ArrayList<>();
    collect(root, texts);
    System.out.println("== " + name + (root == screen.getWindow().getDecorView() ? "" : " (dialog)") + ": "
        + String.join(" | ", texts));
    if (root.getWidth() > 0 && root.getHeight() > 0) {
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File file = new File(screens, String.format("%02d_%s.png", ++shot, name));
      try (FileOutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    }
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString().replace('\n', ' '));
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
