package com.service.boss;

/**
 * Told whether a plan-data run succeeded.
 */
public interface BossCallback {
	void onSuccess();

	void onFailure();
}
