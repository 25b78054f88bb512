package cn.com.tc.assistant.settings.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.content.ContentValues;
import android.os.Looper;
import android.preference.Preference;
import android.view.KeyEvent;

import cn.com.tc.assistant.act.Views;

import com.evteria.android.provider.CallsContract;
import com.evteria.android.provider.LogsContentProvider;
import com.service.boss.CallCategory;
import com.utils.BillingCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class ZCallSettingTest {

  @Test
  public void recalculationPricesTheMonthsCallsAtTheNewRate() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.setupContentProvider(LogsContentProvider.class, CallsContract.CONTENT_URI.getAuthority());
    SettingsStore2.getInstance().put("CITYID", "10");
    // A local call of 90 seconds billed before the rate was set.
    ContentValues call = new ContentValues();
    call.put(CallsContract.DATE, BillingCycle.getRange(1)[0] + 3600000L);
    call.put(CallsContract.TALK_DURATION, 90);
    call.put(CallsContract.TYPE, CallCategory.EZftCallLocal.getValue());
    call.put(CallsContract.NUMBER, "01065432987");
    call.put(CallsContract.INTACTNUMBER, "01065432987");
    call.put(CallsContract.MONEY, 0);
    app.getContentResolver().insert(CallsContract.CONTENT_URI, call);
    ZCallRateSetting rates = Robolectric.buildActivity(ZCallRateSetting.class, new Intent(app, ZCallRateSetting.class)).setup().get();
    Preference rate = rates.getPreferenceScreen().findPreference("key_edit_call_type_0");
    rate.getOnPreferenceChangeListener().onPreferenceChange(rate, "0.50");
    rates.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

    ZCallSetting screen = Robolectric.buildActivity(ZCallSetting.class, new Intent(app, ZCallSetting.class)).setup().get();
    Views.tap(screen.getWindow().getDecorView(), "重算本月话费");
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("已成功计算本月话费信息", ShadowToast.getTextOfLatestToast());
    Cursor calls = app.getContentResolver().query(CallsContract.CONTENT_URI, null, null, null, null);
    calls.moveToFirst();
    // Two minutes at the new 0.50 yuan (thousandths).
    assertEquals(1000, calls.getInt(calls.getColumnIndex(CallsContract.MONEY)));
    calls.close();
  }
}
