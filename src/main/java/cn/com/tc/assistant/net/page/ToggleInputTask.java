/*
 * Timer task that toggles the soft keyboard through the settings screen's input method service.
 */
package cn.com.tc.assistant.net.page;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ToggleInputTask extends TimerTask {
	private ZActNetSettings settingsActivity;
	
	ToggleInputTask(ZActNetSettings settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}
	
	/**
	 * Hide flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the call runs on the Timer's background
	 * thread, not the main thread.
	 */
	@Override
	public final void run() {
		((InputMethodManager) this.settingsActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
		
	}
}
