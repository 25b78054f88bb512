/*
 * Applies a time picked for the grace period: it shows the time as HH:mm in the fallback
 * preference summary and stores the hour and minute on the owner.
 */
package cn.com.tc.assistant.settings.call;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * 时间设置监听器
 */
final class GracePeriodTimeListener implements TimePickerDialog.OnTimeSetListener
{
	/**所属的Activity*/
	private ZCallGracePeriod	period;

	/**
	 * 构造函数
	 * @param owner 所属的Activity
	 */
	GracePeriodTimeListener(final ZCallGracePeriod owner)
	{
		this.period = owner;
	}

	/*
	 * @see android.app.TimePickerDialog.OnTimeSetListener#onTimeSet(android.
	 * widget.TimePicker, int, int)
	 */
	@Override
	public final void onTimeSet(final TimePicker view, final int hourOfDay, final int minute)
	{
		// %02d pads to two digits, so hour 9 and minute 5 display as "09:05".
		String strHourOfDay = String.format("%02d", hourOfDay);
		String strMinute = String.format("%02d", minute);
		period.fallbackPreference.setSummary(strHourOfDay + ":" + strMinute);
		// Hours 0 to 23 and minutes 0 to 59 fit in a byte without loss.
		period.beginHour = (byte) hourOfDay;
		period.beginMinute = (byte) minute;
	}
}
