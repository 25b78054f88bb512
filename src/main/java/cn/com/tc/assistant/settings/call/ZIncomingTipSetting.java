/*
 * Preference screen for the incoming-call strip. It has a switch for "call_dialog_state", an entry
 * whose clicks go to IncomingWindowClickListener, a switch for "call_clock_state" and a font-size
 * list. Values are read from the SettingsStore2 instance when the screen is built and written back
 * only in onBackPressedHook. The font size is saved as its index 0–3 in fontSizeLabels, the same
 * "call_dialog_font_size" value ZCallWindow maps to a text size. beforeCreate has to run before
 * createScreen, since createScreen reads prefs and fontSizeIndex.
 */
package cn.com.tc.assistant.settings.call;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import unnamed.SettingsStore2;

import java.util.HashMap;

/** 
* @ClassName: ZIncomingTipSetting 
* @Description: 来电提示设置
 */
public class ZIncomingTipSetting extends ZBasePreferenceActivity{

	private ListPreference fontSizePref;

	private CheckBoxPreference dialogStatePref;

	private CheckBoxPreference clockStatePref;

	private SettingsStore2 prefs;
	
	/**
	 * Index into fontSizeLabels. The default 1 selects the second label and matches the 22 sp
	 * default in ZCallWindow.
	 */
	int fontSizeIndex = 1;

	/**
	 * The labels serve as both entries and entry values, so the list's value is a label string.
	 * indexOf maps it back to a position.
	 */
	static final String[] fontSizeLabels = {"小", "正常", "大", "超大"};

	private String fontSizeKey = "call_dialog_font_size";
	
	private Preference.OnPreferenceChangeListener fontSizeChangeListener = new SizeChangeListener(
			ZIncomingTipSetting.this);

	private Preference.OnPreferenceClickListener windowClickListener = new IncomingWindowClickListener(
			ZIncomingTipSetting.this);

	/**
	 * 返回value在values中的位置，找不到时返回-1
	 */
	static int indexOf(ZIncomingTipSetting setting, String[] values, String value) {
		for (int index = 0; index < values.length; index++) {
			if (value.equals(values[index])) {
				return index;
			}
		}
		return -1;
	}

	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		prefs = SettingsStore2.getInstance();
		// A stored value that is not a number throws NumberFormatException here. A number outside
		// 0–3 makes the fontSizeLabels lookups in createScreen throw
		// ArrayIndexOutOfBoundsException.
		fontSizeIndex = Integer.valueOf(prefs.getString(fontSizeKey,
				"1"));
	}

	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
		// Booleans are saved as "true" or "false" strings, the exact text ZCallWindow compares
		// against "true".
		prefs.putString("call_dialog_state",
				dialogStatePref.isChecked() + "");
		prefs.putString("call_clock_state", clockStatePref.isChecked() + "");
		prefs.putString(fontSizeKey, fontSizeIndex + "");
		prefs.commit();
		
		// Reports the overlay switch state to Flurry analytics as the "SH_callSwitch" event each
		// time the back hook runs.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("SH_callSwitch", dialogStatePref.isChecked()+"");
		com.flurry.android.FlurryAgent.logEvent("SH_callSwitch", map);
	}

	@Override
	protected final void createScreen() {
		super.createScreen();
		dialogStatePref = new CheckBoxPreference(this);
		dialogStatePref.setTitle(R.string.incoming_state_title);
		dialogStatePref.setSummaryOff(R.string.setting_summary_off);
		dialogStatePref.setSummaryOn(R.string.setting_summary_on);
		dialogStatePref.setKey("call_dialog_state");
		// The overlay defaults to on when nothing is stored yet, while the clock switch below
		// defaults to off.
		if ("true".equals(prefs.getString(
				"call_dialog_state",
				"true"))) {
			dialogStatePref.setChecked(true);
		} else {
			dialogStatePref.setChecked(false);
		}
		preferenceScreen.addPreference(dialogStatePref);

		PreferenceScreen windowPref = getPreferenceManager()
				.createPreferenceScreen(this);
		windowPref.setTitle(R.string.incoming_wendow);
		windowPref.setKey("key_iconmming_window");
		windowPref.setOnPreferenceClickListener(windowClickListener);
		preferenceScreen.addPreference(windowPref);

		clockStatePref = new CheckBoxPreference(this);
		clockStatePref.setTitle(R.string.incoming_clock_title);
		clockStatePref.setSummaryOff(R.string.setting_summary_off);
		clockStatePref.setSummaryOn(R.string.setting_summary_on);
		clockStatePref.setKey("call_clock_state");
		if ("true".equals(prefs.getString(
				"call_clock_state", "false"))) {
			clockStatePref.setChecked(true);
		} else {
			clockStatePref.setChecked(false);
		}
		preferenceScreen.addPreference(clockStatePref);

		fontSizePref = new ListPreference(this);
		fontSizePref.setTitle(R.string.setting_size_title);
		fontSizePref.setDialogTitle(R.string.setting_size_title);
		fontSizePref.setEntries(fontSizeLabels);
		fontSizePref.setEntryValues(fontSizeLabels);
		// Summary and selected value both come from fontSizeIndex. For example, index 2 shows and
		// selects the third label.
		fontSizePref.setSummary(fontSizeLabels[fontSizeIndex]);
		fontSizePref.setValue(fontSizeLabels[fontSizeIndex]);
		fontSizePref.setKey("key_set_size");

		fontSizePref.setOnPreferenceChangeListener(fontSizeChangeListener);
		preferenceScreen.addPreference(fontSizePref);
		
	}

	@Override
	protected final void afterCreate() {
		super.afterCreate();
		// Dependencies are set here because findPreference can only find entries that createScreen
		// has already added. Each dependent is disabled while the "call_dialog_state" checkbox is
		// unchecked.
		getPreferenceScreen().findPreference(
				"key_iconmming_window").setDependency(
				"call_dialog_state");
		getPreferenceScreen().findPreference("call_clock_state")
				.setDependency("call_dialog_state");
		getPreferenceScreen().findPreference("key_set_size")
				.setDependency("call_dialog_state");
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.setting_incoming_notice);
	}

}
