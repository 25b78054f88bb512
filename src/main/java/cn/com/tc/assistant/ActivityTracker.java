package cn.com.tc.assistant;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.com.tc.assistant.act.ZActBase;

/**
 * Keeps Zft_Application's current activity: the ZActBase screen in front, null when none is.
 */
final class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
  public void onActivityResumed (Activity activity)
  {
    if (activity instanceof ZActBase)
      Zft_Application.setCurrentActivity((ZActBase) activity);
  }

  public void onActivityPaused (Activity activity)
  {
    Zft_Application.setCurrentActivity(null);
  }

  public void onActivityCreated (Activity activity, Bundle savedInstanceState) {}

  public void onActivityStarted (Activity activity) {}

  public void onActivityStopped (Activity activity) {}

  public void onActivitySaveInstanceState (Activity activity, Bundle outState) {}

  public void onActivityDestroyed (Activity activity) {}
}
