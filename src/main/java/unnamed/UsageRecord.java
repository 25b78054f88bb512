package unnamed;

import java.util.Calendar;

/**
 * One billing period and the call and SMS usage counted in it. A period starts at 00:00 of the
 * balance day and ends where the next one starts, so neighbouring periods share their boundary
 * instant. A balance day past the end of a month falls on that month's last day.
 */
public final class UsageRecord {
	private long startMillis;
	private long endMillis;
	private BillSource callUsage;
	private DataUsage smsUsage;

	UsageRecord(long[] bounds, BillSource callUsage, DataUsage smsUsage) {
		this.startMillis = bounds[0];
		this.endMillis = bounds[1];
		this.callUsage = callUsage;
		this.smsUsage = smsUsage;
	}

	/**
	 * Returns {start, end} of the billing period that starts on balanceDay and holds time. This is
	 * the one billing-cycle computation; the current cycle is getBounds(day,
	 * System.currentTimeMillis()).
	 */
	public static long[] getBounds(int balanceDay, long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		long start = getStart(year, month, balanceDay);
		// Before this month's balance day the period began last month.
		if (start > time)
			return new long[] { getStart(year, month - 1, balanceDay), start };
		return new long[] { start, getStart(year, month + 1, balanceDay) };
	}

	// 00:00 of the balance day in the given month; month may be -1 or 12 and rolls into the
	// neighbouring year.
	private static long getStart(int year, int month, int balanceDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, 1);
		calendar.set(Calendar.DAY_OF_MONTH,
				Math.min(balanceDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return calendar.getTimeInMillis();
	}

	public final long getStartMillis() {
		return startMillis;
	}

	public final long getEndMillis() {
		return endMillis;
	}

	public final long getStartTime() {
		return startMillis;
	}

	public final long getEndTime() {
		return endMillis;
	}

	public final BillSource getCallUsage() {
		return callUsage;
	}

	public final BillSource getBill() {
		return callUsage;
	}

	public final BillSource getCallBill() {
		return callUsage;
	}

	public final BillSource getBillSource() {
		return callUsage;
	}

	public final DataUsage getSmsUsage() {
		return smsUsage;
	}

	public final DataUsage getDataUsage() {
		return smsUsage;
	}

	public final DataUsage getCounters() {
		return smsUsage;
	}

	/**
	 * The SMS usage, which the big traffic widget shows as "N 条".
	 */
	public final DataUsage getPrimaryUsage() {
		return smsUsage;
	}

	/**
	 * The other holder of the period: the call usage.
	 */
	public final ResourceHolder getSecondaryUsage() {
		return callUsage;
	}
}
