/*
 * Builds a per-app network data screen in mode 2, passing 2 to both the button view and the list
 * view. The header gets a title bar. The content area gets a margined vertical panel with buttons
 * above the list. The footer gets a single clear-data item wired to a WifiClearClickListener.
 * buildLayout stores the list view and the current instance, and onPause later empties that list,
 * so buildLayout has to run before the first pause.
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

public class ZActNetAppWifi extends ZActBase {
	
	public static Activity activity;
	ZNetAppListView listView;
	/**
	 * The listener is built with this activity during construction, before any lifecycle call, so
	 * it is in place when buildLayout gives it to the bottom bar.
	 */
	private View.OnClickListener clickListener = new WifiClearClickListener(this);
	
	@Override
	protected final void buildLayout(boolean flag) {
		// The flag argument is ignored, and false is always sent to the base.
		super.buildLayout(false);
		activity = this;
		
		final ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_net_app);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		headerLayout.addView(titleBar, titleParams);
		
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundResource(R.drawable.panel_bg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(
				(int) (10 * density), (int) (10 * density),
				(int) (10 * density), (int) (10 * density));
		contentLayout.addView(container, params);

		ZNetAppButtonView buttonView = new ZNetAppButtonView(this, 2);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With a bottom margin of 0, the only gap between buttons and list is the list's 5 *
		// density top margin. At density 2 that gap is 10 px.
		params.setMargins(
				(int) (10 * density), (int) (10 * density),
				(int) (10 * density), 0);
		container.addView(buttonView, params);

		listView = new ZNetAppListView(this, 2);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(
				(int) (10 * density), (int) (5 * density),
				(int) (10 * density), (int) (10 * density));
		container.addView(listView, params);

		ZBottomBar bottomBar = new ZBottomBar(this, 1, clickListener);
		bottomBar.addItem(R.drawable.icon_clear_data, "清空数据");
		footerLayout.addView(bottomBar);
	}

	@Override
	protected void onPause() {
		// Unlike a super-first order, the list is emptied before the base pause logic runs. It
		// fails if buildLayout never set listView.
		listView.clearItems();
		super.onPause();
	}

	@Override
	protected void onStart() {
		// The window animation resource is set before super.onStart, so it is already in effect
		// while the base start logic runs.
		getWindow().setWindowAnimations(0);
		super.onStart();
	}
}
