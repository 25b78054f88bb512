package com.flurry.android;

import java.util.Map;

/**
 * Stand-in for class ah of the old Flurry analytics jar, through which the app logs events; this
 * is not the vendor's code. It holds only the members the app calls and hands them on to the
 * FlurryAgent stand-in.
 */
public final class ah {

	private ah() {
	}

	public static void a(String eventId) {
		FlurryAgent.logEvent(eventId);
	}

	public static void a(String eventId, Map<String, String> parameters) {
		FlurryAgent.logEvent(eventId, parameters);
	}
}
