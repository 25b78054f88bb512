/*
 * Three public constants with no fields or methods of their own.
 */
package com.service.boss;

public enum ProvinceScope {
	EAllProvince,
	EInProvince,
	EOutProvince,
}
