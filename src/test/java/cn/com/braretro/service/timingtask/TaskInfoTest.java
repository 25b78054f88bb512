package cn.com.braretro.service.timingtask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskInfoTest {

  @Test
  public void taskFileLineWithOneHourRunsAtThatHour() {
    TaskInfo task = new TaskInfo(null, "T1 * * * 9 D4 067088084067089076");
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 8);
    assertFalse(task.matches(calendar.getTime()));
    calendar.set(Calendar.HOUR_OF_DAY, 9);
    assertTrue(task.matches(calendar.getTime()));
  }
}
