package cn.com.tc.assistant.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.KeyEvent;

import cn.com.tc.assistant.act.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZSystemSettingTest {

  @Test
  public void roamingStateAndMainPageChoiceAreStored() {
    Application app = RuntimeEnvironment.getApplication();
    ZSystemSetting screen = Robolectric.buildActivity(ZSystemSetting.class,
        new Intent(app, ZSystemSetting.class)).setup().get();
    Preference travel = screen.findPreference("key_set_travel");
    travel.getOnPreferenceChangeListener().onPreferenceChange(travel, "省外漫游");
    Preference mainPage = screen.findPreference("key_mainpage_show");
    mainPage.getOnPreferenceClickListener().onPreferenceClick(mainPage);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    Views.find(dialog.getWindow().getDecorView(), "已用流量").performClick();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

    SettingsStore2 settings = SettingsStore2.getInstance();
    // Read by CallLogBilling: calls are billed as roaming out of the province.
    assertTrue(settings.getBoolean("ESettingRomaingStatsOnoff", false));
    assertTrue(settings.getBoolean("ESettingRomaingStatsInout", false));
    // Read by CardFiller: the main page shows the traffic used.
    assertEquals("0", settings.get("mainpage_traffic_show"));
  }
}
