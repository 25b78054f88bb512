package cn.com.tc.assistant.act.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class LimitDialogTest {

  private LimitDialog acknowledge() {
    // as the traffic monitor opens it
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("title", "流量提醒")
        .putExtra("content", "本月流量已超过上限").putExtra("clazz", "net");
    LimitDialog dialog = Robolectric.buildActivity(LimitDialog.class, intent).setup().get();
    Views.tap(dialog.getWindow().getDecorView(), "我知道了");
    return dialog;
  }

  @Test
  public void eachAcknowledgementOfTheTrafficLimitIsCounted() {
    assertTrue(acknowledge().isFinishing());
    assertEquals("1", SettingsStore2.getInstance().get("net_limit_times"));
    acknowledge();
    assertEquals("2", SettingsStore2.getInstance().get("net_limit_times"));
  }
}
