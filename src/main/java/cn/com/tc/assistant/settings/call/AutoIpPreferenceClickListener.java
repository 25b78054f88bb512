/*
 * Opens a ZAutoIP sub-screen by preference key: "donotNum" starts ZCallUnUseIpNumberSetting and
 * "ESettingAutoIpCallNotAreas" starts ZCallUnUseIpArea. Any other key does nothing.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;
import android.preference.Preference;

final class AutoIpPreferenceClickListener implements Preference.OnPreferenceClickListener {
	private ZAutoIP ip;

	AutoIpPreferenceClickListener(ZAutoIP ip) {
		this.ip = ip;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if ("donotNum".equals(key)) {
			ip.startActivity(new Intent(ip, ZCallUnUseIpNumberSetting.class));
		} else if ("ESettingAutoIpCallNotAreas".equals(key)) {
			ip.startActivity(new Intent(ip, ZCallUnUseIpArea.class));
		}
		return false;
	}
}
