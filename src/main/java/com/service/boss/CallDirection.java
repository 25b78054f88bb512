/*
 * Two directions a log query can filter on: incoming and outgoing.
 */
package com.service.boss;

public enum CallDirection {
	ELogCallIn, ELogCallOut,;
}
