/*
 * Keeps the "key_set_travel" list preference's summary and value in step with the user's choice
 * and records the chosen roam state on ZSystemSetting.
 */
package cn.com.tc.assistant.settings;

import android.preference.ListPreference;
import android.preference.Preference;

final class TravelPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	private ZSystemSetting owner;
	
	TravelPreferenceChangeListener(ZSystemSetting owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference.getKey().equals("key_set_travel")) {
			String value = newValue.toString();
			//同步更新summary和显示的值
			preference.setSummary(value);
			((ListPreference)preference).setValue(value);
			//保存漫游状态设置
			int travelState = ZSystemSetting.indexOf(owner, ZSystemSetting.roamLabels, value);
			// A value not found in roamLabels comes back as -1 and is stored as travelState 0.
			owner.travelState = travelState == -1?0:travelState;
		}
		// Returning false stops the framework from applying newValue itself. For the travel key,
		// setValue above has already applied it.
		return false;
	}

}
