package com.utils;

import unnamed.UsageRecord;

/**
 * The billing cycle that holds the current time: from balanceDay 00:00 to just before balanceDay
 * of the next month. A balance day past a month's last day falls on that last day.
 */
public final class BillingCycle {

	/**
	 * Returns {start, end} in milliseconds; end is the last millisecond of the cycle. The cycle is
	 * UsageRecord's period, so billing and the usage records share their bounds.
	 */
	public static long[] getRange(int balanceDay) {
		long[] bounds = UsageRecord.getBounds(Math.max(1, balanceDay), System.currentTimeMillis());
		return new long[] { bounds[0], bounds[1] - 1 };
	}
}
