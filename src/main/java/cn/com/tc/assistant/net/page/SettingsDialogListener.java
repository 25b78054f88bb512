/*
 * One class serves several settings input dialogs: the action code given at construction picks
 * which save method of the settings screen receives the dialog.
 */
package cn.com.tc.assistant.net.page;

import android.content.DialogInterface;

final class SettingsDialogListener implements DialogInterface.OnClickListener {
	private ZActNetSettings settingsActivity;
	private int action;

	SettingsDialogListener(ZActNetSettings settingsActivity, int action) {
		this.settingsActivity = settingsActivity;
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only codes 0, 1, 3 and 4 are handled; code 2 or any other value makes the click do
		// nothing.
		if (this.action == 0)
			this.settingsActivity.saveTotalTraffic(dialog);
		else if (this.action == 1)
			this.settingsActivity.saveUsedTraffic(dialog);
		else if (this.action == 3)
			this.settingsActivity.saveDaySurplus(dialog);
		else if (this.action == 4)
			this.settingsActivity.saveMonthSurplus(dialog);
	}
}
