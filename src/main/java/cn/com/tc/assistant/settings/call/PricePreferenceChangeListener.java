/*
 * Turns a price typed into a preference into thousandths of a yuan per minute. The result is kept
 * on the group-number screen as the callout or callin price, depending on the key.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.Preference;

final class PricePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	private ZCallGroupNumberSetting setting;
	
	PricePreferenceChangeListener(ZCallGroupNumberSetting setting) {
		this.setting = setting;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		if(newValue == null || newValue.toString().length() == 0) {
			return false;
		}
		
		String key = preference.getKey();
		if (key.equals("KEY_CALLOUT_PRICE")) {
			// "0.5" gives the summary "0.5元/分钟" and calloutPrice 500; the cast truncates rather
			// than rounds.
			Double result = Double.valueOf(newValue.toString());
			preference.setSummary(result + "元/分钟");
			setting.calloutPrice = (int) (result.doubleValue() * 1000);
		} else if (key.equals("key_callin_price")) {
			Double result = Double.valueOf(newValue.toString());
			preference.setSummary(result + "元/分钟");
			setting.callinPrice =  (int) (result.doubleValue() * 1000);
		}
		// false means the preference itself does not store the new value; only the summary and the
		// screen's field change.
		return false;
	}
}
