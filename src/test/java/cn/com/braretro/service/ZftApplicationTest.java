package cn.com.braretro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import cn.com.braretro.service.command.SmsCommandManager;
import cn.com.braretro.service.timingtask.TaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZftApplicationTest {

  @Test
  public void startUpRunsTheEngineAndSchedulesTheTimedTasks() {
    Context app = RuntimeEnvironment.getApplication();
    assertNotNull(SmsCommandManager.getInstance());
    assertNotNull(TaskManager.getInstance());
    AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    Intent repeat = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
    assertEquals("com.evteria.taskmanager.repeat", repeat.getAction());
  }
}
