/*
 * Empty LinearLayout subclass whose only constructor passes a null context.
 */
package cn.com.tc.assistant.net.compenent;

import android.widget.LinearLayout;

public class ZNetScoreView extends LinearLayout {

	protected ZNetScoreView() {
		super(null);

	}

}
