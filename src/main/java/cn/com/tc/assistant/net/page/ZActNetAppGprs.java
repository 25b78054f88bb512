/*
 * Builds a per-app network data screen in mode 1. A title bar goes in the header, and a margined
 * vertical panel in the content area holds a button view above a list view. A one-item clear-data
 * bottom bar goes in the footer, and its clicks go to a ClearDataClickListener. The static
 * activity field holds the latest instance built, and onPause empties the list that buildLayout
 * creates.
 */
package cn.com.tc.assistant.net.page;

import cn.com.tc.assistant.R;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.tc.assistant.act.ZActBase;
import cn.com.tc.assistant.compenents.ZBottomBar;
import cn.com.tc.assistant.compenents.ZTitleBar;
import cn.com.tc.assistant.net.compenent.ZNetAppButtonView;
import cn.com.tc.assistant.net.compenent.ZNetAppListView;

import com.flurry.android.FlurryAgent;

public class ZActNetAppGprs extends ZActBase {

	public static Activity activity;

	ZNetAppListView listView;

	@Override
	protected final void buildLayout(boolean flag) {
		// The base always receives false, whatever flag the caller passed.
		super.buildLayout(false);
		FlurryAgent.logEvent("VN_details");
		activity = this;

		final ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_net_app);
		// -1 is Android's MATCH_PARENT value, so the title bar fills the header in both
		// directions.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				-1, -1);
		headerLayout.addView(titleBar, titleParams);

		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundResource(R.drawable.panel_bg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				-1, -1);
		// Margins are given in dp and scaled by density. At density 1.5, 10 becomes 15 px on each
		// side.
		params.setMargins(
				(int) (10 * density), (int) (10 * density),
				(int) (10 * density), (int) (10 * density));
		contentLayout.addView(container, params);

		ZNetAppButtonView buttonView = new ZNetAppButtonView(this, 1);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(
				(int) (10 * density), (int) (10 * density),
				(int) (10 * density), 0);
		container.addView(buttonView, params);

		listView = new ZNetAppListView(this, 1);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(
				(int) (10 * density), (int) (5 * density),
				(int) (10 * density), (int) (10 * density));
		container.addView(listView, params);

		ZBottomBar bottomBar = new ZBottomBar(this, 1, clickListener);
		bottomBar.addItem(R.drawable.icon_clear_data, "清空数据");
		footerLayout.addView(bottomBar);
	}

	private View.OnClickListener clickListener = new ClearDataClickListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		// listView exists only after buildLayout has run. Here the items are cleared after the
		// base pause logic.
		listView.clearItems();
	}

	@Override
	protected void onStart() {
		getWindow().setWindowAnimations(0);
		super.onStart();
	}
}
