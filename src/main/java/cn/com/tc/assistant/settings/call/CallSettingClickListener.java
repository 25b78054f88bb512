/*
 * Routes clicks on the call settings screen to the matching screen by preference key. The
 * "universal" key instead shows the rate setting and saves call_setting_first_fav_set as true.
 */
package cn.com.tc.assistant.settings.call;

import android.content.Intent;
import android.preference.Preference;

/**
 * 通话设置点击监听器
 */
final class CallSettingClickListener implements Preference.OnPreferenceClickListener
{
	/**所属的Activity*/
	private ZCallSetting	setting;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	CallSettingClickListener(final ZCallSetting owner)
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
		// "give" is tested on its own. Because the keys are distinct, none of the branches below
		// can also match it.
		if ("give".equals(tag))
		{
			Intent intent = new Intent(setting, ZCallFreeResourceSetting.class);
			setting.startActivity(intent);
		}
		if ("universal".equals(tag))
		{
			ZCallSetting.showRateSetting(setting);
			// FavListHandler also puts this same key when a plan list opened from this screen
			// completes.
			setting.settings.put("call_setting_first_fav_set", "true");
			setting.settings.save(); //保存设置
		}
		else if ("key_call_off".equals(tag))
		{
			Intent intent = new Intent(setting, ZSpecialNumber.class);
			setting.startActivity(intent);
		}
		else if ("key_auto_ip".equals(tag))
		{
			Intent intent = new Intent(setting, ZAutoIP.class);
			setting.startActivity(intent);
		}
		else if ("key_call_limit_setting".equals(tag)) // 呼叫限制设置
		{
			Intent intent = new Intent(setting, ZCallLimitSetting.class);
			setting.startActivity(intent);
		}
		else if ("key_fav_price".equals(tag))
		{
			Intent intent = new Intent(setting, ZCallGracePeriod.class);
			setting.startActivity(intent);
		}
		// Returning false reports the click as unhandled, so default preference handling still
		// runs.
		return false;
	}
}
