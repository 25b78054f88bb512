/*
 * Orders firewall apps so that those with WIFI or mobile selected come before those with neither,
 * and apps in the same group compare equal.
 */
package cn.com.tc.assistant.net.compenent;

import java.util.Comparator;

import unnamed.FirewallApp;

/**
 * The Class SelectionComparator.
 */
final class SelectionComparator implements Comparator {
	private ZNetWallListLinearLayout activity;

	/**
	 * Instantiates a new selection comparator.
	 *
	 * @param activity the activity
	 */
	SelectionComparator(ZNetWallListLinearLayout activity) {
		this.activity = activity;
	}

	public final int compare(Object value1, Object value2) {
		FirewallApp app1 = (FirewallApp) value1;
		FirewallApp app2 = (FirewallApp) value2;
		// A non-short-circuit OR of the two flags, so wifi false and mobile true gives 1.
		int s1 = app1.wifiChecked | app1.mobileChecked ? 1 : 0;
		int s2 = app2.wifiChecked | app2.mobileChecked ? 1 : 0;
		if (s1 == s2)
			return 0;
		else
			return (app1.wifiChecked | app1.mobileChecked) ? -1 : 1;
	}
}
