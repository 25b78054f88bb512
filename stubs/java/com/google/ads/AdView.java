package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the old AdMob SDK's banner view (the vendor's jar is not available); this is not the
 * vendor's code. It holds only the members the app calls. No ads are served, so the view stays
 * hidden and takes no room in the layout.
 */
public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String publisherId) {
		super(activity);
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
