/*
 * Three-way answer: no, yes, or the same as before.
 */
package com.service.boss;

enum TriState {
	ENo, EYes,
	ESame,;
}
