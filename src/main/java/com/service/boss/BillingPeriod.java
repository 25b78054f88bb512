/*
 * Billing period lengths; the declaration order fixes each ordinal.
 */
package com.service.boss;

public enum BillingPeriod {
	EMonth, EHalfyear, EYear;
}
