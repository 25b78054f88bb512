package cn.com.tc.assistant;

/**
 * Fixed values of the build.
 */
public final class AppConfig
{
  /** The IMSI used when neither the device nor the settings give one. */
  public static String getDefaultImsi ()
  {
    return "460000000000000";
  }
}
