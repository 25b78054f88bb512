/*
 * Applies a font-size choice. The chosen label becomes both the summary and the list value, and
 * its position in fontSizeLabels is stored as the owner's fontSizeIndex.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * 字体大小相关监听器
 */
final class SizeChangeListener implements Preference.OnPreferenceChangeListener
{

	private ZIncomingTipSetting	setting;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	SizeChangeListener(final ZIncomingTipSetting owner)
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
		if (preference.getKey().equals("key_set_size"))
		{
			String value = newValue.toString();
			preference.setSummary(value);
			((ListPreference) preference).setValue(value);
			int result = ZIncomingTipSetting.indexOf(setting, ZIncomingTipSetting.fontSizeLabels, value);
			// A label not found in fontSizeLabels (-1) falls back to index 0.
			setting.fontSizeIndex = result == -1 ? 0 : result;
		}
		return false;
	}

}
