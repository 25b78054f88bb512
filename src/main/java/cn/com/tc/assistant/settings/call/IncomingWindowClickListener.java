/*
 * Opens ZActCallDialogSetting when the preference keyed "key_iconmming_window" is clicked. The key
 * is compared exactly as spelled here, so it must equal the preference's key. Returning false
 * leaves the click unconsumed.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;
import android.preference.Preference;

/**
 * 来电提醒窗口监听器
 */
final class IncomingWindowClickListener implements Preference.OnPreferenceClickListener
{
	private ZIncomingTipSetting	setting;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	IncomingWindowClickListener(final ZIncomingTipSetting owner)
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

		if ("key_iconmming_window".equals(tag))
		{
			Intent intent = new Intent(setting, ZActCallDialogSetting.class);
			setting.startActivity(intent);
		}
		return false;
	}

}
