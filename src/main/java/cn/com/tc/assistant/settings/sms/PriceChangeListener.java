package cn.com.tc.assistant.settings.sms;

import android.preference.Preference;

/**
 * Stores SMS prices as thousandths of a yuan, e.g. "0.1" gives 100. Returning false stops the
 * preference from storing the text.
 */
final class PriceChangeListener implements Preference.OnPreferenceChangeListener {
	private ZSmsPriceSetting owner;

	PriceChangeListener(ZSmsPriceSetting owner){
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceChange(final Preference settingItem, Object values) {
		if (null != values && values.toString().length() != 0 && !".".equals(values.toString())) {
			String key = settingItem.getKey();
			if (key.equals("fee_sms_in_setting")) {
				Double dTemp = Double.valueOf(values.toString());
				// The product is rounded to the nearest thousandth before the cast. Double.valueOf
				// throws on text that is not a number.
				owner.inPrice = (int)Math.round(1 * dTemp * 1000);
				settingItem.setSummary(dTemp+"元");
			} else if (key.equals("fee_sms_out_setting")) {
				Double dTemp_ = Double.valueOf(values.toString());
				owner.outPrice = (int)Math.round(1 * dTemp_ * 1000);
				settingItem.setSummary(dTemp_ + "元");
			}
		}
		return false;
	}
}
