/*
 * Dialog button handler for the settings screen that cancels its dialog and does nothing else,
 * leaving the settings untouched.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;

final class SettingsCancelListener implements DialogInterface.OnClickListener {
	private ZActNetSettings settingsActivity;
	
	SettingsCancelListener(ZActNetSettings settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
