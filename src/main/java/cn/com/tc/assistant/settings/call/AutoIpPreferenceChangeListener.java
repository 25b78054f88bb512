/*
 * Handles changes to three ZAutoIP preferences, told apart by key. Each branch shows the new value
 * as the summary and stores it. The switch and select lists also update ZAutoIP's index fields and
 * set whether otherNumberPref is enabled. The "other" entry replaces defaultIpHeader.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.ListPreference;
import android.preference.Preference;

final class AutoIpPreferenceChangeListener implements
Preference.OnPreferenceChangeListener {
	private ZAutoIP ip;

	AutoIpPreferenceChangeListener(ZAutoIP ip) {
		this.ip = ip;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object value) {
		if (value == null || value.toString().length() == 0) {
			return false;
		}
		
		String key = preference.getKey();
		String str = value.toString();
		if (key.equals("key_auto_ip")) {
			preference.setSummary(str);
			((ListPreference) preference).setValue(str);
			int i = ZAutoIP.indexOf(ip,ZAutoIP.callIpLabels, str);
			// A value not found among the labels falls back to index 0.
			if (i == -1) {
				i = 0;
			}
			ip.ipSwitchIndex = i;
			if (ip.ipSwitchIndex == 2) {
				ZAutoIP.setPreferencesEnabled(ip,false);
			} else {
				ZAutoIP.setPreferencesEnabled(ip,true);
				if (ip.selectNumberIndex != 2) {
					ip.otherNumberPref.setEnabled(false);
				} else
					ip.otherNumberPref.setEnabled(true);
			}
		} else if (key.equals("select")) {
			preference.setSummary(str);
			((ListPreference) preference).setValue(str);
			int i = ZAutoIP.indexOf(ip,ip.ipHeaders, str);
			if (i == -1) {
				i = 0;
			}
			ip.selectNumberIndex = i;
			if ((ip.ipSwitchIndex == 2)
					|| (ip.selectNumberIndex != 2)) {
				ip.otherNumberPref.setEnabled(false);
			} else {
				ip.otherNumberPref.setEnabled(true);
				// Picking the third header resets defaultIpHeader to the first header until an
				// "other" value is entered.
				ip.defaultIpHeader = ip.ipHeaders[0];
			}
		}  else if (key.equals("other")) {
			preference.setSummary(str);
			ip.defaultIpHeader=str;
		}
		// Returning false keeps the framework from storing the value itself, so the setValue calls
		// above are what record it.
		return false;
	}
}
