/*
 * Parses a rate typed into one of seven call-type preferences and shows it as the summary with a
 * yuan suffix. It stores the rate on the owner as the amount times 1000, truncated to an int, in
 * rate1 to rate7 by key order. key_edit_call_type_2 is divided by a further 10 when the owner's
 * unit is E6Second.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.Preference;

import com.service.boss.ChargeUnit;

/**
 * 资费变更监听器
 */
final class RateChangeListener implements Preference.OnPreferenceChangeListener
{
	private ZCallRateSetting	setting;	// 默认资费菜单

	/**
	 * 构造函数
	 * @param owner 默认资费菜单
	 */
	RateChangeListener(final ZCallRateSetting owner)
	{
		this.setting = owner;
	}

	/*
	 * @see android.preference.Preference.OnPreferenceChangeListener#
	 * onPreferenceChange(android.preference.Preference, java.lang.Object)
	 */
	@Override
	public final boolean onPreferenceChange(final Preference preference, final Object newValue)
	{
		double money;
		// Null or empty input changes nothing, and non-numeric text makes Double.valueOf throw
		// NumberFormatException.
		if (newValue != null && newValue.toString().length() != 0)
		{
			String key = preference.getKey();
			if (key.equals("key_edit_call_type_0"))
			{
				money = Double.valueOf(newValue.toString());
				preference.setSummary(money + "元");
				// The cast truncates: "0.15" stores 150 and "0.1234" stores 123.
				setting.rate1 = (int) (money * 1000);
			}
			else if (key.equals("key_edit_call_type_1"))
			{
				money = Double.valueOf(newValue.toString());
				preference.setSummary(money + "元");
				setting.rate2 = (int) (money * 1000);
			}
			else if (key.equals("key_edit_call_type_2"))
			{
				money = Double.valueOf(newValue.toString());
				preference.setSummary(money + "元");
				if (setting.rateUnit == ChargeUnit.E6Second)
				{
					// With E6Second, "0.6" stores 60 instead of 600.
					setting.rate3 = (int) (money * 1000 / 10);
				}
				else
				{
					setting.rate3 = (int) (money * 1000);
				}
			}
			else if (key.equals("key_edit_call_type_3"))
			{
				money = Double.valueOf(newValue.toString());
				preference.setSummary(money + "元");
				setting.rate4 = (int) (money * 1000);
			}
			else if (key.equals("key_edit_call_type_4"))
			{
				money = Double.valueOf(newValue.toString());
				preference.setSummary(money + "元");
				setting.rate5 = (int) (money * 1000);
			}
			else if (key.equals("key_edit_call_type_5"))
			{
				money = Double.valueOf(newValue.toString());
				preference.setSummary(money + "元");
				setting.rate6 = (int) (money * 1000);
			}
			else if (key.equals("key_edit_call_type_6"))
			{
				money = Double.valueOf(newValue.toString());
				preference.setSummary(money + "元");
				setting.rate7 = (int) (money * 1000);
			}
		}
		// Returning false stops the preference from saving newValue itself. The value is kept only
		// in the summary and the owner's rate field.
		return false;
	}
}
