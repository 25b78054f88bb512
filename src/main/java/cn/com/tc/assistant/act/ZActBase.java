/*
 * Base activity that hides the title bar and the soft keyboard, records the display density in a
 * static field, and builds a RelativeLayout with a header pinned to the top, a footer pinned to
 * the bottom and a content area filling the space between them. Subclasses fill headerLayout,
 * contentLayout and footerLayout and override the hooks refresh, which runs on every resume, and
 * release, which runs on every stop. Each start and stop also opens and closes a Flurry analytics
 * session.
 */
package cn.com.tc.assistant.act;

import android.view.WindowManager;
import android.view.Window;
import cn.com.tc.assistant.R;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.flurry.android.FlurryAgent;

public class ZActBase extends Activity
{
  /**
   * Pixels per density-independent pixel, set in every onCreate and shared by all screens;
   * subclasses multiply dp sizes by it, so at density 1.5 a 10 dp padding becomes 15 px.
   */
  public static float density;
  protected LinearLayout headerLayout;
  protected LinearLayout contentLayout;
  protected LinearLayout footerLayout;
  private int screenWidth;
  private int screenHeight;
  protected RelativeLayout rootLayout;
  private ScrollView scrollView;

  public void refresh()
  {
  }

  // Builds the header / content / footer skeleton; the content is wrapped in a ScrollView when wrapInScrollView is set
  protected void buildLayout(boolean wrapInScrollView)
  {
    this.rootLayout = new RelativeLayout(this);
    setContentView(this.rootLayout);
    this.rootLayout.setBackgroundResource(R.drawable.app_bg);
    this.scrollView = new ScrollView(this);
    // Header 1, footer 2, content 3 and scroll view 4 get fixed ids; the content's BELOW and ABOVE
    // rules find the header and footer through theirs.
    this.scrollView.setId(4);
    this.headerLayout = new LinearLayout(this);
    this.headerLayout.setOrientation(LinearLayout.VERTICAL);
    this.headerLayout.setId(1);
    this.footerLayout = new LinearLayout(this);
    this.footerLayout.setId(2);
    this.contentLayout = new LinearLayout(this);
    this.contentLayout.setOrientation(LinearLayout.VERTICAL);
    this.contentLayout.setId(3);
    RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    this.rootLayout.addView(this.headerLayout, headerParams);
    RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.rootLayout.addView(this.footerLayout, footerParams);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    contentParams.addRule(RelativeLayout.BELOW, this.headerLayout.getId());
    contentParams.addRule(RelativeLayout.ABOVE, this.footerLayout.getId());
    // Whichever view goes into the root gets the same params, so scrolling or plain content is
    // stretched between header and footer.
    if (wrapInScrollView)
    {
      this.scrollView.addView(this.contentLayout, contentParams);
      this.scrollView.setVerticalFadingEdgeEnabled(false);
    }
    this.rootLayout.addView(wrapInScrollView ? this.scrollView : this.contentLayout, contentParams);
  }

  protected void release()
  {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Must run before buildLayout calls setContentView, because Android rejects window features
    // requested after the content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
    density = displayMetrics.density;
    // Runs after density is set, so overriding layouts can already size views with it.
    buildLayout(true);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onRestart()
  {
    super.onRestart();
    // Zero turns off window animations when the activity returns from being stopped.
    getWindow().setWindowAnimations(0);
  }

  @Override
  protected void onResume()
  {
    // refresh runs before super.onResume, so subclass data is redrawn on every return to the
    // screen.
    refresh();
    super.onResume();
  }

  @Override
  protected void onStart()
  {
    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    release();
    FlurryAgent.onEndSession(this);
    super.onStop();
  }

  @Override
  protected void onUserLeaveHint()
  {
    super.onUserLeaveHint();
  }
}
