package cn.com.tc.assistant.settings.call;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ZIncomingTipSettingTest {

  @Test
  public void switchedOffWindowIsNotShownWhenThePhoneRings() {
    Application app = RuntimeEnvironment.getApplication();
    ZIncomingTipSetting screen = Robolectric.buildActivity(ZIncomingTipSetting.class,
        new Intent(app, ZIncomingTipSetting.class)).setup().get();
    ((CheckBoxPreference) screen.findPreference("call_dialog_state")).setChecked(false);
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

    Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
    ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "075512345678");
    app.sendBroadcast(ringing);
    ShadowLooper.idleMainLooper();
    WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
    for (View shown : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews())
      assertNull(Views.find(shown, "瓦力提示"));
  }
}
