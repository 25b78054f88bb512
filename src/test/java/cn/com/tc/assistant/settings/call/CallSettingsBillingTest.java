package cn.com.tc.assistant.settings.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.service.ZftDataBuffer;
import com.service.boss.CallDirection;
import com.service.boss.CallFeeQuery;
import com.service.boss.MobileSectionLoader;
import com.service.boss.PhoneServiceInfo;
import com.service.boss.PhoneStatus;

import java.io.File;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class CallSettingsBillingTest {
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    SettingsStore2.init(app);
    SettingsStore2.getInstance().put("CITYID", "10");
  }

  /** Bills an outgoing call of the given length an hour ago, the way CallLogBilling prices one. */
  private PhoneServiceInfo bill(String number, int seconds) {
    CallFeeQuery query = new CallFeeQuery(app, SettingsStore2.getInstance(),
        ZftDataBuffer.getInstance().getSubscriptionSettings(),
        new MobileSectionLoader(app, new File(app.getFilesDir(), "sections.dat")));
    query.refresh(true);
    Date start = new Date(System.currentTimeMillis() - 3600000L);
    return query.queryLogs(number, start, start, CallDirection.ELogCallOut, PhoneStatus.EPhoneStatusNormal)
        .getBill(new Date(start.getTime() + seconds * 1000L), true, false);
  }

  private <T extends Activity> T open(Class<T> screen) {
    return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
  }

  private static void back(Activity screen) {
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }

  /** Types number into the latest dialog's edit box (inside its layout) and confirms. */
  private static void enterInDialog(String number) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    android.view.View view = shadowOf(dialog).getView();
    EditText box = (EditText) ((ViewGroup) view).getChildAt(1);
    box.setText(number);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void localRateSetOnTheRateScreenPricesTheNextCall() {
    ZCallRateSetting screen = open(ZCallRateSetting.class);
    Preference rate = screen.getPreferenceScreen().findPreference("key_edit_call_type_0");
    rate.getOnPreferenceChangeListener().onPreferenceChange(rate, "0.50");
    back(screen);
    // 90 seconds are two minutes at 0.50 yuan: 1000 thousandths.
    assertEquals(1000, bill("88888888", 90).fee);
  }

  @Test
  public void numberAddedToTheFamilyListIsBilledAsFamily() {
    open(ZSpecialNumber.class);
    assertEquals("EPhoneNumberLocal", bill("88888888", 90).feeInfo.name());
    ZCallKindnessNumberSetting screen = open(ZCallKindnessNumberSetting.class);
    screen.findViewById(2).performClick();
    enterInDialog("88888888");
    assertEquals("EPhoneNumberUserFree", bill("88888888", 90).feeInfo.name());
  }

  @Test
  public void groupCallOutPriceShowsTheNewPriceOnceConfirmed() {
    ZCallGroupNumberSetting screen = open(ZCallGroupNumberSetting.class);
    Preference price = screen.getPreferenceScreen().findPreference("KEY_CALLOUT_PRICE");
    price.getOnPreferenceChangeListener().onPreferenceChange(price, "0.15");
    assertEquals("0.15(元/分钟)", price.getSummary().toString());
  }

  @Test
  public void groupCallOutPriceKeepsTheOldPriceWhenOnlyADotIsConfirmed() {
    ZCallGroupNumberSetting screen = open(ZCallGroupNumberSetting.class);
    Preference price = screen.getPreferenceScreen().findPreference("KEY_CALLOUT_PRICE");
    price.getOnPreferenceChangeListener().onPreferenceChange(price, ".");
    assertEquals("0.00(元/分钟)", price.getSummary().toString());
  }
}
