/*
 * Edits the call-out and call-in prices of the rule for numbers of the other type in the settings
 * object from ZftDataBuffer, and opens a page to add numbers to it. beforeCreate locates that
 * rule, creating a zero-priced one if absent. It copies the rule's two prices into int fields that
 * the edit dialogs update. onBackPressedHook, which onPause also calls, copies the fields back and
 * saves the settings. Amounts are thousandths of a yuan: entering 1.2 stores 1200 and shows 1.20.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import com.service.ZftDataBuffer;
import com.service.boss.ContactGroupType;
import com.service.boss.NumberRule;
import com.service.boss.SubscriptionSettings;

import java.util.ArrayList;

import unnamed.EditTextUtil;

public class ZCallOtherNumberSetting extends ZBasePreferenceActivity {
	private SubscriptionSettings bossInfo;
	private ZftDataBuffer dataBuffer;
	private ArrayList items;
	private NumberRule otherItem;

	/**
	 * Edited copies of the rule's prices; nothing reaches the rule until onBackPressedHook.
	 */
	int calloutPrice;
	int callinPrice;

	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		dataBuffer = ZftDataBuffer.getInstance();
		bossInfo = dataBuffer.getSettings();
		// No plan stored yet: start from a new one, as ZSpecialNumber does.
		if (bossInfo == null) bossInfo = new SubscriptionSettings();
		
		items = bossInfo.getNumberRules();
		// Each match overwrites otherItem, so with duplicates the last one is edited.
		for (int i = 0; i < items.size(); i++) {
			if(((NumberRule) items.get(i)).getType() == ContactGroupType.other)
			{
				otherItem = (NumberRule) items.get(i);
			}
		}
		// Created with zero prices and appended so the save includes it.
		if( otherItem == null )
		{
			otherItem = new NumberRule();
			otherItem.setCallinPrice(0);
			otherItem.setCalloutPrice(0);
			otherItem.setType(ContactGroupType.other);
			items.add(otherItem);
		}
		calloutPrice = otherItem.getCalloutPrice();
		callinPrice = otherItem.getCallinPrice();
	}
	
	@Override
	protected final void onBackPressedHook()
	{
		super.onBackPressedHook();
		this.otherItem.setCalloutPrice(calloutPrice);
		this.otherItem.setCallinPrice(callinPrice);
		dataBuffer.save(bossInfo); //save数据
	}

	@Override
	protected final void createScreen() {
		super.createScreen();

		{
			EditTextPreference editNumber1 = new EditTextPreference(this);
			editNumber1.setTitle("其它号码组呼叫");
			editNumber1.setKey("KEY_CALLOUT_PRICE");
			// A stored 1200 shows as 1200 / 1000.0 = 1.20.
			editNumber1.setSummary(String.format("%.2f", calloutPrice / 1000.0f) + "(元/分钟)");
			editNumber1.setDialogTitle("请设置拨打价格(元/分钟)");
			EditTextUtil.restrictInput(editNumber1.getEditText(), true);
			editNumber1.setPositiveButtonText(R.string.ok);
			editNumber1.setOnPreferenceChangeListener(changeListener);
			preferenceScreen.addPreference(editNumber1);
			
			EditTextPreference editNumber2 = new EditTextPreference(this);
			editNumber2.setTitle("其它号码组接听");
			editNumber2.setKey("key_callin_price");
			editNumber2.setSummary(String.format("%.2f", callinPrice / 1000.0f) + "(元/分钟)");
			editNumber2.setDialogTitle("请设置接听价格(元/分钟)");
			EditTextUtil.restrictInput(editNumber2.getEditText(), true);
			editNumber2.setPositiveButtonText(R.string.ok);
			editNumber2.setOnPreferenceChangeListener(changeListener);
			preferenceScreen.addPreference(editNumber2);
		}

		{
			PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
			screen.setTitle("添加号码");
			screen.setKey("KEY_SET_GROUP_NUMBER");
			screen.setOnPreferenceClickListener(clickListener);
			preferenceScreen.addPreference(screen);
		}
	}

	private Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			String key = preference.getKey();
			String value = (String) newValue;
			try {
			if ("KEY_CALLOUT_PRICE".equals(key)) {
				 // Rounding to the nearest thousandth keeps float error out of the stored int,
				 // e.g. 0.35 becomes 350.
				 calloutPrice = (int) Math.round(Float .parseFloat(value) * 1000);
				 preference.setSummary(String.format("%.2f", calloutPrice / 1000.0f) + "(元/分钟)");
			}
			else if ("key_callin_price".equals(key)) {
				callinPrice = (int)Math.round(Float.parseFloat(value) * 1000);
				preference.setSummary(String.format("%.2f", callinPrice / 1000.0f) + "(元/分钟)");
			}
			} catch (NumberFormatException e) {
				return false;
			}
			
			// False stops the preference from keeping the typed text; the summary and the price
			// field carry the new value.
			return false;
		}
	};

	private Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			String key = preference.getKey();
			if ("KEY_SET_GROUP_NUMBER".equals(key)) {
				Intent i = new Intent(ZCallOtherNumberSetting.this, ZCallAddOtherNumberPage.class);
				// Tells the add page which group it edits, as the ordinal of the other type.
				i.putExtra("dataType", ContactGroupType.other.ordinal());
				ZCallOtherNumberSetting.this.startActivity(i);
				// Leaving this screen pauses it, and the pause saves the prices.
				finish();
			}
			return true;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTitle("其它号码组");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Saving on pause covers leaving by any route.
		this.onBackPressedHook();
	}

}
