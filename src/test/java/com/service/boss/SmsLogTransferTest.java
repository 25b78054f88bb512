package com.service.boss;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.MatrixCursor;

import com.data.ZftNative;
import com.evteria.android.provider.LogsContentProvider;
import com.evteria.android.provider.SmsContract;
import com.service.ContactCache;
import com.utils.BillingCycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;

@RunWith(RobolectricTestRunner.class)
public class SmsLogTransferTest {

  @Test
  public void sentSmsAreCountedIntoTheMonthsUsage() {
    Application app = RuntimeEnvironment.getApplication();
    ZftNative.loadLibrary();
    Robolectric.setupContentProvider(LogsContentProvider.class, SmsContract.CONTENT_URI.getAuthority());
    ContactCache.init(app);
    SettingsStore2.getInstance().putString("BALANCEDAY", "1");
    long date = BillingCycle.getRange(1)[0] + 3600000L;
    StringBuilder longBody = new StringBuilder();
    for (int i = 0; i < 20; i++) {
      longBody.append("0123456789");
    }
    MatrixCursor store = new MatrixCursor(new String[] {"_id", "address", "person", "date", "type", "body"});
    store.addRow(new Object[] {1, "13912345678", 0, date, 2, "hello"});
    store.addRow(new Object[] {2, "13912345678", 0, date + 1000, 2, longBody.toString()});
    store.addRow(new Object[] {3, "13912345678", 0, date + 2000, 1, "received"});
    CallLogBillingTest.serve("sms", store);

    new SmsLogTransfer(app, SettingsStore2.getInstance(), null).runOnline();

    // Two sent messages of one and two parts; the received one is not counted.
    assertEquals(3, MonthlyUsageStore.getInstance().getRecord(1).getSmsUsage().findTypedResource(2).getUsed());
  }
}
