/*
 * Builds the auto-IP-dialing preference page from saved settings and writes the user's choices
 * back when leaving. beforeCreate picks the prefix choices from the operator service number and
 * reads the saved switch, prefix choice and custom prefix from SettingsStore2 into ipSwitchIndex,
 * selectNumberIndex and defaultIpHeader. createScreen builds the six items from those fields, and
 * afterCreate makes five of them depend on the switch item. The change, click and area listener
 * classes receive this activity and work on its package-visible fields, with removeSelectedArea
 * and setPreferencesEnabled as static helpers for them. onBackPressedHook turns the fields back
 * into stored strings, commits them and logs the switch label with FlurryAgent.
 */
package cn.com.tc.assistant.settings.call;

import cn.com.tc.assistant.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import cn.com.tc.assistant.settings.ZBasePreferenceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.EditTextUtil;
import unnamed.SettingsStore2;
import unnamed.SmsCommandUtils;

/**
 * 自动IP拨号设置页面
 */
public class ZAutoIP extends ZBasePreferenceActivity {

    /**
     * Shared index into callIpLabels and callIpValues: 0 is long-distance only, 1 is long-distance
     * plus local, and 2 is off, which disables the dependent items.
     */
    int ipSwitchIndex = 0;
    /**
     * Two operator prefixes plus a last "other IP number" entry at index 2; beforeCreate replaces
     * this array according to the operator.
     */
    String[] ipHeaders = {"17951", "12593", "其它IP号码"};
    /**
     * 可选地区列表
     */
    String[] areaNames;
    /**
     * 选择IP拨号
     */
    ListPreference selectNumberPref;

    PreferenceScreen areaScreen;
    PreferenceScreen numberScreen;
    EditTextPreference otherNumberPref;
    CheckBoxPreference prefixCheckBox;
    /**
     * Position in ipHeaders; 2 means the custom number kept in defaultIpHeader is used instead of
     * an operator prefix.
     */
    int selectNumberIndex = 0;
    /**
     * Shown in the switch list and sent to the analytics event, while callIpValues holds the
     * stored form; both arrays are indexed by ipSwitchIndex.
     */
    static final String[] callIpLabels = {"长途IP", "长途+本地IP", "关闭"};
    private static final String[] callIpValues = {"longcall", "all",
            "close"};

    /**
     * 获取AutoIP开关值
     */
    private String ipSwitchValue;
    private String ipHeader;
    /**
     * Holds the stored custom prefix when selectNumberIndex is 2, otherwise the first operator
     * prefix; onBackPressedHook saves it as the header only for choices other than 0 and 1.
     */
    String defaultIpHeader = "";
    /**
     * 自动IP拨号开启状态
     */
    private ListPreference autoIpPref;
    private SettingsStore2 settingsStore;
    private int unusedIndex = 0;
    private final int allIndex = 1;
    private final int closeIndex = 2;
    /**
     * areaList holds the titles shown after the add-area item, and areaIndexList is removed from
     * at the same position so the two stay aligned.
     */
    private ArrayList unusedList = new ArrayList();
    ArrayList areaList = new ArrayList();
    ArrayList areaIndexList = new ArrayList();

    /**
     * 返回value在values中的位置，找不到时返回-1
     */
    static int indexOf(ZAutoIP ip, String[] values, String value) {
        // Linear scan that returns the first match; a null value throws NullPointerException
        // because equals is called on it.
        int i;
        for (i = 0; i < values.length; i++) {
            if (value.equals(values[i])) {
                return i;
            }
        }
        i = -1;
        return i;
    }

    private static void setEnabledUnlessClosed(Preference pref, int closedIndex) {
        // Only the off index disables the item; indexes 0 and 1 enable it.
        if (closedIndex == 2) { // Close
            pref.setEnabled(false);
        } else {
            pref.setEnabled(true);
        }
    }

    /**
     * 启用时不启用其它IP号码项，它只在选择了其它IP号码时才可用
     */
    static void setPreferencesEnabled(ZAutoIP ip, boolean enabled) {
        if (enabled) {
            ip.selectNumberPref.setEnabled(true);
            ip.areaScreen.setEnabled(true);
            ip.numberScreen.setEnabled(true);
            ip.prefixCheckBox.setEnabled(true);
        } else {
            ip.selectNumberPref.setEnabled(false);
            ip.otherNumberPref.setEnabled(false);
            ip.areaScreen.setEnabled(false);
            ip.numberScreen.setEnabled(false);
            ip.prefixCheckBox.setEnabled(false);
        }
    }

