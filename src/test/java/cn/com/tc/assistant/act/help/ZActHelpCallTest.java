package cn.com.tc.assistant.act.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZActHelpCallTest {

  @Test
  public void showsTheCallHelpPage() {
    ZActHelpCall help = Robolectric.setupActivity(ZActHelpCall.class);
    assertEquals("file:///android_asset/call.html",
        shadowOf(Views.findWeb(help.getWindow().getDecorView())).getLastLoadedUrl());
  }
}
