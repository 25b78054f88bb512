/*
 * Records uncaught exceptions to Logcat and to crash.log in the app's files directory, then ends
 * the process. The constructor saves the previous default handler and installs this object as the
 * default handler for all threads.
 */
package cn.com.tc.assistant;

import android.content.Context;
import android.util.Log;

import java.io.File;

import unnamed.FileLogger;

public final class CrashReporter
  implements Thread.UncaughtExceptionHandler
{
  private Context context;
  private Thread.UncaughtExceptionHandler defaultHandler;

  public CrashReporter (Context context)
  {
    this.context = context;
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public final void uncaughtException (Thread thread, Throwable ex)
  {
    // A null throwable is ignored and the process keeps running. Otherwise the process is killed
    // whether or not writing the log succeeds.
    if (ex != null)
    {
      try
      {
        File file = new File(
          this.context.getFilesDir(), "crash.log");
        FileLogger logger = new FileLogger(
          file.getAbsolutePath());
        Log.e("ZFT", "", ex);
        try
        {
          logger.error("ZFT", "", ex);
        }
        finally
        {
          logger.close();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
      }
      catch (Exception e)
      {
        e.printStackTrace();
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    }
  }
}
