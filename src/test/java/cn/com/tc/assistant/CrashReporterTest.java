package cn.com.tc.assistant;

import static org.junit.Assert.assertTrue;

import android.os.Process;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

  @Test
  public void anUncaughtExceptionIsLoggedToCrashLogAndEndsTheProcess() throws Exception {
    // the handler the application installed at start-up; Robolectric's Process only records the kill
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    assertTrue(handler instanceof CrashReporter);
    handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom in the call bill"));
    String log = new String(Files.readAllBytes(
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash.log").toPath()), "UTF-8");
    assertTrue(log, log.contains("[ERROR]-[ZFT]"));
    assertTrue(log, log.contains("java.lang.IllegalStateException: boom in the call bill"));
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }
}
