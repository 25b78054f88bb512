package com.evteria.android.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogsContentProviderTest {

  @Test
  public void callRowStoredThroughTheManifestAuthorityReadsBack() {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    ContentValues values = new ContentValues();
    values.put(CallsContract.NUMBER, "13800138000");
    values.put(CallsContract.TALK_DURATION, 75);
    values.put(CallsContract.MONEY, 0.4);
    resolver.insert(CallsContract.CONTENT_URI, values);
    Cursor cursor = resolver.query(CallsContract.CONTENT_URI, null, null, null, null);
    cursor.moveToFirst();
    assertEquals(1, cursor.getCount());
    assertEquals("13800138000", cursor.getString(cursor.getColumnIndexOrThrow(CallsContract.NUMBER)));
    cursor.close();
  }
}
