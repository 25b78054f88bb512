/*
 * Stores a typed call-out or call-in price on the page as int thousandths and shows it as the
 * summary; other keys do nothing. Returning false keeps the framework from storing newValue
 * itself.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.Preference;

/**
 * 点击设置话费(click to set callin/callout price )
 */
final class OtherNumberPriceListener implements Preference.OnPreferenceChangeListener {
	
	private ZCallOtherNumberSetting setting;
	
	OtherNumberPriceListener(ZCallOtherNumberSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference, Object newValue) {
		if (newValue == null || newValue.toString().length() == 0) {
			return false;
		}
		String key = preference.getKey();
		if (key.equals("KEY_CALLOUT_PRICE")) {
			Double p = Double.valueOf(newValue.toString());
			preference.setSummary(new StringBuilder().append(p).append("元/分钟").toString());
			// The cast truncates rather than rounds: 1.005 * 1000 is 1004.9999999999999, which
			// becomes 1004.
			setting.calloutPrice = (int) (p * 1000);
		} else {
			if (key.equals("key_callin_price")) {
				Double p = Double.valueOf(newValue.toString());
				preference.setSummary(new StringBuilder().append(p).append("元/分钟").toString());
				setting.callinPrice = (int) (p * 1000);
			}
		}
		return false;
	}

}
