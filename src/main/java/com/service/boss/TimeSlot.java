/*
 * Six time slot states, ENone through EUnknow, in ordinal order.
 */
package com.service.boss;

public enum TimeSlot {
	ENone, EDay, EBegin, EMid, EEnd, EUnknow;
}
