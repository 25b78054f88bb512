/*
 * Sets up a ListView with no dividers or fading edges, a fixed background and an overlaid scroll
 * bar.
 */
package cn.com.tc.assistant.compenents;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ZListView extends ListView {
	private static android.widget.AbsListView.LayoutParams fullSizeParams = new android.widget.AbsListView.LayoutParams(
			android.widget.AbsListView.LayoutParams.FILL_PARENT,
			android.widget.AbsListView.LayoutParams.FILL_PARENT);
	
	private Context context;
	private final int defaultPadding=20;
	/**
	 * Static, so each new instance overwrites the value seen by all instances.
	 */
	private static float density;
	public ZListView(Context context) {
		super(context);
		this.context=context;
		setDividerHeight(0);
		setFadingEdgeLength(0);
		setBackgroundResource(R.drawable.list_body_bg);
		// A zero cache color hint keeps the custom background visible while the list scrolls.
		setCacheColorHint(0);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		density = this.context.getApplicationContext().getResources().getDisplayMetrics().density;
	}
}
