/*
 * Opens the add-other-number page when the group-number preference is clicked and ignores other
 * keys. It always returns false, leaving the click unconsumed.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;
import android.preference.Preference;

/**
 * 点击跳转到其他号码设置页面(click to add other/group number)
 */
final class OtherNumberClickListener implements Preference.OnPreferenceClickListener {
	
	private ZCallOtherNumberSetting setting;
	
	OtherNumberClickListener(ZCallOtherNumberSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		// Putting the constant first means a null key simply fails the test.
		if ("KEY_SET_GROUP_NUMBER".equals(preference.getKey())) {
			setting.startActivity(new Intent(setting, ZCallAddOtherNumberPage.class));
		}
		return false;
	}
}
