/*
 * Lets the user switch periodic automatic reconciliation on or off, pick how often it runs, and
 * see which SMS query types are included. beforeCreate reads the stored interval into switchOn and
 * timeIndex, and loads the SMS command codes, labels and checked flags. createScreen builds a
 * switch, an interval list and a types sub-screen from those fields. afterCreate then ties the
 * list and sub-screen to the switch. onBackPressedHook writes the interval back and logs analytics
 * events. Separate listener classes receive this activity and work through its package-visible
 * fields and handler.
 */
package cn.com.tc.assistant.settings;

import cn.com.tc.assistant.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.com.braretro.service.command.CommandLoader;
import cn.com.braretro.service.command.CommandPackage;
import cn.com.braretro.service.timingtask.TaskManager;
import cn.com.tc.assistant.compenents.ConfirmDialog;
import com.flurry.android.FlurryAgent;
import unnamed.SettingsStore2;

public class ZHallDuiZhangSetting extends ZBasePreferenceActivity {
	CheckBoxPreference onOffPreference;
	private ListPreference timePreference;
	PreferenceScreen typeScreen;
	/**
	 * Positions 0 to 3 are timeIndex values, matching the stored intervals "0", "2", "3" and "5"
	 * in beforeCreate and onBackPressedHook.
	 */
	static final String[] frequencyLabels = { "每天(默认)", "每2天", "每3天", "每5天" };
	/**
	 * Maps a command code to its display label; a code not listed here gets a null label in
	 * loadSmsTypes.
	 */
	private static HashMap codeLabels = new HashMap();
	SettingsStore2 prefStore;
	int timeIndex = 0;
	boolean switchOn = true;
	static {
		codeLabels.put("CXGSYL", "流量使用量");
		codeLabels.put("CXGYL", "流量剩余量");
		codeLabels.put("CXSSHF", "实时话费");
		codeLabels.put("CXSSYE", "当前余额");
		codeLabels.put("CXJF", "当前积分");
		codeLabels.put("CXSYHFXD", "上月话费");
		codeLabels.put("CXTCYL", "套餐余量");
		codeLabels.put("CXTCZT", "语音套餐");
		codeLabels.put("CXGZT", "上网套餐");
		codeLabels.put("CXSPSY", "代收费");
	}

	private String taskDuringValue;
	/**
	 * Comma-joined labels of the checked SMS types, shown in parentheses as the types sub-screen
	 * summary.
	 */
	private String selectedTypes = "";
	Handler handler = new HallSettingHandler(this);

	private Preference.OnPreferenceChangeListener timeChangeListener = new HallTimePreferenceListener(
			this);
	/**
	 * smsCommands, smsLabels and smsChecked are parallel arrays: position k of each describes the
	 * same command.
	 */
	String[] smsCommands = null;
	String[] smsLabels = null;
	boolean[] smsChecked = null;

