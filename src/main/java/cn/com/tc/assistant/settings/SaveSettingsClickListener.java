/*
 * Saves the choices of ZSystemSetting's home-page display dialog into prefStore when the positive
 * button is pressed. One flag, "system_manpange_shaow_onoff", decides whether the radio-group
 * choices are written at all. The values are committed and logged on every positive press.
 */
package cn.com.tc.assistant.settings;

import android.content.DialogInterface;

import unnamed.Logger;

final class SaveSettingsClickListener implements DialogInterface.OnClickListener {
	private ZSystemSetting owner;
	
	SaveSettingsClickListener(ZSystemSetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:

			// Only a stored non-null value other than "false" (for example "true", as set by
			// ShowSwitchListener) skips the radio groups and is rewritten as "true". A null or
			// "false" flag makes the dialog store each group's choice.
			if (!"false".equals(owner.prefStore
					.getValue("system_manpange_shaow_onoff"))
					&& owner.prefStore
							.getValue("system_manpange_shaow_onoff") != null) {
				owner.prefStore.putValue("system_manpange_shaow_onoff",
						"true");
			} else {
				// 首页流量单位
				if ("21".equals(String
						.valueOf(owner.trafficGroup.getCheckedRadioButtonId())))// 0代表已用
				{
					// Checked id 21 stores "0" and any other id stores "1". The traffic, SMS and
					// call groups follow the same pattern with ids 21, 31 and 41. Each choice is
					// also reported as a Flurry event.
					owner.prefStore.putValue("mainpage_traffic_show","0");
					com.flurry.android.FlurryAgent.logEvent("SH_dataUsed");
					Logger.info("traffic===0");
				} else {
					owner.prefStore.putValue("mainpage_traffic_show","1");
					com.flurry.android.FlurryAgent.logEvent("SH_dataRemained");
					Logger.info("traffic===1");
				}

				// 首页短信单位
				if ("31".equals(String
						.valueOf(owner.smsGroup.getCheckedRadioButtonId())))// 0代表已用
				{
					owner.prefStore.putValue("mainpage_sms_show","0");
					com.flurry.android.FlurryAgent.logEvent("SH_messageUsed");
					Logger.info("sms===0");
				} else {
					owner.prefStore.putValue("mainpage_sms_show","1");
					com.flurry.android.FlurryAgent.logEvent("SH_messageRemained");
					Logger.info("sms===1");
				}

				// 首页语音单位
				if ("41".equals(String.valueOf(owner.callGroup.getCheckedRadioButtonId())))// 0代表已用
				{
					owner.prefStore.putValue("main_page_call_show","0");
					com.flurry.android.FlurryAgent.logEvent("SH_callUsed");
					Logger.info("call===0");
				} else {
					owner.prefStore.putValue("main_page_call_show","1");
					com.flurry.android.FlurryAgent.logEvent("SH_callRemained");
					Logger.info("call===1");
				}

				// 首页大厅设置

				if (owner.hallItems != null && owner.hallItems.size() > 0) {
					// With hall items present, the checked radio button id itself is stored as a
					// string. It is "-1" if nothing is checked. Without hall items, "0" is stored.
					owner.prefStore.putValue("main_page_hall_show",String.valueOf(owner.hallGroup
							.getCheckedRadioButtonId()));

					Logger.info("MAINPAGE_HALL_SHOW==="
							+ String.valueOf(owner.hallGroup
									.getCheckedRadioButtonId()));
				} else {
					owner.prefStore.putValue("main_page_hall_show","0");
				}
				// After the choices are saved, the flag is set to "false", so the next press saves
				// the groups again.
				owner.prefStore.putValue("system_manpange_shaow_onoff",
						"false");

			}
			// The commit runs on every positive press, in both branches. Other buttons write
			// nothing.
			owner.prefStore.commit();
			Logger.info("is_check==="
					+ owner.prefStore
							.getValue("system_manpange_shaow_onoff"));
			break;
		}

	}
}