    /**
     * 删除当前选中的地区，并重建地区列表（第0项为添加地区项）
     */
    static void removeSelectedArea(ZAutoIP ip, int id) {
        int i = 0;
        // Only dialog id 1, deleting an area, is handled; any other id changes nothing.
        if (id == 1) {
            int count = ip.areaScreen.getPreferenceCount();
            int selectedIndex = 0;
            // Child 0 of areaScreen is the add-area item, so a match at child position i is
            // areaList entry i - 1; if several keys match, the last one is kept.
            for (; i < count; i++) {
                if (ip.areaScreen.getPreference(i).getKey()
                        .equals(ip.selectedAreaPref.getKey())) {
                    selectedIndex = i;
                }
            }
            ip.areaScreen.removePreference(ip.selectedAreaPref);
            // Example: the selected area found at child position 3 removes areaList index 2.
            ip.areaList.remove(selectedIndex - 1);
            ArrayList indexList = ip.areaIndexList;
            // The same offset is applied to areaIndexList so both lists drop the same entry.
            selectedIndex--;
            indexList.remove(selectedIndex);
            // Everything is rebuilt so that addAreaItems can key the remaining items
            // auto_ip_area_item0 upward, matching their new list positions.
            ip.areaScreen.removeAll();
            ListPreference addAreaPref = new ListPreference(ip);
            addAreaPref.setTitle("添加不适用地区");
            addAreaPref.setKey("auto_ip_add_arae");
            addAreaPref.setOnPreferenceChangeListener(ip.changeListener);
            addAreaPref.setEntries(ip.areaNames);
            addAreaPref.setEntryValues(ip.areaNames);
            ip.areaScreen.addPreference(addAreaPref);
            ip.addAreaItems();
            // Example: after deleting one of three areas the summary reads "2" followed by the
            // "areas" text.
            ip.areaScreen.setSummary(ip.areaList.size() + "个地区");
        }
    }

    /**
     * Appends one clickable item per areaList entry after whatever areaScreen already holds, keyed
     * by list position; callers add the add-area item first, so screen positions run one ahead of
     * list positions.
     */
    final void addAreaItems() {

        int size = areaList.size();
        for (int i = 0; i < size; i++) {
            Preference prefence = new Preference(this);
            prefence.setTitle((CharSequence) areaList.get(i));
            prefence.setKey("auto_ip_area_item" + i);
            prefence.setOnPreferenceClickListener(areaClickListener);
            areaScreen.addPreference(prefence);
        }
    }

    @Override
    protected final void beforeCreate() {
        super.beforeCreate();

        // Chooses the prefix set from the operator service number; any number other than the two
        // special-cased ones gets the same set as 10086.
        if (!"10086".equals(SmsCommandUtils
                .getOperatorServiceNumber(this))) {
            if ("10010".equals(SmsCommandUtils
                    .getOperatorServiceNumber(this))) {
                ipHeaders = new String[]{"17911", "10193", "其它IP号码"};
            } else if ("10000".equals(SmsCommandUtils
                    .getOperatorServiceNumber(this))) {
                ipHeaders = new String[]{"17908", "17909", "其它IP号码"};
            } else {
                ipHeaders = new String[]{"17951", "12593", "其它IP号码"};
            }
        } else {
            ipHeaders = new String[]{"17951", "12593", "其它IP号码"};
        }
        settingsStore = SettingsStore2.getInstance();
        // A missing setting defaults to off; a stored value that matches no entry leaves
        // ipSwitchIndex at its initial 0.
        ipSwitchValue = settingsStore.getString(
                "ESettingAutoIpCallOnoff", callIpValues[2]);
        for (int i = 0; i < callIpValues.length; i++) {
            if (ipSwitchValue.equals(callIpValues[i])) {
                ipSwitchIndex = i;
            }
        }
        // Stored as a string, so a non-numeric value makes Integer.valueOf throw
        // NumberFormatException; values outside 0 to 2 would break the ipHeaders lookups in
        // createScreen.
        selectNumberIndex = Integer.valueOf(settingsStore.getString(
                "ip_auto_select_number", "0"));
        ipHeader = settingsStore.getString(
                "ESettingAutoIpCallIpHeader", "17911");
        // Example: stored choice 2 with stored header H gives defaultIpHeader H, while choice 0 or
        // 1 ignores H and uses ipHeaders[0].
        defaultIpHeader = selectNumberIndex == 2 ? ipHeader : ipHeaders[0];
    }

