package com.utils;

import java.util.Calendar;

/**
 * The billing cycle that holds the current time: from balanceDay 00:00 to just before balanceDay
 * of the next month. A balance day past a month's last day falls on that last day.
 */
public final class BillingCycle {

	/**
	 * Returns {start, end} in milliseconds; end is the last millisecond of the cycle.
	 */
	public static long[] getRange(int balanceDay) {
		Calendar now = Calendar.getInstance();
		Calendar start = cycleStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH), balanceDay);
		if (start.after(now)) {
			start = cycleStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH) - 1, balanceDay);
		}
		Calendar end = cycleStart(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, balanceDay);
		return new long[] { start.getTimeInMillis(), end.getTimeInMillis() - 1 };
	}

	private static Calendar cycleStart(int year, int month, int balanceDay) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		c.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(balanceDay, c.getActualMaximum(Calendar.DAY_OF_MONTH))));
		return c;
	}
}
