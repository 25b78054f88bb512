package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.evteria.android.provider.CallsContract;
import com.evteria.android.provider.LogsContentProvider;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallLogQueryTest {
  private Application app;
  private final ArrayList<AppInfo> rows = new ArrayList<AppInfo>();

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    Robolectric.buildContentProvider(LogsContentProvider.class)
        .create("cn.com.tc.assistant.callLogs.LogsContentProvider");
  }

  private void call(String number, long date, int type, int seconds, int money, int flag) {
    ContentValues values = new ContentValues();
    values.put(CallsContract.NUMBER, number);
    values.put(CallsContract.DATE, date);
    values.put(CallsContract.TYPE, type);
    values.put(CallsContract.TALK_DURATION, seconds);
    values.put(CallsContract.MONEY, money);
    values.put(CallsContract.FLAG, flag);
    app.getContentResolver().insert(CallsContract.CONTENT_URI, values);
  }

  // Runs the query the way the call detail screen does and waits for its result.
  private void run(AppComponents query) throws InterruptedException {
    final CountDownLatch done = new CountDownLatch(1);
    query.query(new ResultListener() {
      public void onDataReceived(ArrayList results) {
        rows.addAll(results);
        done.countDown();
      }

      public void onFinished() {
        done.countDown();
      }
    });
    assertTrue(done.await(10, TimeUnit.SECONDS));
  }

  @Test
  public void filtersKeepLocalCallsOfThePeriodInTheMoneyBandDearestFirst() throws Exception {
    call("13800000001", 1000, 1, 61, 1500, 0);
    call("13800000002", 2000, 1, 30, 3000, 0);
    call("13800000003", 3000, 1, 30, 500, 0); // below the band
    call("13800000004", 4000, 2, 30, 2000, 0); // long distance
    call("13800000005", 9000, 1, 30, 2000, 0); // after the period
    call("13800000006", 5000, 1, 30, 2000, 1); // deleted from the list
    AppComponents query = new AppComponents(app);
    query.setConfig(new DateRange(0, 8000));
    query.setSessionStore(CallType.localcall);
    MoneyRange band = new MoneyRange();
    band.setMinMoney(1000);
    band.setMaxMoney(5000);
    query.setNotifier(band);
    query.setSortColumn(StatColumn.money);
    query.setSortOrder(SortOrder.desceding);
    run(query);
    assertEquals(2, rows.size());
    assertEquals("13800000002", rows.get(0).getIconUrl());
    assertEquals("13800000001", rows.get(1).getIconUrl());
    assertEquals(2, rows.get(1).getWidth()); // 61 s are billed as 2 minutes
    assertEquals(Direction.out, rows.get(1).getSource());
  }

  @Test
  public void groupedModeSumsEachNumberAndTellsBothDirections() throws Exception {
    call("13800000001", 1000, 1, 60, 1000, 0);
    call("13800000001", 2000, 0, 120, 0, 0);
    call("13800000002", 3000, 0, 60, 0, 0);
    AppComponents query = new AppComponents(app);
    query.setReady(true);
    query.setConfig(new DateRange(0, 8000));
    query.setSortColumn(StatColumn.sumDuration);
    query.setSortOrder(SortOrder.desceding);
    run(query);
    assertEquals(2, rows.size());
    AppInfo first = rows.get(0);
    assertEquals("13800000001", first.getIconUrl());
    assertEquals(2, first.getStatus());
    assertEquals(3, first.getWidth());
    assertEquals(1000, first.getHeight());
    assertEquals(Direction.inout, first.getSource());
    assertEquals(Direction.in, rows.get(1).getSource());
  }
}
