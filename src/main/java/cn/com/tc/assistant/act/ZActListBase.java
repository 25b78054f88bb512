/*
 * Base activity that on creation records the screen size and density, keeps the soft keyboard
 * hidden and builds a relative layout. The layout has a top bar, a bottom bar and a content area
 * between them, which is wrapped in a scroll view by default. onResume calls the refresh hook
 * before the framework resume, and onStart and onStop open and close an analytics session.
 */
package cn.com.tc.assistant.act;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class ZActListBase extends Activity {
	private RelativeLayout rootLayout;
	private LinearLayout topContainer;
	protected LinearLayout bottomContainer;
	protected LinearLayout contentLayout;
	private ScrollView scrollView;
	/**
	 * Static, so every instance shares the value set by the most recent onCreate.
	 */
	public static float density;
	
	private int screenWidth, screenHeight;
	

	/**
	 * Build activity's layout
	 * @param showScroll whether the content is wrapped in a scroll view
	 */
	protected void initLayout(boolean showScroll){
		// Each call sets a new root as the content view, replacing whatever was shown before.
		rootLayout = new RelativeLayout(this);
		this.setContentView(rootLayout);
		
		scrollView = new ScrollView(this);
		// The ids let the RelativeLayout rules below refer to the top and bottom containers.
		scrollView.setId(4);
		topContainer = new LinearLayout(this);
		topContainer.setId(1);
		bottomContainer = new LinearLayout(this);
		bottomContainer.setId(2);
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setId(3);
		
		RelativeLayout.LayoutParams headerlayoutparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT , LayoutParams.WRAP_CONTENT);
		headerlayoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(topContainer, headerlayoutparams);
		
		RelativeLayout.LayoutParams footerlayoutparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT , LayoutParams.WRAP_CONTENT);
		footerlayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootLayout.addView(bottomContainer, footerlayoutparams);
		
		RelativeLayout.LayoutParams contentlayoutparams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT);
		// Placing the content below the top container and above the bottom one makes it fill only
		// the space between them.
		contentlayoutparams.addRule(RelativeLayout.BELOW , topContainer.getId());
		contentlayoutparams.addRule(RelativeLayout.ABOVE , bottomContainer.getId());
		if(showScroll){
			// With scrolling on, contentLayout sits inside the scroll view, and the scroll view
			// takes its place in the root.
			scrollView.addView(contentLayout, contentlayoutparams);
			scrollView.setVerticalFadingEdgeEnabled(false);
		}
		
		View attachedview = showScroll?scrollView:contentLayout;
		rootLayout.addView(attachedview, contentlayoutparams);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		density = this.getApplicationContext().getResources()
				.getDisplayMetrics().density;

		// Subclasses get scrolling content unless they build the layout again.
		this.initLayout(true);
	}

	@Override 
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	public void refresh(){
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Turns off the window animation when the activity comes back from being stopped.
		this.getWindow().setWindowAnimations(0);
	}
	
	@Override
	protected void onResume() {
		// Runs before super.onResume, so subclass content is updated as the screen resumes; the
		// base refresh does nothing.
		refresh();
	
		super.onResume();
	}

	@Override
	protected void onStart() {
		com.flurry.android.FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		super.onStart();
	}

	@Override
	protected void onStop() {
		com.flurry.android.FlurryAgent.onEndSession(this);
		super.onStop();
	}
	@Override
	protected void onUserLeaveHint() { 
		super.onUserLeaveHint();
	}


    
}
