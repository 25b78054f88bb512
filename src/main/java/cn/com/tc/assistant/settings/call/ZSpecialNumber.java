/*
 * Preference screen with two entries, the no-charge number group and the other-number group, both
 * using NumberSettingsClickListener. Before the screen is built, beforeCreate makes sure the
 * SubscriptionSettings in the ZftDataBuffer instance holds supplement rules. When there is no
 * settings object, or its supplement list is empty, it adds three NumberRule entries with zero
 * count and zero duration, in the order family, group, other. It then puts the settings back into
 * the buffer, so later screens such as ZIpRateSetting find them there.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import com.service.ZftDataBuffer;
import com.service.boss.ContactGroupType;
import com.service.boss.NumberRule;
import com.service.boss.SubscriptionSettings;

import java.util.ArrayList;

/** 
* @ClassName: ZSpecialNumber 
* @Description: 特殊号码组
 */

public class ZSpecialNumber extends ZBasePreferenceActivity{
	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		ZftDataBuffer dataBuffer = ZftDataBuffer.getInstance();
		SubscriptionSettings bossData = dataBuffer.getSettings();
		if (bossData == null) {
			bossData = new SubscriptionSettings();
			// The rules are added to the list returned by getSupplementList in place, so that list
			// must be non-null for a new settings object.
			ArrayList rules = bossData.getSupplementList();
			NumberRule rule = new NumberRule();
			rule.setCount(0);
			rule.setDuration(0);
			rule.setType(ContactGroupType.family);
			rules.add(rule);
			rule = new NumberRule();
			rule.setCount(0);
			rule.setDuration(0);
			rule.setType(ContactGroupType.group);
			rules.add(rule);
			rule = new NumberRule();
			rule.setCount(0);
			rule.setDuration(0);
			rule.setType(ContactGroupType.other);
			rules.add(rule);
			dataBuffer.putSettings(bossData);// 暂存 bossData
		} else {
			ArrayList rules = bossData.getSupplementList();
			// A list that already has any rules is left as it is and not stored again.
			if (rules.size() <= 0) {
				NumberRule rule = new NumberRule();
				rule.setCount(0);
				rule.setDuration(0);
				rule.setType(ContactGroupType.family);
				rules.add(rule);
				rule = new NumberRule();
				rule.setCount(0);
				rule.setDuration(0);
				rule.setType(ContactGroupType.group);
				rules.add(rule);
				rule = new NumberRule();
				rule.setCount(0);
				rule.setDuration(0);
				rule.setType(ContactGroupType.other);
				rules.add(rule);
				dataBuffer.putSettings(bossData);// 暂存 bossData
			}
		}
	}

	@Override
	protected final void onBackPressedHook() {
		// Adds nothing to the base behaviour; the rules edited on the sub-screens are not saved
		// here.
		super.onBackPressedHook();
	}

	@Override
	protected final void createScreen() {
		super.createScreen();
		PreferenceScreen group = getPreferenceManager().createPreferenceScreen(
				this);
		group.setTitle("不计费号码组");
		group.setSummary("自定义一组不算费号码");
		group.setKey("key_button");
		group.setOnPreferenceClickListener(screenClickListener);
		preferenceScreen.addPreference(group);

		group = getPreferenceManager().createPreferenceScreen(this);
		group.setTitle("其他号码组");
		group.setSummary("设置一组特殊号码费率");
		group.setKey("key_ohter");
		group.setOnPreferenceClickListener(screenClickListener);
		preferenceScreen.addPreference(group);
	}

	/**
	 * Field initializers run when the activity object is constructed, so this listener already
	 * exists when createScreen attaches it to both entries.
	 */
	private Preference.OnPreferenceClickListener screenClickListener = new NumberSettingsClickListener(
			ZSpecialNumber.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("特殊号码组设置");
	}

}