	/** Returns the position of value in values, or -1 if it is not there. */
	static int indexOf(ZHallDuiZhangSetting setting, String[] values,
			String value) {
		// value must be non-null, or equals throws; the first match wins when values holds
		// duplicates.
		for (int i = 0; i < values.length; i++) {
			if (value.equals(values[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Loads every collect type's command package, keeps the names of those whose id is "SMS", and
	 * derives their labels and checked flags from the comma-separated "disable_command" list.
	 */
	final void loadSmsTypes() {
		String[] disables = this.prefStore.getString("disable_command", "")
				.split(",");
		String[] actionTypes = TaskManager.getInstance().getCollectTypes();
		// When there are no collect types, the three SMS fields keep their previous values, which
		// start as null.
		if (actionTypes != null) {
			String[] smsOperations = new String[actionTypes.length];
			for (int i = 0; i < actionTypes.length; i++) {
				CommandPackage commandPackage = CommandLoader.load(this,
						actionTypes[i]);
				// Non-SMS types leave a null slot, and the filter below drops it.
				if ("SMS".equals(commandPackage.getId()))
					smsOperations[i] = commandPackage.getName();
			}
			if (smsOperations.length > 0) {
				List nonEmpty = new ArrayList();
				for (String operation : smsOperations) {
					if ((operation != null) && (operation.length() != 0)) {
						nonEmpty.add(operation);
					}
				}
				smsOperations = (String[]) nonEmpty.toArray(new String[0]);
				// With no SMS commands only smsCommands is reset; smsLabels and smsChecked are
				// left as they were.
				if (smsOperations.length <= 0) {
					this.smsCommands = null;
					return;
				}
				this.smsCommands = smsOperations;
				this.smsLabels = new String[this.smsCommands.length];
				this.smsChecked = new boolean[this.smsCommands.length];
				for (int k = 0; k < this.smsCommands.length; k++) {
					this.smsLabels[k] = ((String) codeLabels
							.get(this.smsCommands[k]));
					// a command is checked unless it is listed as disabled
					for (int k1 = 0; k1 < disables.length; k1++) {
						if (this.smsCommands[k].equals(disables[k1])) {
							this.smsChecked[k] = false;
							break;
						}
						// split always yields at least one element, even for an empty stored
						// string, so this line is reached whenever no match is found. For example,
						// disable_command "CXJF" with commands [CXJF, CXTCYL] gives checked
						// [false, true].
						if (k1 == disables.length - 1)
							this.smsChecked[k] = true;
					}
				}
			}
		}
	}

	@Override
	protected final void beforeCreate() {
		super.beforeCreate();
		this.prefStore = SettingsStore2.getInstance();
		// A missing value defaults to "0", which means daily and switched on.
		this.taskDuringValue = this.prefStore.getString("task_getdata_during", "0");
		// "-1" means switched off, and the remembered list position is read instead. Any
		// unrecognised value keeps the defaults of index 0 with the switch on.
		if (this.taskDuringValue.equals("-1")) {
			this.switchOn = false;
			// Throws NumberFormatException if the stored position is not a decimal.
			this.timeIndex = Integer.parseInt(this.prefStore.getString(
					"value_name_check_setting", "0"));
		} else if (this.taskDuringValue.equals("0")) {
			this.timeIndex = 0;
			this.switchOn = true;
		} else if (this.taskDuringValue.equals("2")) {
			this.timeIndex = 1;
			this.switchOn = true;
		} else if (this.taskDuringValue.equals("3")) {
			this.timeIndex = 2;
			this.switchOn = true;
		} else if (this.taskDuringValue.equals("5")) {
			this.timeIndex = 3;
			this.switchOn = true;
		}
		loadSmsTypes();
		if ((this.smsChecked == null) || (this.smsChecked.length == 0)) {
			this.selectedTypes = "";
		} else {
			// Joins the labels of checked commands. For example, flags [true, false, true] with
			// labels A, B, C give "A,C".
			for (int i = 0; i < this.smsChecked.length; i++) {
				if (this.smsChecked[i]) {
					if (this.selectedTypes.length() > 0) {
						this.selectedTypes = (this.selectedTypes + ","
								+ this.smsLabels[i]);
					} else {
						this.selectedTypes += this.smsLabels[i];
					}
				}
			}
		}
	}

	@Override
	final protected void onBackPressedHook() {
		super.onBackPressedHook();
		// Uses onOffPreference, so createScreen must have run first.
		if (this.onOffPreference.isChecked()) {
			// stored value is the interval in days
			String values = null;
			// timeIndex 2 stores "3", meaning every third day. An index outside 0 to 3 leaves
			// values null.
			if (this.timeIndex == 0)
				values = "0";
			else if (this.timeIndex == 1)
				values = "2";
			else if (this.timeIndex == 2)
				values = "3";
			else if (this.timeIndex == 3)
				values = "5";
			this.prefStore.putString("task_getdata_during", values);
			HashMap map = new HashMap();
			map.put("SS_reconciliationSwitch", "true");
			FlurryAgent.logEvent("SS_reconciliationSwitch", map);
			HashMap map1 = new HashMap();
			map1.put("SS_reconciliationFrequency",
					frequencyLabels[this.timeIndex]);
			FlurryAgent.logEvent("SS_reconciliationFrequency", map1);
		} else {
			this.prefStore.putString("task_getdata_during", "-1");
			HashMap map = new HashMap();
			map.put("SS_reconciliationSwitch", "false");
			FlurryAgent.logEvent("SS_reconciliationSwitch", map);
		}
		// The list position is saved even when the switch is off, so beforeCreate can restore it
		// from this key when the interval is "-1".
		this.prefStore.putString("value_name_check_setting", "" + this.timeIndex);
		// Nothing written above is persisted until this commit.
		this.prefStore.commit();
	}

	@Override
	protected final void createScreen() {
		this.onOffPreference = new CheckBoxPreference(this);
		this.onOffPreference.setTitle(R.string.hall_auto_check);
		this.onOffPreference.setSummaryOn(R.string.summary_on);
		this.onOffPreference.setSummaryOff(R.string.summary_off);
		this.onOffPreference.setKey("key_onoff");
		// Clicks go to the shared click listener, which can tell entries apart by their keys.
		this.onOffPreference.setOnPreferenceClickListener(this.clickListener);
		this.preferenceScreen.addPreference(this.onOffPreference);
		if (this.switchOn)
			this.onOffPreference.setChecked(true);
		else
			this.onOffPreference.setChecked(false);

		this.timePreference = new ListPreference(this);
		this.timePreference.setTitle(R.string.hall_check_interval);
		this.timePreference.setDialogTitle(R.string.hall_check_interval);

		// Entries and values are the same labels, so a change listener receives a label, not a
		// number.
		this.timePreference.setEntries(frequencyLabels);
		this.timePreference.setEntryValues(frequencyLabels);
		// timeIndex must be within 0 to 3 here, or the array access throws.
		this.timePreference.setSummary(frequencyLabels[this.timeIndex]);
		this.timePreference.setValue(frequencyLabels[this.timeIndex]);
		this.timePreference.setKey("key_time");
		this.timePreference.setOnPreferenceChangeListener(this.timeChangeListener);
		this.preferenceScreen.addPreference(this.timePreference);

		PreferenceScreen screen = getPreferenceManager()
				.createPreferenceScreen(this);
		this.typeScreen = screen;
		this.typeScreen.setTitle(R.string.hall_check_types);
		// An empty selection shows as "()".
		this.typeScreen.setSummary("(" + this.selectedTypes + ")");
		this.typeScreen.setKey("key_type");
		this.typeScreen.setOnPreferenceClickListener(this.clickListener);
		this.preferenceScreen.addPreference(this.typeScreen);
		// The subclass entries are added before the base class finishes building the screen.
		super.createScreen();
	}

	DialogInterface.OnMultiChoiceClickListener multiChoiceListener = new HallChoiceListener(
			this);

	DialogInterface.OnClickListener dialogClickListener = new HallChoiceDialogListener(
			this);

	private Preference.OnPreferenceClickListener clickListener = new HallPreferenceClickListener(
			this);

	@Override
	protected final void afterCreate() {
		super.afterCreate();
		// Both entries are disabled while "key_onoff" is unchecked. These keys must match the ones
		// set in createScreen.
		getPreferenceScreen().findPreference("key_time").setDependency(
				"key_onoff");
		getPreferenceScreen().findPreference("key_type").setDependency(
				"key_onoff");
	}

	public final void showCloseConfirm() {
		// HallSwitchCallback receives the user's choice from the confirm dialog.
		new ConfirmDialog(this, "提示",
				"关闭对账开关,将无法自动更新数据,请确认是否关闭", null, "确认", "取消",
				new HallSwitchCallback(this)).disableCancel(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.hall_setting_title);
	}
}
