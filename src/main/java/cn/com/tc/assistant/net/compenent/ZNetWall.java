package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.widget.LinearLayout;

import cn.com.tc.assistant.act.ZActBase;

/**
 * 网络App流量查看 防火墙 .
 *
 * 
 */
public class ZNetWall extends LinearLayout {

	/**
	 * The list fills this view, with a 10 dp margin on every side.
	 */
	private ZNetWallListLinearLayout listLayout;

	/**
	 * Instantiates a new net wall.
	 *
	 * @param context the context
	 */
	public ZNetWall(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.drawable.panel_bg);
		listLayout = new ZNetWallListLinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins((int) (10 * ZActBase.density), (int) (10 * ZActBase.density), (int) (10 * ZActBase.density), (int) (10 * ZActBase.density));
		addView(listLayout, layoutParams);
	}

	/**
	 * Refresh.
	 */
	public final void refresh() {
		// Calls the list's refreshAdapter directly, so it should only be called after the list
		// layout's adapter has been set.
		listLayout.refreshAdapter();
	}

	/**
	 * Sets the 3g text color.
	 *
	 * @param color the new 3g text color
	 */
	public final void set3gTextColor(int color) {
		// A later click on the 3G/GPRS header sets its own colour and overwrites this one.
		listLayout.getMobileText().setTextColor(color);
	}

	/**
	 * Sets the wifi text color.
	 *
	 * @param color the new wifi text color
	 */
	public final void setWifiTextColor(int color) {
		// A later click on the WIFI header sets its own colour and overwrites this one.
		listLayout.getWifiText().setTextColor(color);
	}
}
