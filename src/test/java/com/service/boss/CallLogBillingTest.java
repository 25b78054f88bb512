package com.service.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import cn.com.tc.assistant.act.Views;
import cn.com.tc.assistant.act.ZActCall;

import com.data.ZftNative;
import com.evteria.android.provider.CallsContract;
import com.evteria.android.provider.LogsContentProvider;
import com.service.ContactCache;
import com.service.ZftDataBuffer;
import com.utils.BillingCycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class CallLogBillingTest {
  private Application app;
  private SubscriptionSettings plan;
  private final long hourIntoCycle = BillingCycle.getRange(1)[0] + 3600000L;

  /** Serves rows as a system provider (call log, SMS store) under authority. */
  public static void serve(String authority, final MatrixCursor rows) {
    ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
      public boolean onCreate() { return true; }
      public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
      public String getType(Uri u) { return null; }
      public Uri insert(Uri u, ContentValues v) { return null; }
      public int delete(Uri u, String s, String[] a) { return 0; }
      public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    });
  }

  @Before
  public void setUp() throws IOException {
    app = RuntimeEnvironment.getApplication();
    ZftNative.loadLibrary();
    Robolectric.setupContentProvider(LogsContentProvider.class, CallsContract.CONTENT_URI.getAuthority());
    ContactCache.init(app);
    SettingsStore2 settings = SettingsStore2.getInstance();
    settings.putString("CITYID", "10");
    settings.putString("Carrier", "CMCC");
    settings.putString("BALANCEDAY", "1");
    // A plan with 0.2 yuan a minute for local calls and 0.6 for long distance (1/1000 yuan).
    plan = new SubscriptionSettings();
    plan.id = 5;
    plan.callLimit = 200;
    plan.freeSms = 600;
    // The plan comes from the downloaded plan list, as the plan screens pick it.
    File dir = new File(app.getFilesDir(), "10/30000");
    dir.mkdirs();
    DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, BossDataLoader.VOICE_FILE)));
    out.writeShort(1);
    plan.writeTo(out);
    out.close();
    ZftDataBuffer.getInstance().save(BossDataLoader.findRecord("key", 5, dir));
  }

  private ContentValues call(String number, int seconds, long date) {
    ContentValues call = new ContentValues();
    call.put("src_id", number.hashCode());
    call.put("talk_duration", seconds);
    call.put("date", date);
    call.put("LogType", CallDirection.ELogCallOut.toString());
    call.put("Romaing", false);
    call.put("intactnumber", number);
    call.put("number", number);
    call.put("name", "");
    call.put("area", "");
    new CallLogBilling(app, SettingsStore2.getInstance(), null).saveCallRecord(call);
    return call;
  }

  @Test
  public void callLogIsBilledIntoTheCallsTable() {
    MatrixCursor log = new MatrixCursor(new String[] {"_id", "name", "number", "date", "duration", "type"});
    log.addRow(new Object[] {7, "", "01065432987", hourIntoCycle, 90, 2});
    serve("call_log", log);

    new CallLogBilling(app, SettingsStore2.getInstance(), null).runOnline();

    Cursor c = app.getContentResolver().query(CallsContract.CONTENT_URI, null, null, null, null);
    c.moveToFirst();
    assertEquals(1, c.getCount());
    assertEquals(400, c.getInt(c.getColumnIndex(CallsContract.MONEY)));
    assertEquals(CallCategory.EZftCallLocal.getValue(), c.getInt(c.getColumnIndex(CallsContract.TYPE)));
    assertEquals(PhoneNumberType.EPhoneNumberLocal.getValue(), c.getInt(c.getColumnIndex(CallsContract.NUMBER_TYPE)));
    c.close();
  }

  @Test
  public void longDistanceAndLocalCallsGetTheirOwnRates() {
    assertEquals(400L, (long) call("01065432987", 90, hourIntoCycle).getAsLong("Money"));
    assertEquals(1200L, (long) call("02165432987", 90, hourIntoCycle).getAsLong("Money"));
  }

  @Test
  public void landlineDialledWithTheCountryCodeKeepsItsArea() {
    assertEquals(1200L, (long) call("+862165432987", 90, hourIntoCycle).getAsLong("Money"));
    assertEquals(400L, (long) call("+861065432987", 90, hourIntoCycle).getAsLong("Money"));
  }

  @Test
  public void longDistanceNumberHoldingAnEmergencyNumberIsBilledAsLongDistance() {
    assertEquals(1200L, (long) call("057112345678", 90, hourIntoCycle).getAsLong("Money"));
  }

  @Test
  public void freeNumberCostsNothing() {
    ContentValues call = call("10086", 300, hourIntoCycle);
    assertEquals(0L, (long) call.getAsLong("Money"));
    assertEquals(PhoneNumberType.EPhoneNumberFree.getValue(), (int) call.getAsInteger("NumberType"));
  }

  @Test
  public void sundayFreeDayMakesLocalCallsFree() {
    plan.enabled = true;
    plan.baseOption13 = 0x40; // weekday bits run from Monday (bit 0) to Sunday (bit 6)
    ZftDataBuffer.getInstance().save(plan);
    Calendar sunday = Calendar.getInstance();
    sunday.set(2024, Calendar.JUNE, 2, 10, 0, 0);
    assertEquals(0L, (long) call("01065432987", 90, sunday.getTimeInMillis()).getAsLong("Money"));
  }

  @Test
  public void recountWithoutAPlanKeepsIncomingMinutesAsAnswered() {
    // The app starts again with no plan chosen.
    new File(app.getFilesDir(), "subscription").delete();
    SettingsStore2.getInstance().commit();
    SettingsStore2.init(app);
    MatrixCursor log = new MatrixCursor(new String[] {"_id", "name", "number", "date", "duration", "type"});
    log.addRow(new Object[] {7, "", "01065432987", hourIntoCycle, 90, 1});
    serve("call_log", log);
    new CallLogBilling(app, SettingsStore2.getInstance(), null).runOnline();

    new CallLogBilling(app, SettingsStore2.getInstance(), null).runOffline();

    ZActCall screen = Robolectric.setupActivity(ZActCall.class);
    assertNotNull(Views.find(screen.getWindow().getDecorView(), "接听"));
    assertNull(Views.find(screen.getWindow().getDecorView(), "本地"));
  }

  @Test
  public void minutesOfACallBilledAtHangUpStayCounted() {
    call("01065432987", 150, System.currentTimeMillis() - 150000L);
    ZActCall screen = Robolectric.setupActivity(ZActCall.class);
    assertNotNull(Views.find(screen.getWindow().getDecorView(), "3分钟"));
  }
}
