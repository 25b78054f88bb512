/*
 * Copies a time picked in the grace-period dialog onto the screen as the period's end.
 */
package cn.com.tc.assistant.settings.call;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 宽限时段时间设置事件器
 */
final class GracePeriodTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	private ZCallGracePeriod period;

	GracePeriodTimeSetListener(ZCallGracePeriod period) {
		this.period = period;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Zero-padded, so hour 7 and minute 5 show as "07:05".
		String string = String.format("%02d:%02d", hourOfDay, minute);
		period.fallbackPreference.setSummary(string);
		// Hours 0 to 23 and minutes 0 to 59 fit in a byte without loss.
		period.endHour = (byte) hourOfDay;
		period.endMinute = (byte) minute;
	}
};
