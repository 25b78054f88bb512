package cn.com.tc.assistant.settings.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BillSource;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZCallLimitSettingTest {

  @Test
  public void reminderMinutesSetOnTheScreenTriggerTheLimitBroadcast() {
    Application app = RuntimeEnvironment.getApplication();
    SettingsStore2.init(app);
    MonthlyUsageStore.getInstance().getRecord(1).getCallUsage().addResource(2, 100);
    ZCallLimitSetting screen = Robolectric.buildActivity(ZCallLimitSetting.class,
        new Intent(app, ZCallLimitSetting.class)).setup().get();
    ((CheckBoxPreference) screen.findPreference("call_limit_notification_onoff")).setChecked(true);
    Preference minutes = screen.findPreference("key_child_0");
    minutes.getOnPreferenceChangeListener().onPreferenceChange(minutes, "50");
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

    MonthlyUsageStore.getInstance().reload();
    BillSource calls = MonthlyUsageStore.getInstance().getRecord(1).getCallUsage();
    calls.deduct(2, 40);
    calls.deduct(2, 20);
    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    assertEquals(1, sent.size());
    assertEquals("cn.com.tc.assistant.call.limit.Exceed", sent.get(0).getAction());
    assertEquals(10, sent.get(0).getIntExtra("out", 0));
  }
}
