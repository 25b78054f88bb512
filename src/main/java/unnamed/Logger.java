package unnamed;

import java.util.ArrayList;

public final class Logger {

  /**
   * Levels are -1 off, 0 error, 1 info, 2 debug and 3 warn. A message passes when its level is not
   * above this, so WARN lets everything through and the default of 1 passes only error and info.
   */
  private static byte loggingLevel = 1;
  private static ArrayList<Logger2> loggers = new ArrayList<Logger2>(1);

  static {
    // An Android logger is the one sink registered by default.
    loggers.add(new AndroidLogger());
  }

  /**
   * Synchronized so the level check and the iteration over loggers happen together. Any exception
   * a logger throws is swallowed, so logging never throws to callers.
   */
  private static synchronized void dispatch(byte logLevel,
      String tag, String message, Throwable throwable) {
    try {
      if ((loggingLevel == -1) || (logLevel > loggingLevel)) {
        return;
      }
      for (Logger2 log : loggers) {
        switch (logLevel) {
        case 0:
          log.error(tag, message, throwable);
          break;
        case 3:
          log.warn(tag, message);
          break;
        case 1:
          log.info(tag, message);
          break;
        case 2:
          log.debug(tag, message);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the logging level for the application.
   * 
   * @param level LogLevel (ERROR, INFO, DEBUG, WARN or NONE); anything else disables logging
   */
  public static void setLevel(LogLevel level) {
    if (level == LogLevel.NONE) {
      loggingLevel = -1;
    } else if (level == LogLevel.ERROR) {
      loggingLevel = 0;
    } else if (level == LogLevel.INFO) {
      loggingLevel = 1;
    } else if (level == LogLevel.DEBUG) {
      loggingLevel = 2;
    } else if (level == LogLevel.WARN) {
      loggingLevel = 3;
    } else {
      loggingLevel = -1;
    }
  }

  /**
   * Logs a message at debug level using the default tag.
   * 
   * @param message The message to log
   */
  public static void debug(String message) {
    dispatch((byte) 2, "-*ZFT*-", message == null ? "null" : message, null);
  }

  /**
   * Logs a message at debug level using a custom tag.
   * 
   * @param tag Log tag
   * @param message The message to log
   */
  public static void debug(String tag, String message) {
    // A null tag falls back to the default tag, and a null message is logged as "null".
    dispatch((byte) 2, tag == null ? "-*ZFT*-" : tag, message == null ? "null" : message, null);
  }

  /**
   * Logs error messages with exception details.
   * 
   * @param tag Log tag
   * @param message The message to log
   * @param throwable Exception or error throwable
   */
  public static void error(String tag, String message, Throwable throwable) {
    dispatch((byte) 0, tag == null ? "-*ZFT*-" : tag, message == null ? "null" : message, throwable);
  }

  /**
   * Logs a message at info level using the default tag.
   * 
   * @param message The message to log
   */
  public static void info(String message) {
    dispatch((byte) 1, "-*ZFT*-", message == null ? "null" : message, null);
  }

  /**
   * Logs a message at info level using a custom tag.
   * 
   * @param tag Log tag
   * @param message The message to log
   */
  public static void info(String tag, String message) {
    dispatch((byte) 1, tag == null ? "-*ZFT*-" : tag, message == null ? "null" : message, null);
  }
}
