package com.service;

/**
 * A contact's display name and id, as read while building the phone-book index.
 */
final class ContactInfo {
	String name;
	long id;
}
