package cn.com.tc.assistant.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.view.KeyEvent;

import cn.com.tc.assistant.act.Views;

import com.service.ZftDataBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZCreateTCTest {

  private static void type(ZCreateTC screen, String key, String text) {
    EditTextPreference field = (EditTextPreference) screen.findPreference(key);
    field.getEditText().setText(text);
    field.getOnPreferenceChangeListener().onPreferenceChange(field, text);
  }

  @Test
  public void customVoicePlanCreatedFromThePlanScreenIsStoredAndListed() {
    Application app = RuntimeEnvironment.getApplication();
    ZTcSetting plans = Robolectric.buildActivity(ZTcSetting.class, new Intent(app, ZTcSetting.class)).setup().get();
    Views.tap(plans.getWindow().getDecorView(), "创建新套餐");
    ZCreateTC create = Robolectric.buildActivity(ZCreateTC.class, shadowOf(plans).getNextStartedActivity()).setup().get();
    type(create, "tcName", "我的58元套餐");
    type(create, "tcPrice", "58");
    type(create, "tcIntroduction", "300分钟");
    create.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

    SettingsStore2 settings = SettingsStore2.getInstance();
    assertEquals("我的58元套餐", settings.get("MYYYTC"));
    assertEquals("58元", settings.get("MYTCPRICE"));
    // Calls are billed against default plan settings when none was downloaded.
    assertNotNull(ZftDataBuffer.getInstance().getSubscriptionSettings());
    plans = Robolectric.buildActivity(ZTcSetting.class, new Intent(app, ZTcSetting.class)).setup().get();
    assertNotNull(Views.find(plans.getWindow().getDecorView(), "我的58元套餐"));
  }
}
