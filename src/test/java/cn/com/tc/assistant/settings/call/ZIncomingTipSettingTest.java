package cn.com.tc.assistant.settings.call;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.View;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZIncomingTipSettingTest {

  @Test
  public void switchedOffWindowIsNotShownWhenThePhoneRings() {
    Application app = RuntimeEnvironment.getApplication();
    ZIncomingTipSetting screen = Robolectric.buildActivity(ZIncomingTipSetting.class,
        new Intent(app, ZIncomingTipSetting.class)).setup().get();
    ((CheckBoxPreference) screen.findPreference("call_dialog_state")).setChecked(false);
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

    for (View shown : Views.ring(app, "075512345678"))
      assertNull(Views.find(shown, "瓦力提示"));
  }
}
