package cn.com.tc.assistant.settings.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.KeyEvent;

import cn.com.tc.assistant.act.ZCallReportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZCallReportSettingTest {

  @Test
  public void switchedOffReportShowsNothingAfterACall() {
    Application app = RuntimeEnvironment.getApplication();
    ZCallReportSetting screen = Robolectric.buildActivity(ZCallReportSetting.class,
        new Intent(app, ZCallReportSetting.class)).setup().get();
    ((CheckBoxPreference) screen.findPreference("call_report_power")).setChecked(false);
    Preference time = screen.findPreference("call_reportdialog_showtime");
    time.getOnPreferenceChangeListener().onPreferenceChange(time, "10秒");
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals("10", SettingsStore2.getInstance().get("call_reportdialog_showtime"));

    // As CallLogObserver opens it after a call.
    Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("com.service.phone.During", 95L)
        .putExtra("com.service.phone.Money", 400L).putExtra("com.service.phone.CallType", 1);
    ZCallReportDialog report = Robolectric.buildActivity(ZCallReportDialog.class, intent).setup().get();
    assertNull(ShadowToast.getTextOfLatestToast());
    assertTrue(report.isFinishing());
  }
}
