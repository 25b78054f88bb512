/*
 * Base for tasks that process stored call data. Each run method pauses the listener with onStop,
 * runs the subclass step, then resumes it with onStart, and a null listener is skipped.
 * loadBalanceDays turns the BALANCEDAY setting, with a default of day 1, into a billing range.
 */
package com.service.boss;

import android.content.Context;

import com.utils.BillingCycle;

import unnamed.Settings2;

abstract class AbstractCallTask {
	protected Settings2 dataSource;
	protected Context appContext;
	private LifecycleListener listener;

	public AbstractCallTask(Context appContext, Settings2 dataSource, LifecycleListener listener)
	{
		this.appContext = appContext;
		this.dataSource = dataSource;
		this.listener = listener;
	}

	protected abstract void processRecords();

	protected abstract void processCalls();

	public void runOffline() {
		if (this.listener != null)
			this.listener.onStop();
		processCalls();
		if (this.listener != null)
			this.listener.onStart();
	}

	public void runOnline()
	{
		if (this.listener != null)
			this.listener.onStop();
		processRecords();
		if (this.listener != null)
			this.listener.onStart();
	}

	protected final long[] loadBalanceDays()
	{
		return BillingCycle.getRange(this.dataSource.getInt("BALANCEDAY", 1));
	}
}