    @Override
    protected final void onBackPressedHook() {
        super.onBackPressedHook();

        // Maps index 0, 1 or 2 to the matching stored value; any other index leaves the value
        // null.
        String ipOnOffValue = null;
        if (ipSwitchIndex == 0) {
            ipOnOffValue = callIpValues[0];
        } else if (ipSwitchIndex == 1) {
            ipOnOffValue = callIpValues[1];
        } else if (ipSwitchIndex == 2) {
            ipOnOffValue = callIpValues[2];
        }
        settingsStore.putString("ESettingAutoIpCallOnoff",
                ipOnOffValue);
        // For the two operator choices the header is rebuilt from ipHeaders, so a changed operator
        // set takes effect; the custom choice saves defaultIpHeader.
        if (selectNumberIndex == 0) {
            ipHeader = ipHeaders[0];
        } else if (selectNumberIndex == 1) {
            ipHeader = ipHeaders[1];
        } else { // Other
            ipHeader = defaultIpHeader;
        }
        settingsStore.putString("ESettingAutoIpCallIpHeader",
                ipHeader);
        settingsStore.putString("ip_auto_select_number", ""
                + selectNumberIndex);
        settingsStore.putString("ip_auto_call_setting", ""
                + ipSwitchIndex);
        settingsStore.putString("ip_auto_select_number", ""
                + selectNumberIndex);
        // Saved as "true" or "false", the same form createScreen compares against when restoring
        // the checkbox.
        settingsStore.putString("ip_auto_callnumber_add_zero", ""
                + prefixCheckBox.isChecked());
        settingsStore.commit();
        Map map = new HashMap();
        // Logs the displayed label rather than the stored value.
        map.put("SC_ipSwitch", callIpLabels[ipSwitchIndex]);
        com.flurry.android.FlurryAgent.logEvent("SC_ipSwitch", map);
    }

