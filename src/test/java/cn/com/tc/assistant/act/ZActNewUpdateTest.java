package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZActNewUpdateTest {

  @Test
  public void confirmingTheUpdateOpensItsDownloadAddress() {
    // the extras the main screen's update notice passes
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("message", "新版本")
        .putExtra("messagePage", "<p>修正了通话计费</p>").putExtra("dpath", "http://download.example/zft.apk");
    ZActNewUpdate update = Robolectric.buildActivity(ZActNewUpdate.class, intent).setup().get();
    Views.tap(update.getWindow().getDecorView(), "确认升级");
    Intent download = shadowOf(update).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, download.getAction());
    assertEquals("http://download.example/zft.apk", download.getDataString());
  }
}
