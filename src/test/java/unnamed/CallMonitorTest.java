package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.tc.assistant.act.Views;

import cn.com.tc.assistant.settings.call.ZAutoIP;
import cn.com.tc.assistant.settings.call.ZCallUnUseIpArea;
import cn.com.tc.assistant.settings.call.ZCallUnUseIpNumberSetting;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallMonitorTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private static void back(android.app.Activity screen) {
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }

  /** Dials the number as the phone app does (an ordered broadcast) and returns the call the app starts, if any. */
  private String dial(String number) {
    app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL), null, null, null, 0, number, null);
    ShadowLooper.idleMainLooper();
    Intent call = shadowOf(app).getNextStartedActivity();
    return call == null ? null : call.getDataString();
  }

  @Test
  public void autoIpPutsThePrefixBeforeLongDistanceNumbersButNotExcludedAreas() throws Exception {
    SettingsStore2.getInstance().put("CITYID", "10");
    File data = new File(app.getFilesDir(), "10/30000");
    data.mkdirs();
    Files.copy(new File("stubs/server-data/packages/10/30000/115RHE0EX8.dat").toPath(), new File(data, "115RHE0EX8.dat").toPath());
    ZAutoIP ip = Robolectric.buildActivity(ZAutoIP.class, new Intent(app, ZAutoIP.class)).setup().get();
    Preference mode = ip.findPreference("key_auto_ip");
    mode.getOnPreferenceChangeListener().onPreferenceChange(mode, "长途IP");
    ((CheckBoxPreference) ip.findPreference("prefix")).setChecked(true);
    back(ip);
    ZCallUnUseIpArea areas = Robolectric.buildActivity(ZCallUnUseIpArea.class,
        new Intent(app, ZCallUnUseIpArea.class)).setup().get();
    areas.findViewById(2).performClick();
    // Guangzhou, the 20th capital in the picker, is excluded.
    ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 19, 0);
    back(areas);
    // So is one Hangzhou number, typed on the excluded-numbers page.
    ZCallUnUseIpNumberSetting numbers = Robolectric.buildActivity(ZCallUnUseIpNumberSetting.class,
        new Intent(app, ZCallUnUseIpNumberSetting.class)).setup().get();
    numbers.findViewById(2).performClick();
    AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(add).getView()).setText("057187654321");
    add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    back(numbers);
    // Beijing's own number, Guangzhou's and the excluded one go out as dialled; Hangzhou's gets the
    // operator's IP prefix.
    assertNull(dial("01012345678"));
    assertNull(dial("02012345678"));
    assertNull(dial("057187654321"));
    assertEquals("tel:17951057112345678", dial("057112345678"));
    // Mobiles: Beijing's blocks come from the data package; a Hangzhou mobile gets the "0" asked for.
    assertNull(dial("13801000123"));
    assertEquals("tel:17951013505710123", dial("13505710123"));
  }

  @Test
  public void customIpPrefixSurvivesReopeningTheAutoIpScreen() {
    ZAutoIP ip = Robolectric.buildActivity(ZAutoIP.class, new Intent(app, ZAutoIP.class)).setup().get();
    Preference mode = ip.findPreference("key_auto_ip");
    mode.getOnPreferenceChangeListener().onPreferenceChange(mode, "长途IP");
    Preference select = ip.findPreference("select");
    select.getOnPreferenceChangeListener().onPreferenceChange(select, "其它IP号码");
    Preference other = ip.findPreference("other");
    other.getOnPreferenceChangeListener().onPreferenceChange(other, "17969");
    back(ip);
    assertEquals("17969", SettingsStore2.getInstance().getString("ESettingAutoIpCallIpHeader", ""));
    back(Robolectric.buildActivity(ZAutoIP.class, new Intent(app, ZAutoIP.class)).setup().get());
    assertEquals("17969", SettingsStore2.getInstance().getString("ESettingAutoIpCallIpHeader", ""));
  }

  @Test
  public void ringingShowsTheCallersAreaInTheCallWindow() {
    TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
    List<View> shown = Views.ring(app, "075512345678");
    assertEquals(1, shown.size());
    assertNotNull(Views.find(shown.get(0), "瓦力提示  深圳"));
  }

  @Test
  public void answeringACallAfterDiallingOutShowsTheCallersArea() {
    TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
    dial("01012345678");
    Views.phoneState(app, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
    Views.phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);
    Views.ring(app, "075512345678");
    Views.phoneState(app, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
    List<View> shown = Views.windows(app);
    assertEquals(1, shown.size());
    assertNotNull(Views.find(shown.get(0), "瓦力提示  深圳"));
  }
}
