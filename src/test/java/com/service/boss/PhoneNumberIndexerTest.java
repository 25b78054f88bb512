package com.service.boss;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evteria.android.provider.CallsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberIndexerTest {

  @Test
  public void startUpInstallsTheNumberFilesThatLookupAndBillingRead() {
    Context app = RuntimeEnvironment.getApplication();
    SearchResult mobile = PhoneNumberIndexer.getPhoneAreaInfo(app, "+8613505710123");
    assertEquals("浙江", mobile.Province);
    assertEquals("杭州", mobile.CityName);
    assertEquals("中国移动", mobile.brandName);
    SearchResult landline = PhoneNumberIndexer.getPhoneAreaInfo(app, "075512345678");
    assertEquals("广东", landline.Province);
    assertEquals("深圳", landline.CityName);
    assertEquals(755, landline.cityID);

    // A Beijing subscriber's call to a Hangzhou mobile: long distance, stored under Hangzhou.
    SettingsStore2.getInstance().putString("CITYID", "10");
    ContentValues call = new ContentValues();
    call.put("src_id", 1);
    call.put("talk_duration", 90);
    call.put("date", System.currentTimeMillis());
    call.put("LogType", CallDirection.ELogCallOut.toString());
    call.put("Romaing", false);
    call.put("intactnumber", "13505710123");
    call.put("number", "13505710123");
    new CallLogBilling(app, SettingsStore2.getInstance(), null).saveCallRecord(call);
    Cursor c = app.getContentResolver().query(CallsContract.CONTENT_URI, null, null, null, null);
    c.moveToFirst();
    assertEquals(CallCategory.EZftCallRemote.getValue(), c.getInt(c.getColumnIndex(CallsContract.TYPE)));
    assertEquals("杭州", c.getString(c.getColumnIndex(CallsContract.AREA)));
    c.close();
  }
}
