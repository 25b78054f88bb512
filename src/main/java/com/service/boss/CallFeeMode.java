package com.service.boss;

/**
 * Whether the local rate is charged besides the long-distance rate. Stored by constant name
 * (SubscriptionSettings.readState), so the names must stay.
 */
public enum CallFeeMode {

	ELocalAndLongCallFee,

	EOnlyLongCallFee,

}
