package cn.com.tc.assistant.net.compenent;

import android.widget.LinearLayout;

/**
 * 网络App流量查看 ListItem.
 * 
 * 
 */
public class ZNetWallListItemView extends LinearLayout {

	/**
	 * Instantiates a new net wall list item view.
	 */
	protected ZNetWallListItemView() {
		// The only constructor is protected, so instances come only from this package or
		// subclasses.
		super(null);
	}

}
