/*
 * When key_time changes, it shows the chosen value as the summary, stores it on the list
 * preference, and records its position in frequencyLabels as the screen's timeIndex.
 */
package cn.com.tc.assistant.settings;

import android.preference.ListPreference;
import android.preference.Preference;

//更新对账时间的单位
final class HallTimePreferenceListener implements Preference.OnPreferenceChangeListener
{
    private ZHallDuiZhangSetting hallSetting;

    HallTimePreferenceListener(final ZHallDuiZhangSetting hallSetting)
    {
        this.hallSetting = hallSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue)
    {
        String key = preference.getKey();
        if (key.equals("key_time"))
        {
            String value = newValue.toString();
            preference.setSummary(value);
            {
                ListPreference listpref = (ListPreference) preference;
                listpref.setValue(value);
            }
            int index = ZHallDuiZhangSetting.indexOf(hallSetting, ZHallDuiZhangSetting.frequencyLabels, value);
            hallSetting.timeIndex = index;
        }
        // Returning false stops the framework from applying newValue itself. setValue above has
        // already done that for key_time, and other keys are left unchanged.
        return false;
    }
}
