package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class ZActBusinessHallRatingTest {
  private ServerStub server;

  @After
  public void stopServer() {
    System.clearProperty("tc.server");
    server.stop();
  }

  private static RatingBar findBar(View view) {
    if (view instanceof RatingBar) return (RatingBar) view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      RatingBar found = findBar(((ViewGroup) view).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }

  @Test
  public void aSubmittedRatingReachesTheServer() throws Exception {
    server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    Views.onWifi();
    ZActBusinessHall hall = Robolectric.setupActivity(ZActBusinessHall.class);
    shadowOf(hall).clickMenuItem(4);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    findBar(dialog.getWindow().getDecorView()).setRating(4.5F);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 200 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交"); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
  }
}
