/*
 * Holds a priority and an active flag, tied to a PhoneNumberClassifier.
 */
package com.service.boss;

final class ConfigEntry {

	private PhoneNumberClassifier parent;
	int priority;
	boolean active;

	ConfigEntry(PhoneNumberClassifier classifier) {
		this.parent = classifier;
	}
}
