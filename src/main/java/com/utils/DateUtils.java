package com.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the fee calculation.
 */
public final class DateUtils {
	/**
	 * The given day at the given time of day, as a new Date.
	 */
	public static Date withHourMinute(Date date, int hour, int minute, int second, int millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, millis);
		return calendar.getTime();
	}
}
