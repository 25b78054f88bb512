/*
 * Opens ZIpRateSetting when the preference keyed "key_ip_price" is clicked on the rate screen, and
 * ignores other keys. Returning false reports the click as unhandled, so default preference
 * handling still runs.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;
import android.preference.Preference;

/**
 * IP资费点击监听器
 */
final class IpPriceClickListener implements Preference.OnPreferenceClickListener
{
	private ZCallRateSetting	setting;

	/**
	 * 构造函数
	 * @param owner 默认资费菜单
	 */
	IpPriceClickListener(final ZCallRateSetting owner)
	{
		this.setting = owner;
	}

	/*
	 * @see
	 * android.preference.Preference.OnPreferenceClickListener#onPreferenceClick
	 * (android.preference.Preference)
	 */
	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		String tag = preference.getKey();
		if ("key_ip_price".equals(tag)) // IP资费设置
		{
			Intent intent = new Intent(setting, ZIpRateSetting.class);
			setting.startActivity(intent);
		}
		return false;
	}
}
