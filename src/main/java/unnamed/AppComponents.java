package unnamed;

import android.content.Context;

/**
 * The call-log query that CallLogLoader runs: date range, call type and money range filters, a
 * sort column and order, and grouped mode (one row per number, with counts). setUpdater and
 * query run it on a new thread and hand the rows to the listener. getInstance is the filter
 * last set up on the filter page.
 */
public final class AppComponents {
	private static AppComponents instance;

	Context context;
	DateRange filter;
	CallType extraFilter;
	MoneyRange lastFilter;
	StatColumn order;
	SortOrder extraOrder;
	boolean grouped;
	ResultListener listener;

	public AppComponents(Context context) {
		this.context = context;
	}

	public static AppComponents getInstance() {
		return instance;
	}

	public static void setInstance(AppComponents components) {
		instance = components;
	}

	public final void setConfig(DateRange range) {
		filter = range;
	}

	public final void setDateRange(DateRange range) {
		filter = range;
	}

	public final void setSessionStore(CallType type) {
		extraFilter = type;
	}

	public final void setNotifier(MoneyRange range) {
		lastFilter = range;
	}

	public final void setAdHolder(StatColumn column) {
		order = column;
	}

	public final void setSortColumn(StatColumn column) {
		order = column;
	}

	public final void setLogger(SortOrder sortOrder) {
		extraOrder = sortOrder;
	}

	public final void setSortOrder(SortOrder sortOrder) {
		extraOrder = sortOrder;
	}

	public final void setReady(boolean grouped) {
		this.grouped = grouped;
	}

	public final boolean isReady() {
		return grouped;
	}

	public final boolean isSummaryMode() {
		return grouped;
	}

	public final void setUpdater(ResultListener listener) {
		query(listener);
	}

	public final void query(ResultListener listener) {
		this.listener = listener;
		new Thread(new CallLogLoader(this)).start();
	}
}
