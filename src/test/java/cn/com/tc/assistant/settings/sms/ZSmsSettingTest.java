package cn.com.tc.assistant.settings.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.preference.Preference;
import android.view.KeyEvent;

import com.evteria.android.provider.LogsContentProvider;
import com.evteria.android.provider.SmsContract;
import com.service.boss.CallLogBillingTest;
import com.service.boss.SmsLogTransfer;
import com.utils.BillingCycle;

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
public class ZSmsSettingTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final long inCycle = BillingCycle.getRange(1)[0] + 3600000L;

  @Before
  public void setUp() {
    Robolectric.setupContentProvider(LogsContentProvider.class, SmsContract.CONTENT_URI.getAuthority());
  }

  private static void back(android.app.Activity screen) {
    screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }

  private long money() {
    Cursor c = app.getContentResolver().query(SmsContract.CONTENT_URI, new String[] {"money"}, null, null, null);
    c.moveToFirst();
    long money = c.getLong(0);
    c.close();
    return money;
  }

  @Test
  public void allowanceAskedOnTheFirstVisitMakesTheMonthsSmsFree() throws Exception {
    // A sent SMS charged 0.1 yuan while no allowance was set.
    ContentValues sms = new ContentValues();
    sms.put(SmsContract.ADDRESS, "13912345678");
    sms.put(SmsContract.DATE, inCycle);
    sms.put(SmsContract.TYPE, 2);
    sms.put(SmsContract.OPER, "CMCC");
    sms.put(SmsContract.COUNT, 1);
    sms.put(SmsContract.MONEY, 100);
    app.getContentResolver().insert(SmsContract.CONTENT_URI, sms);

    ZSmsSetting screen = Robolectric.buildActivity(ZSmsSetting.class, new Intent(app, ZSmsSetting.class)).setup().get();
    ShadowLooper.idleMainLooper();
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    screen.limitEdit.setText("100");
    ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    back(screen);
    for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(screen.isFinishing());
    assertEquals(0, money());
  }

  @Test
  public void onNetPriceSetOnThePricePageChargesTheNextSmsOverTheAllowance() {
    ZSmsSetting screen = Robolectric.buildActivity(ZSmsSetting.class, new Intent(app, ZSmsSetting.class)).setup().get();
    Preference prices = screen.findPreference("sms_pric_setting");
    prices.getOnPreferenceClickListener().onPreferenceClick(prices);
    ZSmsPriceSetting page = Robolectric.buildActivity(ZSmsPriceSetting.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    Preference in = page.findPreference("fee_sms_in_setting");
    in.getOnPreferenceChangeListener().onPreferenceChange(in, "0.15");
    back(page);

    SettingsStore2.getInstance().put("Carrier", "CMCC");
    MatrixCursor store = new MatrixCursor(new String[] {"_id", "address", "person", "date", "type", "body"});
    store.addRow(new Object[] {1, "13912345678", 0, inCycle, 2, "hello"});
    CallLogBillingTest.serve("sms", store);
    new SmsLogTransfer(app, SettingsStore2.getInstance(), null).runOnline();
    assertEquals(150, money());
  }
}
