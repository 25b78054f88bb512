/*
 * Charging steps of six seconds or one minute, in declaration order.
 */
package com.service.boss;

public enum ChargeUnit {
	E6Second, E1Minute;
}
