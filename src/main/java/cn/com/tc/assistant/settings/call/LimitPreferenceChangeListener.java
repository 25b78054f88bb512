/*
 * Applies a new minute value to whichever child preference changed, updating its summary and the
 * limit plan's extra value for the matching limit item.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.Preference;

final class LimitPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	private ZCallLimitSetting setting;
	
	LimitPreferenceChangeListener(ZCallLimitSetting setting) {
		this.setting = setting;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		if(newValue == null || newValue.toString().length() == 0) {
			return false;
		}
		
		String key = preference.getKey();
		for(int i = 0; i < setting.childPreferences.length; i++) {
			// Key "key_child_2" with value "30" sets childPreferences[2]'s summary to "30分钟提醒" and
			// gives limitItems[2]'s id the value 30.
			if(key.equals("key_child_" + i)) {
				int minute = Integer.parseInt(newValue.toString());
				String string = minute + "分钟提醒";
				setting.childPreferences[i].setSummary(string);
				setting.limitPlan.setResourceExtra(setting.limitItems[i].getId(), minute);
			}
		}
		// false keeps Android from storing the raw value into the preference.
		return false;
	}
}
