/*
 * Opens the ZSmsPriceSetting screen when the preference keyed "sms_pric_setting", created in
 * ZSmsSetting.createScreen, is clicked.
 */
package cn.com.tc.assistant.settings.sms;

import android.content.Intent;
import android.preference.Preference;

final class PriceClickListener implements Preference.OnPreferenceClickListener {
	private ZSmsSetting owner;

	PriceClickListener(ZSmsSetting owner){
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference pref) {
		String key = pref.getKey();
		if("sms_pric_setting".equals(key))
			owner.startActivity(new Intent(owner,ZSmsPriceSetting.class));
		// Returning false leaves the click to default preference handling as well.
		return false;
	}

}
