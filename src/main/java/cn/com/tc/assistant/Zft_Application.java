/*
 * Application object that publishes itself through a static instance and tracks the front
 * activity. At start it installs crash reporting, stores fixed CID and BID settings, loads the
 * native library and starts the network service.
 */
package cn.com.tc.assistant;

import android.content.Context;
import android.content.Intent;

import cn.com.braretro.service.ZftApplication;
import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.net.NetWorkService;

import com.data.ZftNative;

import unnamed.LogLevel;
import unnamed.Logger;
import unnamed.SettingsStore2;

public class Zft_Application
  extends ZftApplication
{
  private static ZActBase currentActivity;
  private static Zft_Application instance;
  public static boolean debugEnabled = false;
  private static int launchCount = 0;
  public static boolean netEnabled = true;
  public static boolean smsEnabled = true;
  public static boolean monitorEnabled = true;
  public static boolean notifyEnabled = true;
  private CrashReporter crashReporter;

  /**
   * instance is set here, before onCreate, so getInstance returns null only until the application
   * object is constructed.
   */
  public Zft_Application ()
  {
    Logger.setLevel(LogLevel.NONE);
    instance = this;
  }

  public static Zft_Application getInstance ()
  {
    return instance;
  }

  public static ZActBase getCurrentActivity ()
  {
    return currentActivity;
  }

  // The screen in front, kept by ActivityTracker.
  static void setCurrentActivity (ZActBase activity)
  {
    currentActivity = activity;
  }

  /**
   * Builds <files dir>/<CITYID>/<Brand>/ with defaults 10 and 30000, e.g. .../files/10/30000/ when
   * neither setting is saved.
   */
  public final String getDataDirPath ()
  {
    return getFilesDir().getAbsolutePath() + "/" +
      SettingsStore2.getInstance().get("CITYID", "10") + "/" +
      SettingsStore2.getInstance().get("Brand", "30000") + "/";
  }

  @Override
  public Context getApplicationContext ()
  {
    return getBaseContext();
  }

  @Override
  public void onCreate ()
  {
    super.onCreate();
    registerActivityLifecycleCallbacks(new ActivityTracker());
    // The reporter is installed before the native library loads and the service starts, so an
    // uncaught exception from those steps reaches it.
    this.crashReporter = new CrashReporter(this);
    SettingsStore2 settings = SettingsStore2.getInstance();
    settings.put("CID", "4501110");
    settings.put("BID", "111");
    settings.save();
    ZftNative.loadLibrary();
    Intent netIntent = new Intent(getBaseContext(), NetWorkService.class);
    netIntent.putExtra("target", "net_change");
    startService(netIntent);
  }
}
