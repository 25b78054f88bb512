/*
 * Seven constants, the value type of PhoneServiceInfo's freeType field.
 */
package com.service.boss;

public enum FreeType {
	EZftFreeNone,
	EZftFreeReceive,
	EZftFreeLocal,
	EZftFreeLong,
	EZftFreeIP,
	EZftFreeRoamingIn,
	EZftFreeRoamingOut,
}
