package cn.com.tc.assistant.compenents;

import android.content.Context;

/**
 * The row of buttons in the middle of a screen. It is a ZBottomBar, so its items get ids 1, 2, 3
 * and so on in the order they are added, and the screens' click listeners dispatch on those ids.
 */
public class ZMiddleBotton extends ZBottomBar {

	public ZMiddleBotton(Context context, int style, OnClickListener listener) {
		super(context, style, listener);
	}

	public final void addButton(int iconRes, String label) {
		addItem(iconRes, label);
	}
}
