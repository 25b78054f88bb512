/*
 * Hosts a CallReminderWindow that is created when the layout is built, with a fixed prompt asking
 * the user to drag it into place; the back key dismisses that window and then closes the activity.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.com.tc.assistant.act.ZActBase;

public class ZActCallDialogSetting extends ZActBase {
	private CallReminderWindow dialog;

	@Override
	public final void refresh() {
	}

	@Override
	protected final void buildLayout(boolean onlyRefresh) {
		super.buildLayout(false);
		dialog = new CallReminderWindow(this, "请拖动选择位置", null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			finish();
		}
		// Every key, back or not, is reported as handled, so no key event reaches the superclass
		// handling.
		return true;
	}

}
