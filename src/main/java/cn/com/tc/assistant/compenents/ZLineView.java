/*
 * A thin full-width divider: a view 2 pixels tall whose background comes from the given drawable
 * resource.
 */
package cn.com.tc.assistant.compenents;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ZLineView extends View {

	/**
	 * Static and shared by every line and every layout that uses it, so changing it changes them
	 * all.
	 */
	public static LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 2);
	private Context context;

	/**
	 * Despite its name, color is a resource id passed to setBackgroundResource, such as a
	 * drawable.
	 */
	public ZLineView(Context context, int color) {
		super(context);
		this.context = context;
		setLayoutParams(lineParams);
		setBackgroundResource(color);
	}

}
