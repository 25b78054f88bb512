/*
 * Builds the system settings screen. It has sub-screens for city/brand, main-page items,
 * incoming-call tips, call reports and auto-IP, plus a roaming-state list. Clicks on the
 * sub-screens go to one listener that can tell them apart by key. travelState is loaded in
 * beforeCreate and indexes roamLabels. On back it is saved together with two roaming flags and an
 * analytics event. The static showMainPageDialog builds a dialog of radio groups that choose what
 * the main page shows. It stores those groups in fields so that the dialog's OK/cancel listener
 * can read the selection.
 */
package cn.com.tc.assistant.settings;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import cn.com.tc.assistant.AppDataUtils;
import cn.com.tc.assistant.DataRecord;
import cn.com.tc.assistant.act.ZActBase;

import java.util.ArrayList;
import java.util.HashMap;

import com.flurry.android.FlurryAgent;
import unnamed.Logger;
import unnamed.SettingsStore2;

public class ZSystemSetting extends ZBasePreferenceActivity {
	private static final String[] callModes = { "longcall", "all", "close" };
	private ListPreference travelPreference;
	/**
	 * Position 0 is local, 1 is in-province roaming and 2 is out-of-province roaming; the position
	 * is travelState.
	 */
	static final String[] roamLabels = { "本地", "省内漫游", "省外漫游" };
	private String roamOnoffKey = "ESettingRomaingStatsOnoff";
	private String roamInoutKey = "ESettingRomaingStatsInout";
	private String travelStateKey = "travel_state_ui";
	/**
	 * Must be 0, 1 or 2, because createScreen and onBackPressedHook use it as a roamLabels index.
	 */
	int travelState = 0;
	SettingsStore2 prefStore;
	boolean flagOne = false, flagTwo = false, flagThree = false;
	/**
	 * Records from AppDataUtils; position i matches hallButtons[i] and that button's view id.
	 */
	ArrayList hallItems = null;
	/**
	 * Kept as fields so that listeners created elsewhere can read the groups' checked ids after
	 * the dialog closes.
	 */
	RadioGroup callGroup, smsGroup, trafficGroup, hallGroup;
	RadioButton[] hallButtons;

	/** Returns the position of value in values, or -1 if it is not there. */
	static int indexOf(ZSystemSetting setting, String[] values, String value) {
		for (int i = 0; i < values.length; i++) {
			if (value.equals(values[i]))
				return i;
		}
		return -1;
	}

	/** Builds and shows the dialog choosing which data the main page shows. */
	/**
	 * Checks the hall button at the stored index, if one is stored. The stored value must be a
	 * decimal, or this throws; an index out of range checks no button.
	 */
	final void checkStoredHall() {
		if (prefStore.getValue("main_page_hall_show") != null) {
			// Integer.valueOf throws NumberFormatException for a non-decimal value.
			int shownIndex = Integer.valueOf(prefStore.getValue("main_page_hall_show"));
			if (shownIndex >= 0 && shownIndex < hallButtons.length) {
				hallButtons[shownIndex].setChecked(true);
			}
		}
	}

