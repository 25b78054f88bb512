/*
 * Applies edits from the two EditTextPreferences of ZSmsSetting to the owner's fields and
 * summaries, choosing the field by preference key.
 */
package cn.com.tc.assistant.settings.sms;

import android.preference.Preference;

final class SettingChangeListener implements Preference.OnPreferenceChangeListener {

	private ZSmsSetting owner;

	SettingChangeListener(ZSmsSetting owner){
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceChange(final Preference settingItem, Object values) {
		// Null or empty input is ignored, so clearing a field keeps the old value.
		if (null != values && values.toString().length() != 0) {
			String key = settingItem.getKey();
			if (key.equals("sms_max_setting")) {
				// parseInt throws on text that is not an int; the monthly limit below is kept as
				// text.
				owner.maxSmsCount = Integer.parseInt(values.toString());
				settingItem.setSummary(owner.maxSmsCount + "条");
			} else if (key.equals("sms_uplimit_notification_count")) {
				owner.monthlyLimit = values.toString();
				settingItem.setSummary(owner.monthlyLimit + "条");
			}
		}
		// Returning false keeps the platform from persisting the value, so the owner's fields hold
		// it until onBackPressedHook saves them.
		return false;
	}
}
