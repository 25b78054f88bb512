/*
 * Settings screen for the monthly SMS allowance, its reminder threshold and the reminder switch.
 * beforeCreate reads the first SMS resource of the MonthlyUsageStore record keyed by the stored
 * BALANCEDAY value into maxSmsCount and monthlyLimit, and keeps a copy of each. createScreen shows
 * them as preferences whose edits SettingChangeListener and MaxCountClickListener write back into
 * those package-visible fields. Pressing back runs onBackPressedHook, which saves the fields to
 * the store; if the allowance differs from its copy, onKeyDown starts a ServiceCore query with
 * RecalcCallback, whose callbacks post to SettingsHandler to show and dismiss a progress dialog
 * and finally close the screen.
 */
package cn.com.tc.assistant.settings.sms;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.braretro.service.ServiceCore;
import cn.com.tc.assistant.R;
import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import com.service.boss.LifecycleListener;

import unnamed.EditTextUtil;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.UsageResource;

public class ZSmsSetting extends ZBasePreferenceActivity implements View.OnClickListener {
	private CheckBoxPreference limitNotifyPreference;
	/**
	 * Key-value settings store, also written by SettingsHandler for the first-run flag.
	 */
	SettingsStore2 settingsStore;
	/**
	 * Allowance shown in the max-SMS preference; changed by SettingChangeListener and
	 * MaxCountClickListener and compared with savedMaxSmsCount when leaving.
	 */
	int maxSmsCount;
	/**
	 * Reminder threshold kept as the typed text; Integer.valueOf parses it in onBackPressedHook.
	 */
	String monthlyLimit;
	/**
	 * Created by SettingsHandler for the first-run dialog; null until message 10000 is handled.
	 */
	EditText limitEdit;
	EditTextPreference maxSmsPreference;
	private Preference.OnPreferenceChangeListener changeListener = new SettingChangeListener(this);
	private Preference.OnPreferenceClickListener clickListener = new PriceClickListener(this);
	/**
	 * Allowance as loaded in beforeCreate, used to detect whether it was edited.
	 */
	private int savedMaxSmsCount;
	private String savedMonthlyLimit;
	private MonthlyUsageStore feeManager;
	private UsageResource[] quotaRecords;
	/**
	 * Set in onBackPressedHook when the allowance changed; tells onKeyDown to start a
	 * recalculation instead of closing at once.
	 */
	private boolean settingsChanged = false;

