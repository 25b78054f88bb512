package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonthlyUsageStoreTest {

  @Before
  public void setUp() {
    SettingsStore2.init(RuntimeEnvironment.getApplication());
  }

  private static long millis(int year, int month, int day) {
    return new GregorianCalendar(year, month, day).getTimeInMillis();
  }

  @Test
  public void periodsStartOnTheBalanceDayAndNeighboursMeet() {
    UsageRecord current = MonthlyUsageStore.getInstance().getRecord(15);
    long now = System.currentTimeMillis();
    assertTrue(current.getStartMillis() <= now && now < current.getEndMillis());
    Calendar start = Calendar.getInstance();
    start.setTimeInMillis(current.getStartMillis());
    assertEquals(15, start.get(Calendar.DAY_OF_MONTH));
    assertEquals(0, start.get(Calendar.HOUR_OF_DAY));

    ArrayList<UsageRecord> records = MonthlyUsageStore.getInstance().getRecords();
    for (int i = 1; i < records.size(); i++)
      assertEquals(records.get(i - 1).getEndMillis(), records.get(i).getStartMillis());
    // A day past the month's end falls on its last day; a period may span the new year.
    assertArrayEquals(new long[] { millis(2025, 0, 31), millis(2025, 1, 28) },
        UsageRecord.getBounds(31, millis(2025, 1, 10)));
    assertArrayEquals(new long[] { millis(2024, 11, 15), millis(2025, 0, 15) },
        UsageRecord.getBounds(15, millis(2025, 0, 10)));
  }

  @Test
  public void savedCallUsageIsReadBackIntoTheRecord() {
    BillSource calls = MonthlyUsageStore.getInstance().getRecord(1).getCallUsage();
    calls.addResource(2, 100);
    calls.deduct(2, 30);
    MonthlyUsageStore.getInstance().save();

    SettingsStore2.init(RuntimeEnvironment.getApplication());
    UsageResource local = MonthlyUsageStore.getInstance().getRecord(1).getCallUsage().findTypedResource(2);
    assertEquals(30, local.getUsed());
    assertEquals(70, local.getRemain());
  }
}
