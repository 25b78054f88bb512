/*
 * Opens ZCallAddGroupNumberPage when the preference keyed "KEY_SET_GROUP_NUMBER" is clicked;
 * clicks on other preferences do nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;
import android.preference.Preference;

/**
 * 关怀号码设置-设置关怀号码
 */
final class GroupNumberPreferenceClickListener implements
		Preference.OnPreferenceClickListener {
	private ZCallGroupNumberSetting setting;

	GroupNumberPreferenceClickListener(ZCallGroupNumberSetting setting) {
		this.setting = setting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		if ("KEY_SET_GROUP_NUMBER".equals(preference.getKey())) {
			setting.startActivity(new Intent(setting,
					ZCallAddGroupNumberPage.class));
		}
		// Returning false leaves any further click handling to the preference itself.
		return false;
	}

}
