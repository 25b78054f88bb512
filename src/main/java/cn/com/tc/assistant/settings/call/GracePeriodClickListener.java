/*
 * Opens time dialog 1 for the begin-time key and dialog 2 for the end-time key, and keeps the
 * clicked preference on the page.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.Preference;

/**
 * 点击设置显示时间(grace period click show time dialog)
 */
final class GracePeriodClickListener implements Preference.OnPreferenceClickListener {
	
	private ZCallGracePeriod page;
	
	GracePeriodClickListener(ZCallGracePeriod zCallGracePeriod){
		this.page = zCallGracePeriod;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		String key = preference.getKey();
		if (key.equals("KEY_FAV_TIME_BEGIN")) {
			page.showDialog(1);
			page.fallbackPreference = preference;
		} else if (key.equals("key_fav_time_end")) {
			page.showDialog(2);
			page.fallbackPreference = preference;
		}
		// Other keys do nothing; returning false leaves the click unconsumed.
		return false;
	}
}