	/**
	 * Static and given the activity, so it fills the activity's group and button fields before
	 * showing a dialog with OK and cancel buttons.
	 */
	static void showMainPageDialog(ZSystemSetting setting) {
		setting.hallItems = AppDataUtils.getAllRecords(setting);
		LinearLayout container = new LinearLayout(setting);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setting.hallGroup = new RadioGroup(setting);
		// With no records, hallButtons keeps any earlier array and the hall group stays empty.
		if (setting.hallItems != null && setting.hallItems.size() > 0) {
			setting.hallButtons = new RadioButton[setting.hallItems.size()];
			for (int i = 0; i < setting.hallItems.size(); i++) {
				DataRecord item = (DataRecord) setting.hallItems.get(i);
				// only balance and credit items can be shown on the main page
				if ("SSHF,BASIC_SSHF,BASIC_SSQF,BASIC_SSYE,BASIC_YCYE,SSQF,SSYE,YCYE,JFSY,JFZL,BASIC_CXJF"
						.contains(item.key)) {
					setting.hallButtons[i] = new RadioButton(setting);
					setting.hallButtons[i].setText(item.label);
					setting.hallButtons[i].setChecked(true);
					// Using the record position as the id lets the group's checked id be read
					// directly as a hallItems index.
					setting.hallButtons[i].setId(i);
					setting.hallButtons[i].setPadding(
							(int) (70 * ZActBase.density), 0, 0, 0);
					setting.hallGroup.addView(setting.hallButtons[i],
							buttonParams);
					// If nothing is stored yet, the first eligible record's position becomes the
					// stored default; it is committed only if a later commit runs.
					if (setting.prefStore.getValue("main_page_hall_show") == null) {
						setting.prefStore.putString("main_page_hall_show",
								String.valueOf(i));
					}
				} else {
					// Ineligible records still get a button, which keeps positions aligned, but it
					// is not added to the group.
					setting.hallButtons[i] = new RadioButton(setting);
					setting.hallButtons[i].setId(i);
				}
			}
			// Button 0 is checked first as a fallback. A stored index then overrides it.
			setting.hallButtons[0].setChecked(true);
			setting.checkStoredHall();
		}
		// For each pair below, "0" checks the "used" button and any other value, including null,
		// checks the "left" button.
		String trafficShow = setting.prefStore.getValue("mainpage_traffic_show");
		String smsShow = setting.prefStore.getValue("mainpage_sms_show");
		String callShow = setting.prefStore.getValue("main_page_call_show");

		setting.trafficGroup = new RadioGroup(setting);
		RadioButton usedTrafficButton = new RadioButton(setting);
		usedTrafficButton.setText("已用流量");
		// Ids 21/22, 31/32 and 41/42 keep the buttons in different groups distinct from each other
		// and from record-position ids.
		usedTrafficButton.setId(21);
		usedTrafficButton.setPadding((int) (70 * ZActBase.density), 0, 0, 0);
		RadioButton leftTrafficButton = new RadioButton(setting);
		leftTrafficButton.setText("剩余流量");
		leftTrafficButton.setId(22);
		if ("0".equals(trafficShow)) {
			usedTrafficButton.setChecked(true);
		} else {
			"1".equals(trafficShow);
			leftTrafficButton.setChecked(true);
		}
		leftTrafficButton.setPadding((int) (70 * ZActBase.density), 0, 0, 0);
		setting.trafficGroup.addView(usedTrafficButton, buttonParams);
		setting.trafficGroup.addView(leftTrafficButton, buttonParams);

		setting.smsGroup = new RadioGroup(setting);
		RadioButton sentSmsButton = new RadioButton(setting);
		sentSmsButton.setText("已发短信");
		sentSmsButton.setId(31);
		sentSmsButton.setPadding((int) (70 * ZActBase.density), 0, 0, 0);
		RadioButton leftSmsButton = new RadioButton(setting);
		leftSmsButton.setText("剩余短信");
		if ("0".equals(smsShow)) {
			sentSmsButton.setChecked(true);
		} else {
			"1".equals(smsShow);
			leftSmsButton.setChecked(true);
		}
		leftSmsButton.setId(32);
		leftSmsButton.setPadding((int) (70 * ZActBase.density), 0, 0, 0);
		setting.smsGroup.addView(sentSmsButton, buttonParams);
		setting.smsGroup.addView(leftSmsButton, buttonParams);
		// Logs which SMS button is checked.
		Logger.debug(String.valueOf(setting.smsGroup.getCheckedRadioButtonId()));

		setting.callGroup = new RadioGroup(setting);
		RadioButton usedCallButton = new RadioButton(setting);
		usedCallButton.setText("已通话时间");
		usedCallButton.setId(41);
		usedCallButton.setPadding((int) (70 * ZActBase.density), 0, 0, 0);
		RadioButton leftCallButton = new RadioButton(setting);
		leftCallButton.setText("剩余通话时间");
		if ("0".equals(callShow)) {
			usedCallButton.setChecked(true);
		} else {
			"1".equals(callShow);
			leftCallButton.setChecked(true);
		}
		leftCallButton.setId(42);
		leftCallButton.setPadding((int) (70 * ZActBase.density), 0, 0, 0);
		setting.callGroup.addView(usedCallButton, buttonParams);
		setting.callGroup.addView(leftCallButton, buttonParams);

		LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		CheckBox hideAllBox = new CheckBox(setting);
		hideAllBox.setText("不显示任何数据");
		hideAllBox.setPadding((int) (70 * ZActBase.density), 0, 0, 0);
		String hideAllValue = setting.prefStore
				.getValue("system_manpange_shaow_onoff");
		// Any stored value except null or "false" counts as hiding everything. In that case every
		// radio button is unchecked and made unclickable.
		if (hideAllValue != null && !"false".equals(hideAllValue)) {
			hideAllBox.setChecked(true);
			// Relies on hallButtons having one entry per record, as built above.
			if (setting.hallItems != null && setting.hallItems.size() > 0) {
				for (int i = 0; i < setting.hallItems.size(); i++) {
					setting.hallButtons[i].setChecked(false);
					setting.hallButtons[i].setClickable(false);
				}
			}
			usedTrafficButton.setChecked(false);
			usedTrafficButton.setClickable(false);
			leftTrafficButton.setChecked(false);
			leftTrafficButton.setClickable(false);
			sentSmsButton.setChecked(false);
			sentSmsButton.setClickable(false);
			leftSmsButton.setChecked(false);
			leftSmsButton.setClickable(false);
			usedCallButton.setChecked(false);
			usedCallButton.setClickable(false);
			leftCallButton.setChecked(false);
			leftCallButton.setClickable(false);
		} else {
			hideAllBox.setChecked(false);
		}
		// The listener receives the six fixed buttons directly because they are local variables.
		// It reaches the hall buttons through the activity.
		hideAllBox.setOnCheckedChangeListener(new ShowSwitchListener(
				setting, usedTrafficButton, leftTrafficButton, sentSmsButton,
				leftSmsButton, usedCallButton, leftCallButton));

		// A 20dp left margin applied to each group through this one params object.
		groupParams.setMargins((int) (20 * ZActBase.density), 0, 0, 0);
		container.addView(setting.hallGroup, groupParams);
		ImageView hallDivider = new ImageView(setting);
		hallDivider.setImageResource(android.R.drawable.divider_horizontal_dim_dark);
		container.addView(hallDivider);
		container.addView(setting.trafficGroup, groupParams);
		ImageView trafficDivider = new ImageView(setting);
		trafficDivider.setImageResource(android.R.drawable.divider_horizontal_dim_dark);
		container.addView(trafficDivider);
		container.addView(setting.smsGroup, groupParams);
		ImageView smsDivider = new ImageView(setting);
		smsDivider.setImageResource(android.R.drawable.divider_horizontal_dim_dark);
		container.addView(smsDivider);
		container.addView(setting.callGroup, groupParams);
		ImageView callDivider = new ImageView(setting);
		callDivider.setImageResource(android.R.drawable.divider_horizontal_dim_dark);
		container.addView(callDivider);
		groupParams.setMargins((int) (20 * ZActBase.density), 0, 0,
				(int) (10 * ZActBase.density));
		container.addView(hideAllBox, groupParams);

		ScrollView scrollView = new ScrollView(setting);
		scrollView.addView(container);
		// Both buttons share dialogListener, which tells them apart by the which argument passed
		// to onClick.
		new AlertDialog.Builder(setting).setTitle("首页显示设置")
				.setView(scrollView)
				.setPositiveButton(
						setting.getResources().getString(R.string.ok),
						setting.dialogListener)
				.setNegativeButton(
						setting.getResources().getString(R.string.cancel),
						setting.dialogListener).show();
	}

	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		this.prefStore = SettingsStore2.getInstance();
		// Throws NumberFormatException for a non-decimal stored value; the value must also be 0 to
		// 2 for createScreen.
		this.travelState = Integer.valueOf(this.prefStore.getString("travel_state_ui",
				"0")).intValue();
	}

	private Preference.OnPreferenceClickListener clickListener = new SystemPreferenceClickListener(
			this);

	@Override
	protected final void onBackPressedHook() {
		super.onBackPressedHook();
		// For example, state 2 stores roaming on and inout "true". State 0 turns roaming off and
		// leaves the inout flag as it was.
		this.prefStore.putString("travel_state_ui", "" + this.travelState);
		HashMap map = new HashMap();
		if (this.travelState == 0) {
			this.prefStore.putString(this.roamOnoffKey, "false");
			map.put("SH_roam", roamLabels[0]);
		} else if (this.travelState == 1) {
			this.prefStore.putString(this.roamOnoffKey, "true");
			this.prefStore.putString(this.roamInoutKey, "false");
			map.put("SH_roam", roamLabels[1]);
		} else if (this.travelState == 2) {
			this.prefStore.putString(this.roamOnoffKey, "true");
			this.prefStore.putString(this.roamInoutKey, "true");
			map.put("SH_roam", roamLabels[2]);
		}
		// Any other state writes only "travel_state_ui" and logs an event with an empty map.
		this.prefStore.commit();
		FlurryAgent.logEvent("SH_roam", map);
	}

	private Preference.OnPreferenceChangeListener changeListener = new TravelPreferenceChangeListener(
			this);

	@Override
	protected final void createScreen() {
		// Each sub-screen carries only a key and the shared click listener; what a click does
		// depends on its key.
		PreferenceScreen cityBrandScreen = getPreferenceManager()
				.createPreferenceScreen(this);
		cityBrandScreen.setTitle(R.string.setting_city_brand);
		cityBrandScreen.setKey("key_brand_city");
		cityBrandScreen
				.setOnPreferenceClickListener(this.clickListener);
		this.preferenceScreen.addPreference(cityBrandScreen);
		// The local variable is reused for each of the next four sub-screens, each added before it
		// is replaced.
		PreferenceScreen screen = getPreferenceManager()
				.createPreferenceScreen(this);
		screen.setTitle("首页显示项设置");
		screen.setKey("key_mainpage_show");
		screen
				.setOnPreferenceClickListener(this.clickListener);
		this.preferenceScreen.addPreference(screen);
		screen = getPreferenceManager()
				.createPreferenceScreen(this);
		screen.setTitle(R.string.setting_incoming_tip);
		screen.setKey("key_incomming_call");
		screen
				.setOnPreferenceClickListener(this.clickListener);
		this.preferenceScreen.addPreference(screen);
		screen = getPreferenceManager()
				.createPreferenceScreen(this);
		screen.setTitle(R.string.setting_call_report);
		screen.setKey("key_call_off");
		screen
				.setOnPreferenceClickListener(this.clickListener);
		this.preferenceScreen.addPreference(screen);
		screen = getPreferenceManager()
				.createPreferenceScreen(this);
		screen.setTitle(R.string.setting_auto_ip);
		screen.setKey("key_auto_ip");
		screen
				.setOnPreferenceClickListener(this.clickListener);
		this.preferenceScreen.addPreference(screen);

		this.travelPreference = new ListPreference(this);
		this.travelPreference.setTitle(R.string.setting_roaming);
		this.travelPreference.setDialogTitle(R.string.setting_roaming);
		this.travelPreference.setEntries(roamLabels);
		this.travelPreference.setEntryValues(roamLabels);
		// travelState must be 0 to 2 here, or the array access throws.
		this.travelPreference.setSummary(roamLabels[this.travelState]);
		this.travelPreference.setValue(roamLabels[this.travelState]);
		this.travelPreference.setKey("key_set_travel");
		this.travelPreference.setOnPreferenceChangeListener(this.changeListener);
		this.preferenceScreen.addPreference(this.travelPreference);
		// The subclass entries are added before the base class finishes building the screen.
		super.createScreen();
	}

	private DialogInterface.OnMultiChoiceClickListener multiChoiceListener = new DisplayMultiChoiceListener(
			this);

	private DialogInterface.OnClickListener dialogClickListener = new DismissClickListener(
			this);
	/**
	 * Used for both the OK and cancel buttons of the main-page dialog.
	 */
	DialogInterface.OnClickListener dialogListener = new SaveSettingsClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.system_setting_title);
	}
}
