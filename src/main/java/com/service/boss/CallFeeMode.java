package com.service.boss;

/**
 * Whether local calls are charged besides long-distance ones. Stored by name in SubscriptionSettings.
 */
public enum CallFeeMode {

	ELocalAndLongCallFee,

	EOnlyLongCallFee,

}
