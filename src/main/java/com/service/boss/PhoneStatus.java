/*
 * Three constants, the value type of PhoneServiceInfo's phoneStatus field.
 */
package com.service.boss;

public enum PhoneStatus {
	EPhoneStatusNormal,
	EPhoneStatusRoamingIn,
	EPhoneStatusRoamingOut,
}
