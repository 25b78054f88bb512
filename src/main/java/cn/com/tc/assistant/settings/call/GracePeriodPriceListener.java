/*
 * Turns a typed per-minute price into one of four discountAmount fields on the page and shows the
 * price as the preference summary. Keys other than the four leave the summary and the page
 * unchanged.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.Preference;

import com.service.boss.ChargeUnit;

/**
 * 设置折扣(grace period discount price)
 */
final class GracePeriodPriceListener implements Preference.OnPreferenceChangeListener {
	
	private ZCallGracePeriod page;
	
	GracePeriodPriceListener(ZCallGracePeriod zCallGracePeriod){
		this.page = zCallGracePeriod;
	}

	/**
	 * Empty values and a lone decimal point are ignored. Prices are stored as int thousandths,
	 * rounded, e.g. 0.5 becomes 500. Returning false keeps the framework from storing newValue.
	 */
	@Override
	public final boolean onPreferenceChange(final Preference preference, Object newValue) {
		if (newValue == null || newValue.toString().length() == 0 || ".".equals(newValue.toString())) {
			return false;
		}
		String key = preference.getKey();
		if (key.equals("key_call_type_0")) {
			// parseDouble throws NumberFormatException for text such as "1.2.3"; only null, empty
			// and "." are filtered out above.
			Double p = Double.parseDouble(newValue.toString());
			// The summary shows the parsed double, so "0.50" is displayed as 0.5.
			preference.setSummary(new StringBuilder().append(p).append("元/分钟").toString());
			// Rounding absorbs binary error: 1.005 * 1000 is 1004.9999999999999, which rounds to
			// 1005.
			page.discountAmount0 = (int) Math.round(p * 1000);
		} else {
			if (key.equals("key_call_type_1")) {
				Double p = Double.parseDouble(newValue.toString());
				preference.setSummary(new StringBuilder().append(p).append("元/分钟").toString());
				page.discountAmount1 = (int) Math.round(p * 1000);
			} else {
				if (key.equals("key_call_type_2")) {
					Double p = Double.parseDouble(newValue.toString());
					preference.setSummary(new StringBuilder().append(p).append("元/分钟").toString());
					// With ChargeUnit.E6Second the thousandths are divided by 10 before rounding,
					// so 0.25 gives 25 rather than 250.
					if (page.chargeUnit == ChargeUnit.E6Second) {
						page.discountAmount2 = (int) Math.round(p * 1000 / 10);
					} else {
						page.discountAmount2 = (int) Math.round(p * 1000);
					}
				} else {
					if (key.equals("key_call_type_3")) {
						Double p = Double.parseDouble(newValue.toString());
						preference.setSummary(new StringBuilder().append(p).append("元/分钟").toString());
						page.discountAmount3 = (int) Math.round(p * 1000);
					}
				}
			}
		}
		return false;
	}

}
