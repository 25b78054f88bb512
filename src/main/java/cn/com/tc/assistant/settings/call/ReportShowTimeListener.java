/*
 * Handles the report-dialog show-time list for its key. It shows the chosen value as the summary,
 * sets it on the ListPreference, and stores its position in TIME_OPTIONS on the page.
 */
package cn.com.tc.assistant.settings.call;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * 来电报告显示时间(report dialog show time change listener)
 */
final class ReportShowTimeListener implements Preference.OnPreferenceChangeListener {
	
	private ZCallReportSetting setting;
	
	ReportShowTimeListener(ZCallReportSetting setting1){
		this.setting = setting1;
	}

	@Override
	public final boolean onPreferenceChange(final Preference preference, Object newValue) {
		String key = preference.getKey();
		if (key.equals("call_reportdialog_showtime".toString())) {
			String s = newValue.toString();
			preference.setSummary(s);
			((ListPreference) preference).setValue(s);
			int index = ZCallReportSetting.indexOfOption(setting, ZCallReportSetting.TIME_OPTIONS, s);
			// A value not found in TIME_OPTIONS, where indexOfOption returns -1, falls back to
			// index 0.
			setting.selectedTimeIndex = index == -1 ? 0 : index;
		}
		// Returning false stops the framework from storing the value, so the setValue call above
		// is what records the choice.
		return false;
	}
}
