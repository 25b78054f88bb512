/*
 * Four carrier constants; CallFeeQuery compares the same names as plain strings.
 */
package com.service.boss;

public enum Carrier {
	CMCC, UNICOM, TELECOM, FREE;
}
