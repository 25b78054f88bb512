/*
 * Stores the clicked preference in ZAutoIP's selectedAreaPref, then opens the activity's dialog
 * with id 1.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.Preference;

final class AutoIpDialogPreferenceListener implements
Preference.OnPreferenceClickListener {
	private ZAutoIP ip;

	AutoIpDialogPreferenceListener(ZAutoIP ip) {
		this.ip = ip;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		ip.selectedAreaPref = preference;
		ip.showDialog(1);
		return false;
	}


}
