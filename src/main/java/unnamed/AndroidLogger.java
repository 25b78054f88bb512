/*
 * Implements Logger2 by passing each tagged message straight to android.util.Log at the matching
 * level, so output goes to logcat.
 */
package unnamed;

import android.util.Log;

public final class AndroidLogger
  implements Logger2
{
  @Override
  public final void info(String tag, String message)
  {
    Log.i(tag, message);
  }

  @Override
  public final void error(String tag, String message, Throwable throwable)
  {
    // Log.e gets the throwable only when one is given; with a null it logs a plain error line
    // instead.
    if (throwable != null)
      Log.e(tag, message, throwable);
    else
      Log.e(tag, message);
  }

  @Override
  public final void warn(String tag, String message)
  {
    Log.w(tag, message);
  }

  @Override
  public final void debug(String tag, String message)
  {
    Log.d(tag, message);
  }
}