	private LifecycleListener recalcCallback = new RecalcCallback(this);
	/**
	 * Built during field initialisation, so it exists before beforeCreate posts to it; the
	 * no-argument Handler binds to the looper of the thread constructing the activity.
	 */
	Handler handler = new SettingsHandler(this);
	ProgressDialog progressDialog;

	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		settingsStore = SettingsStore2.getInstance();
		// The billing day defaults to "1" when unset; Integer.valueOf throws if the stored text is
		// not a number.
		int firstDayOfMonth = Integer.valueOf(settingsStore.get("BALANCEDAY", "1"));
		feeManager = MonthlyUsageStore.getInstance();
		// Only the first resource is used; an empty array would throw
		// ArrayIndexOutOfBoundsException on the next line.
		quotaRecords = feeManager.getRecord(firstDayOfMonth).getSmsUsage().getResources();
		maxSmsCount = quotaRecords[0].getMax();
		monthlyLimit = String.valueOf(quotaRecords[0].getThreshold());
		savedMonthlyLimit = monthlyLimit;
		savedMaxSmsCount = maxSmsCount;
		// Ask for the free SMS allowance the first time, when none is set yet
		if("false".equals(settingsStore.get("value_first_incomming_sms_setting", "false")) && maxSmsCount == 0) {
			// The message is queued, so the dialog is built after the current creation step
			// returns rather than inside it.
			handler.sendEmptyMessage(10000);
		}
	}

	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
		int firstDayOfMonth = Integer.valueOf(settingsStore.get("BALANCEDAY", "1"));
		MonthlyUsageStore mUsageManager = MonthlyUsageStore.getInstance();
		// Only a changed allowance is written as a resource and flags a recalculation; e.g.
		// loading 0 and entering 50 sets settingsChanged.
		if(savedMaxSmsCount != maxSmsCount) {
			mUsageManager.getRecord(firstDayOfMonth).getSmsUsage().addResource(2, maxSmsCount);
			settingsChanged = true;
		}
		// The threshold is written on every exit; monthlyLimit must hold integer text or
		// Integer.valueOf throws before save runs.
		mUsageManager.getRecord(firstDayOfMonth).getSmsUsage().setResourceExtra(quotaRecords[0].getId(), Integer.valueOf(monthlyLimit).intValue());
		mUsageManager.save();
		// Stored as "true" or "false", the same text createScreen compares against when the screen
		// opens again.
		settingsStore.put("sms_limit_notification_onoff", limitNotifyPreference.isChecked()+"");
	}

	@Override
	protected final void createScreen() {
		super.createScreen();
		// createScreen reads maxSmsCount and monthlyLimit for summaries, so they must be loaded
		// before it runs.
		maxSmsPreference = new EditTextPreference(this);
		maxSmsPreference.setTitle(R.string.sms_max_setting);
		maxSmsPreference.setKey("sms_max_setting");
		maxSmsPreference.setSummary(maxSmsCount+"条");
		maxSmsPreference.setDialogTitle(getResources().getString(R.string.sms_max_setting).toString() + "(条)");
		EditTextUtil.restrictInput(maxSmsPreference.getEditText(), false);
		maxSmsPreference.setPositiveButtonText(R.string.cmccassist_settings_ok);
		// Both edit preferences share changeListener, which tells them apart by key.
		maxSmsPreference.setOnPreferenceChangeListener(changeListener);
		preferenceScreen.addPreference(maxSmsPreference);
		PreferenceScreen priceSettings = this.getPreferenceManager().createPreferenceScreen(ZSmsSetting.this);
		priceSettings.setTitle("短信费率设置");
		// This key is the one PriceClickListener checks before opening the price screen.
		priceSettings.setKey("sms_pric_setting");
		priceSettings.setOnPreferenceClickListener(clickListener);
		preferenceScreen.addPreference(priceSettings);
		limitNotifyPreference =new CheckBoxPreference(this);
        limitNotifyPreference.setTitle("短信提醒开关");
        limitNotifyPreference.setSummaryOff(R.string.sms_limit_notification_onoff_summary_off);
        limitNotifyPreference.setSummaryOn(R.string.sms_limit_notification_onoff_summary_on);
		limitNotifyPreference.setKey("sms_limit_notification_onoff");
		// A missing value defaults to "false", leaving the switch off.
		if("true".equals(settingsStore.get("sms_limit_notification_onoff", "false"))) {
			limitNotifyPreference.setChecked(true);
		}else{
			limitNotifyPreference.setChecked(false);
		}
		preferenceScreen.addPreference(limitNotifyPreference);
		EditTextPreference uplimitNotificationPreference= new EditTextPreference(this);
		uplimitNotificationPreference.setTitle("月短信上限提醒");
		uplimitNotificationPreference.setKey("sms_uplimit_notification_count");
		uplimitNotificationPreference.setSummary(monthlyLimit+"条");
		uplimitNotificationPreference.setDialogTitle("月短信上限提醒(条)");
		EditTextUtil.restrictInput(uplimitNotificationPreference.getEditText(), false);
		uplimitNotificationPreference.setPositiveButtonText(R.string.cmccassist_settings_ok);
		uplimitNotificationPreference.setOnPreferenceChangeListener(changeListener);
		preferenceScreen.addPreference(uplimitNotificationPreference);
	}
	
	@Override
	protected final void afterCreate() {
		super.afterCreate();
		String dependentAttr = "sms_limit_notification_onoff";
		Preference dependentPreference = getPreferenceScreen().findPreference("sms_uplimit_notification_count");
		// The threshold preference is disabled while the reminder checkbox is unchecked, since the
		// dependency key names that checkbox.
		dependentPreference.setDependency(dependentAttr);
	}

	@Override
	public void onClick(View view) {
		// Both bottom buttons created in onCreate send their clicks here.
		view.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.cmccassist_settings_sms_setting);

		RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		LinearLayout ll_bottom = new LinearLayout(this);
		int id = 1;
		ll_bottom.setId(id);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rl.addView(ll_bottom, params2);

		final int cleanDatabase = 2;
		final int resetDatabase = 3;
		Button clearView = new Button(this);
		clearView.setText("清空数据统计");
		clearView.setId(cleanDatabase);
		clearView.setOnClickListener(this);
		LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

		Button loadView = new Button(this);
		loadView.setText("恢复默认设置");
		loadView.setId(resetDatabase);
		loadView.setOnClickListener(this);

		LinearLayout rl_list = new LinearLayout(this);
		rl_list.setOrientation(LinearLayout.VERTICAL);
		ListView mTableList = new ListView(this);
		// A ListView with android.R.id.list is the view a PreferenceActivity fills with its
		// preferences.
		mTableList.setId(android.R.id.list);
		mTableList.setDrawSelectorOnTop(false);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rl_list.addView(mTableList, listParams);
		RelativeLayout.LayoutParams listParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The list sits above the bottom bar by referring to its id 1, so the two do not overlap.
		listParams2.addRule(RelativeLayout.ABOVE, id);
		listParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		rl.addView(rl_list, listParams2);

		setContentView(rl, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Saving runs first because it is what sets settingsChanged.
				onBackPressedHook();
				// A changed allowance needs a recalculation before the screen closes
				if (settingsChanged) {
					// The key is consumed; the screen closes later, when the query's callback
					// posts 30000 to the handler.
					ServiceCore.getInstance().startQuery(recalcCallback);
					result = true;
				}else{
					// Without a change, default back handling closes the activity.
					result = super.onKeyDown(keyCode, event);
				}
				break;
			default:
				break;
		}
		return result;
	}
}
