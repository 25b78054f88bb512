package cn.com.tc.assistant.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.tc.assistant.service.ErrorListener;
import cn.com.tc.assistant.service.FavInfoLoader;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ServerStub;

@RunWith(RobolectricTestRunner.class)
public class ZActFavInformationTest {
  private ServerStub server;

  @After
  public void stopServer() {
    System.clearProperty("tc.server");
    server.stop();
  }

  private void fetchTheDaysAnnouncements() throws Exception {
    server = ServerStub.start(0, new File("stubs/server-data"));
    System.setProperty("tc.server", "http://127.0.0.1:" + server.getPort());
    Views.onWifi();
    final CountDownLatch saved = new CountDownLatch(1);
    // as the main screen fetches the day's announcements
    new FavInfoLoader(RuntimeEnvironment.getApplication(), new ErrorListener() {
      public void onFavInfoReady() { saved.countDown(); }
    });
    assertTrue(saved.await(20, TimeUnit.SECONDS));
  }

  @Test
  public void theMainScreensNoticeBarShowsTheSavedAnnouncements() throws Exception {
    fetchTheDaysAnnouncements();
    ZActMain main = Robolectric.setupActivity(ZActMain.class);
    shadowOf(main).getNextStartedActivity(); // the first visit's SMS app offer
    // the first of the four gives its place to the plan-setting tip
    ViewFlipper bar = main.noticeBar.getFlipper();
    assertEquals(4, bar.getChildCount());
    assertEquals("节假日流量提示", ((TextView) bar.getChildAt(3)).getText().toString());
    bar.getChildAt(3).performClick();
    assertEquals(ZActFavInformation.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aSavedAnnouncementOpensItsPageOnTheServer() throws Exception {
    fetchTheDaysAnnouncements();

    ZActFavInformation list = Robolectric.setupActivity(ZActFavInformation.class);
    Views.tapItem(list.getWindow().getDecorView(), "资费通数据更新");
    ZActFavDetail detail = Robolectric.buildActivity(ZActFavDetail.class,
        shadowOf(list).getNextStartedActivity()).setup().get();
    String url = shadowOf(detail.webView).getLastLoadedUrl();
    assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getPort() + "/bizcontrol/announce.jsp?"));
    assertTrue(url, url.endsWith("aid=1"));
    // the page at that address is the announcement's
    String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(page, page.contains("资费通数据更新") && page.contains("北京移动资费数据已更新"));
  }
}
