/*
 * A callback pair for start and stop events, with no arguments or results.
 */
package com.service.boss;

public interface LifecycleListener {
	void onStart();

	void onStop();
}
