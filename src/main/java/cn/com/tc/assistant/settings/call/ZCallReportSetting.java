/*
 * Preference screen for the hang-up report, with an on/off switch and a choice of how long the
 * report page stays visible. beforeCreate loads the settings store and turns the stored show time
 * "2", "5" or "10" into selectedTimeIndex. createScreen builds both preferences from the store and
 * from that index, so it needs beforeCreate to have run first. When the user presses back,
 * onBackPressedHook writes the switch and the time back, commits them and logs the switch state as
 * an analytics event.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.SettingsStore2;

public class ZCallReportSetting extends ZBasePreferenceActivity{
	private SettingsStore2 settings;
	/** 挂机报告总开关 **/
	private CheckBoxPreference reportPowerPreference;
	/** 报告页面显示时间 **/
	private ListPreference showTimePreference;
	/** 时间选项 **/
	static final String[] TIME_OPTIONS = new String[]{ "2秒", "5秒","10秒" };
	/** 选择的时间(默认为中间项) **/
	int selectedTimeIndex = 0;
	
	/** 返回选项在数组中的位置,找不到时返回-1 **/
	static int indexOfOption(ZCallReportSetting setting, String[] options, String value) {
		// Linear scan that returns the first exact match, so "5秒" gives 1 and an unknown text
		// gives -1; value must not be null because equals is called on it.
		int i;
		for (i = 0; i < options.length; i++) {
			if (value.equals(options[i])) {
				return i;
			}
		}
		i = -1;
		return i;
	}
	
	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		settings = SettingsStore2.getInstance();
		// When the key was never saved the default "5" applies, which gives index 1.
		String timeText = settings.getString("call_reportdialog_showtime", "5");
		if (timeText.equals("2")){
			selectedTimeIndex = 0;
		}else if (timeText.equals("5")){
			selectedTimeIndex = 1;
		}else if (timeText.equals("10")){
			selectedTimeIndex = 2;
		}
	}
	
	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
		// Saves the boolean as the text "true" or "false", which is exactly what createScreen
		// compares against when it reloads.
		settings.putString("call_report_power", ""+reportPowerPreference.isChecked());
		String timeText = null;
		// Inverse of the mapping in beforeCreate, so index 2 is stored as "10".
		if (selectedTimeIndex == 0){
			timeText = "2";
		}else if (selectedTimeIndex == 1){
			timeText = "5";
		}else if (selectedTimeIndex == 2){
			timeText = "10";
		}
		settings.putString("call_reportdialog_showtime", timeText);
		// A single commit after both puts persists the switch and the time together.
		settings.commit();
		Map<String, String> params = new HashMap<String, String>();
    	params.put("SH_hangUpSwitch", ""+reportPowerPreference.isChecked());
    	FlurryAgent.logEvent("SH_hangUpSwitch",params);
	}
	
	@Override
	protected final void createScreen() {
		super.createScreen();
		// 总开关
		reportPowerPreference = new CheckBoxPreference(this);
		reportPowerPreference.setTitle(R.string.call_report_switch);
		reportPowerPreference.setSummaryOff(R.string.summary_off);
		reportPowerPreference.setSummaryOn(R.string.summary_on);
		reportPowerPreference.setKey("call_report_power");
		// Defaults to "true", so the report is on until it is first saved; any value other than
		// exactly "true" unchecks the box.
		String enable = settings.getString("call_report_power", "true");
		if ("true".equals(enable)){
			reportPowerPreference.setChecked(true);
		}else{
			reportPowerPreference.setChecked(false);
		}
		preferenceScreen.addPreference(reportPowerPreference);
		
		// 显示时间设置
		showTimePreference = new ListPreference(this);
		showTimePreference.setTitle(R.string.call_report_time);
		showTimePreference.setDialogTitle(R.string.call_report_time);
		showTimePreference.setEntries(TIME_OPTIONS);
		// Entries and values are the same display texts, so the list's value is "5秒" and not the
		// stored "5".
		showTimePreference.setEntryValues(TIME_OPTIONS);
		// The summary shows the current choice because it is read from selectedTimeIndex.
		showTimePreference.setSummary(TIME_OPTIONS[selectedTimeIndex]);
		showTimePreference.setValue(TIME_OPTIONS[selectedTimeIndex]);
		showTimePreference.setKey("call_reportdialog_showtime");
		showTimePreference.setOnPreferenceChangeListener(this.preferenceChangeListener);
		preferenceScreen.addPreference(showTimePreference);
	}
	
	/**
	 * The field initializer runs at construction, so the listener already exists when createScreen
	 * attaches it.
	 */
	private Preference.OnPreferenceChangeListener preferenceChangeListener = new ReportShowTimeListener(this);

	@Override
	protected final void afterCreate() {
		super.afterCreate();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.setting_call_report);
	}
	
	
}
