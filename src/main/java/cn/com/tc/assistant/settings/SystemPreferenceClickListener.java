/*
 * Routes clicks on ZSystemSetting preferences by key. Most keys open a settings activity.
 * "key_mainpage_show" opens the home-page display dialog instead. Keys that match nothing are
 * ignored.
 */
package cn.com.tc.assistant.settings;

import android.content.Intent;
import android.preference.Preference;

import cn.com.tc.assistant.act.ZActChangeCityBrand;
import cn.com.tc.assistant.settings.call.ZAutoIP;
import cn.com.tc.assistant.settings.call.ZCallReportSetting;
import cn.com.tc.assistant.settings.call.ZIncomingTipSetting;

final class SystemPreferenceClickListener implements Preference.OnPreferenceClickListener {
	private ZSystemSetting owner;
	
	SystemPreferenceClickListener(ZSystemSetting owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onPreferenceClick(Preference pref) {
		// The brand/city check stands apart from the else-if chain that follows. That works
		// because its key cannot match any of the later keys.
		String key = pref.getKey();
		//品牌与城市设置
		if ("key_brand_city".equals(key)) {
			owner.startActivity(new Intent(owner, ZActChangeCityBrand.class));
			com.flurry.android.FlurryAgent.logEvent("AH_setting_carrier");
		}
		//接打提醒
		if ("key_incomming_call".equals(key)) {
			owner.startActivity(new Intent(owner,
					ZIncomingTipSetting.class));
		}else if ("key_call_off".equals(key)) {
			//通话提醒设置
			owner.startActivity(new Intent(owner,
					ZCallReportSetting.class));
		} else if ("key_mainpage_show".equals(key)) {
			//首页显示项设置
			ZSystemSetting.showMainPageDialog(owner);
			com.flurry.android.FlurryAgent.logEvent("AH_setting_display");
		}else if ("key_auto_ip".equals(key)) {
			//自动IP设置
			owner.startActivity(new Intent(owner,
					ZAutoIP.class));
		}
		// Returning false reports the click as not consumed, so the preference framework still
		// applies its default handling.
		return false;
	}

}
