/*
 * Holds an empty LinearLayout subclass whose only constructor is protected and passes a null
 * context to the superclass.
 */
package cn.com.tc.assistant.net.compenent;

import android.widget.LinearLayout;

public class ZNetAppPromptLinearLayout extends LinearLayout{

	protected ZNetAppPromptLinearLayout() {
		super(null);
	}
}
