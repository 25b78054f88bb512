package cn.com.tc.assistant.act.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZActHelpCallTest {

  private static WebView findWeb(View view) {
    if (view instanceof WebView) return (WebView) view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      WebView found = findWeb(((ViewGroup) view).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }

  @Test
  public void showsTheCallHelpPage() {
    ZActHelpCall help = Robolectric.setupActivity(ZActHelpCall.class);
    assertEquals("file:///android_asset/call.html",
        shadowOf(findWeb(help.getWindow().getDecorView())).getLastLoadedUrl());
  }
}
