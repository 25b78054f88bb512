/*
 * Opens the screen matching the clicked preference key: "key_button" leads to the kindness-number
 * settings, "key_special" to the add-group-number page, and "key_ohter" to the other-number
 * settings.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;
import android.preference.Preference;

final class NumberSettingsClickListener implements Preference.OnPreferenceClickListener {
	private ZSpecialNumber page;

	NumberSettingsClickListener(ZSpecialNumber page) {
		this.page = page;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if ("key_button".equals(key)) {
			page.startActivity(new Intent(page, ZCallKindnessNumberSetting.class));
		} else if ("key_special".equals(key)) {
			page.startActivity(new Intent(page, ZCallAddGroupNumberPage.class));
		}else if("key_ohter".equals(key)){
			page.startActivity(new Intent(page, ZCallOtherNumberSetting.class));
		}
		// false leaves further click handling to the preference.
		return false;
	}
}
