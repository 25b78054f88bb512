package com.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic for the fee engine.
 */
public final class DateUtils {

	/**
	 * A new Date on date's day at hour:minute:second.millis; date itself is not changed.
	 */
	public static Date withHourMinute(Date date, int hour, int minute, int second, int millis) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, millis);
		return c.getTime();
	}
}
