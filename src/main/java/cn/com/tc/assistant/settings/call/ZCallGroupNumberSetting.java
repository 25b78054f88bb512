/*
 * Edits the call-out and call-in per-minute prices of the group-type number rule in the shared
 * subscription settings held by ZftDataBuffer, and links to a page for adding numbers.
 * beforeCreate finds or creates that rule and copies its two prices into int fields. The edit
 * dialogs change only those fields. onBackPressedHook, which onPause also runs, writes them back
 * to the rule and saves the whole settings object. Prices are kept as integer thousandths of a
 * yuan, so 0.15 entered is stored as 150 and shown as 0.15.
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

public class ZCallGroupNumberSetting extends ZBasePreferenceActivity {
	private SubscriptionSettings bossInfo;
	private ZftDataBuffer dataBuffer;
	private ArrayList items;
	private NumberRule groupItem;

	/**
	 * Working copies in thousandths of a yuan; the rule itself is updated only when
	 * onBackPressedHook runs.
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
		// If several rules have the group type, the last one wins, since each match overwrites
		// groupItem.
		for (int i = 0; i < items.size(); i++) {
			if(((NumberRule) items.get(i)).getType() == ContactGroupType.group)
			{
				groupItem = (NumberRule) items.get(i);
			}
		}
		// With no group rule yet, a zero-priced one is appended to the rule list so the later
		// edits and the save have a target.
		if( groupItem == null )
		{
			groupItem = new NumberRule();
			groupItem.setCallinPrice(0);
			groupItem.setCalloutPrice(0);
			groupItem.setType(ContactGroupType.group);
			items.add(groupItem);
		}
		calloutPrice = groupItem.getCalloutPrice();
		callinPrice = groupItem.getCallinPrice();
	}
	
	@Override
	protected final void onBackPressedHook()
	{
		super.onBackPressedHook();
		this.groupItem.setCalloutPrice(calloutPrice);
		this.groupItem.setCallinPrice(callinPrice);
		dataBuffer.save(bossInfo); //save数据
	}

	@Override
	protected final void createScreen() {
		super.createScreen();

		{
			EditTextPreference editNumber1 = new EditTextPreference(this);
			editNumber1.setTitle("集团号码组呼叫");
			editNumber1.setKey("KEY_CALLOUT_PRICE");
			// Example: a stored price of 150 gives 150 / 1000.0 = 0.15, formatted with two
			// decimals as 0.15.
			editNumber1.setSummary(String.format("%.2f", calloutPrice / 1000.0f) + "(元/分钟)");
			editNumber1.setDialogTitle("请设置拨打价格(元/分钟)");
			EditTextUtil.restrictInput(editNumber1.getEditText(), true);
			editNumber1.setPositiveButtonText(R.string.ok);
			editNumber1.setOnPreferenceChangeListener(changeListener);
			preferenceScreen.addPreference(editNumber1);
			
			EditTextPreference editNumber2 = new EditTextPreference(this);
			editNumber2.setTitle("集团号码组接听");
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
				 // Parses yuan and rounds to thousandths, e.g. 0.125 becomes 125; text that does
				 // not parse leaves the field unchanged through the catch below.
				 calloutPrice = (int) Math.round(Float . parseFloat(value) * 1000);
				 preference.setSummary(String.format("%.2f", calloutPrice / 1000.0f) + "(元/分钟)");
			}
			else if ("key_callin_price".equals(key)) {
				callinPrice = (int) Math.round(Float . parseFloat(value) * 1000);
				preference.setSummary(String.format("%.2f", callinPrice / 1000.0f) + "(元/分钟)");
			}
			} catch (NumberFormatException e) {
				return false;
			}
			
			// Returning false keeps the preference from storing the typed text itself; the value
			// lives only in the price fields until saved.
			return false;
		}
	};

	private Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
		@Override
		public boolean onPreferenceClick(Preference preference) {
			String key = preference.getKey();
			if ("KEY_SET_GROUP_NUMBER".equals(key)) {
				Intent i = new Intent(ZCallGroupNumberSetting.this, ZCallAddGroupNumberPage.class);
				ZCallGroupNumberSetting.this.startActivity(i);
				// Leaving this screen pauses it, and onPause saves the current prices as the add
				// page takes over.
				finish();
			}
			return true;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTitle("集团号码组");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Saving on every pause means the prices persist however the screen is left, not only
		// through the back path.
		this.onBackPressedHook();
	}

}
