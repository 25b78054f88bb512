/*
 * ENULL plus four digit-named codes; no values are attached to them.
 */
package com.service.boss;

public enum ServiceCode {
	ENULL, E17951, E12593, E17911, E10193,;
}