    @Override
    protected final void createScreen() {

        autoIpPref = new ListPreference(this);
        autoIpPref.setTitle(R.string.setting_auto_ip);
        autoIpPref.setDialogTitle(R.string.setting_auto_ip);
        autoIpPref.setEntries(callIpLabels);
        // Entries and entry values are both the labels, so the change listener receives a label
        // string, not a callIpValues string.
        autoIpPref.setEntryValues(callIpLabels);
        autoIpPref.setSummary(callIpLabels[ipSwitchIndex]);
        autoIpPref.setValue(callIpLabels[ipSwitchIndex]);
        autoIpPref.setKey("key_auto_ip");
        autoIpPref.setOnPreferenceChangeListener(changeListener);
        preferenceScreen.addPreference(autoIpPref);

        selectNumberPref = new ListPreference(this);
        selectNumberPref.setTitle("选择IP拨号");
        selectNumberPref.setDialogTitle("选择IP拨号");
        selectNumberPref.setEntries(ipHeaders);
        selectNumberPref.setEntryValues(ipHeaders);
        // selectNumberIndex must be 0 to 2 here or the array lookup throws.
        selectNumberPref.setSummary(ipHeaders[selectNumberIndex]);
        selectNumberPref.setValue(ipHeaders[selectNumberIndex]);
        selectNumberPref.setKey("select");
        selectNumberPref.setOnPreferenceChangeListener(changeListener);
        setEnabledUnlessClosed(selectNumberPref,
                ipSwitchIndex);
        preferenceScreen.addPreference(selectNumberPref);

        otherNumberPref = new EditTextPreference(this);
        otherNumberPref.setTitle("其它IP号码");
        otherNumberPref.setKey("other");
        // Shows the stored header only when the switch is not off and the custom choice is
        // selected; example: switch 0, choice 2, header H gives H, while switch 2 gives an empty
        // summary.
        otherNumberPref.setSummary(ipSwitchIndex == 2
                || selectNumberIndex != 2 ? ""
                : ipHeader);
        otherNumberPref.setDialogTitle("其它IP号码");
        EditTextUtil.restrictInput(otherNumberPref.getEditText(), false);
        otherNumberPref.setPositiveButtonText(R.string.ok);
        otherNumberPref.setOnPreferenceChangeListener(changeListener);
        setEnabledUnlessClosed(otherNumberPref,
                ipSwitchIndex);
        // Overrides the state just set: the custom number is editable only with the switch on and
        // choice 2 selected.
        if (ipSwitchIndex == 2 || selectNumberIndex != 2) {
            otherNumberPref.setEnabled(false);
        } else {
            otherNumberPref.setEnabled(true);
        }
        preferenceScreen.addPreference(otherNumberPref);

        // A nested PreferenceScreen from the manager, so a click is routed to screenClickListener
        // like the numbers screen below.
        areaScreen = getPreferenceManager()
                .createPreferenceScreen(this);
        areaScreen.setTitle("不适用地区");
        areaScreen.setKey("ESettingAutoIpCallNotAreas");
        areaScreen.setOnPreferenceClickListener(screenClickListener);
        setEnabledUnlessClosed(areaScreen, ipSwitchIndex);
        preferenceScreen.addPreference(areaScreen);

        numberScreen = getPreferenceManager()
                .createPreferenceScreen(this);
        numberScreen.setTitle("不适用号码");
        numberScreen.setKey("donotNum");
        numberScreen.setOnPreferenceClickListener(screenClickListener);
        setEnabledUnlessClosed(numberScreen, ipSwitchIndex);
        preferenceScreen.addPreference(numberScreen);

        prefixCheckBox = new CheckBoxPreference(this);
        prefixCheckBox.setTitle("手机号码前加拨0");
        prefixCheckBox.setSummaryOff(
                R.string.summary_off);
        prefixCheckBox.setSummaryOn(
                R.string.summary_on);
        prefixCheckBox.setKey("prefix");
        setEnabledUnlessClosed(prefixCheckBox, ipSwitchIndex);
        if ("true".equals(settingsStore.getString(
                "ip_auto_callnumber_add_zero", "false"))) {
            prefixCheckBox.setChecked(true);
        } else {
            prefixCheckBox.setChecked(false);
        }
        preferenceScreen.addPreference(prefixCheckBox);
        super.createScreen();
    }

    @Override
    protected final void afterCreate() {
        super.afterCreate();
        // findPreference returns null for a missing key, so all five keys set in createScreen must
        // already be in the screen when this runs; each item then follows the key_auto_ip item.
        getPreferenceScreen().findPreference("select").setDependency(
                "key_auto_ip");
        getPreferenceScreen().findPreference("other").setDependency(
                "key_auto_ip");
        getPreferenceScreen().findPreference("ESettingAutoIpCallNotAreas")
                .setDependency("key_auto_ip");
        getPreferenceScreen().findPreference("donotNum")
                .setDependency("key_auto_ip");
        getPreferenceScreen().findPreference("prefix").setDependency(
                "key_auto_ip");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("自动IP拨号设置");
    }

    /**
     * Read by removeSelectedArea to find which area item to delete, so it must point at an item
     * inside areaScreen before dialog 1 is confirmed.
     */
    Preference selectedAreaPref;

    private Preference.OnPreferenceClickListener screenClickListener = new AutoIpPreferenceClickListener(
            this);

    /**
     * Package-visible because removeSelectedArea attaches it to the rebuilt add-area item.
     */
    Preference.OnPreferenceChangeListener changeListener = new AutoIpPreferenceChangeListener(
            this);

    private Preference.OnPreferenceClickListener areaClickListener = new AutoIpDialogPreferenceListener(
            this);

    /**
     * Id 1 asks to delete an area and id 2 a number; any other id gets only the icon and buttons,
     * and the confirm button passes the id on to AutoIpRemoveListener.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_delete);
        if (id == 1) {
            builder.setTitle("删除地区");
            builder.setMessage("是否删除此地区");
        } else if (id == 2) {
            builder.setTitle("删除号码");
            builder.setMessage("是否删除此号码");
        }

        builder.setPositiveButton("确定", new AutoIpRemoveListener(this, id));
        // A null listener means cancel only closes the dialog.
        builder.setNegativeButton("取消", null);
        return builder.create();
    }

}
