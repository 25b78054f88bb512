/*
 * Settings screen for call-minute reminders: a switch stored under call_limit_notification_onoff,
 * plus one text entry per usage resource of the current billing record's call bill. beforeCreate
 * loads the bill and its resources, and createScreen builds the switch and the entries.
 * afterCreate makes each entry depend on the switch, so entries are disabled while the switch is
 * off. On the back path the switch state is stored as the text "true" or "false" and the usage
 * store is saved.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import unnamed.BillSource;
import unnamed.EditTextUtil;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageResource;

//--- 通话上限提醒设置 ---
public class ZCallLimitSetting extends ZBasePreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setTitle("分钟数提醒设置");
	}

	@Override
	protected final void beforeCreate() {
		super.beforeCreate();

		preferenceStore = SettingsStore2.getInstance();
		// The billing day, stored as text with default "1", picks the monthly record.
		int remindDay = Integer.valueOf(preferenceStore.get("BALANCEDAY", "1"));

		if (limitManager == null)
			limitManager = MonthlyUsageStore.getInstance();
		limitPlan = limitManager.getRecord(remindDay).getCallBill();

		limitItems = limitPlan.getResources();
	}

	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
		preferenceStore.put("call_limit_notification_onoff",
				"" + notifyToggle.isChecked());
		preferenceStore.commit();
		limitManager.save();
	}
	private CheckBoxPreference notifyToggle;
	private SettingsStore2 preferenceStore;
	private MonthlyUsageStore limitManager;
	BillSource limitPlan;
	UsageResource[] limitItems;
	EditTextPreference[] childPreferences;

	@Override
	protected final void createScreen() {
		super.createScreen();
		
		{

			notifyToggle = new CheckBoxPreference(this);
			notifyToggle. setTitle(R.string.call_limit_remind);
			notifyToggle. setSummaryOff(R.string.summary_off);
			notifyToggle. setSummaryOn(R.string.summary_on);
			notifyToggle.setKey("call_limit_notification_onoff");
			// Only the exact text "true" counts as on; a missing value reads as off.
			boolean isOn  = "true".equals(preferenceStore.get("call_limit_notification_onoff", "false"));
			if( isOn){
				notifyToggle. setChecked(true);
			}
			else{
				notifyToggle. setChecked(false);
			}
			preferenceScreen.addPreference(notifyToggle);
		}
		addChildPreferences();

	}

	private Preference.OnPreferenceChangeListener changeListener = new LimitPreferenceChangeListener(this);

	private void addChildPreferences() {

		// A plan with no resources adds no entries and leaves childPreferences null.
		if (limitItems != null && limitItems.length > 0) {
			childPreferences = new EditTextPreference[limitItems.length];

			for (int i = 0; i < limitItems.length; i++) {
				String text = limitItems[i].getThreshold() + "分钟提醒";

				childPreferences[i] = new EditTextPreference(this);
				childPreferences[i].setTitle(limitPlan.describeResource(limitItems[i]));
				// Keys key_child_0, key_child_1 and so on tie each entry to its index in
				// limitItems.
				childPreferences[i].setKey("key_child_" + i);
				childPreferences[i].setSummary(text);
				childPreferences[i].setDialogTitle("请输入提醒分钟数");
				EditTextUtil.restrictInput(childPreferences[i].getEditText(),false);
				childPreferences[i].setPositiveButtonText(R.string.ok);
				// Edits are handled by LimitPreferenceChangeListener, built with this activity.
				childPreferences[i].setOnPreferenceChangeListener(changeListener);

				preferenceScreen.addPreference(childPreferences[i]);
			}
		}
	}

	@Override
	protected final void afterCreate() {
		super.afterCreate();

		// no child preferences exist when the plan has no items
		if (childPreferences == null) {
			return;
		}
		for (int i = 0; i < childPreferences.length; i++) {
			PreferenceScreen screen = getPreferenceScreen();
			// findPreference only finds entries already added to the screen, so this relies on
			// createScreen having run.
			Preference preference = screen.findPreference("key_child_" + i);
			// While the switch is unchecked, this entry is shown disabled.
			preference.setDependency("call_limit_notification_onoff");
		}
	}
}
