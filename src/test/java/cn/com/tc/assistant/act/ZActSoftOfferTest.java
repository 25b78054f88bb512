package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZActSoftOfferTest {

  @Test
  public void recommendedAppDownloadOpensTheApk() {
    ZActSoftOffer offer = Robolectric.setupActivity(ZActSoftOffer.class);
    assertTrue(shadowOf(offer.webView).getLastLoadedUrl().contains("f=recomm"));
    shadowOf(offer.webView).getDownloadListener()
        .onDownloadStart("http://apps.example/sms.apk", "", "", "application/vnd.android.package-archive", 1024);
    Intent view = shadowOf(offer).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("http://apps.example/sms.apk", view.getDataString());
  }
}
