package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One row of the firewall list: the apps sharing a uid, with their mobile and Wi-Fi boxes (a
 * checked box blocks that network for the uid).
 */
public final class FirewallApp {
	public int uid;
	public String label;
	public Drawable icon;
	public boolean mobileChecked;
	public boolean wifiChecked;

	@Override
	public String toString() {
		return label;
	}
}
