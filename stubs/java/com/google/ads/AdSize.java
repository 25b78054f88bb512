package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad size (the vendor's jar is not available); this is not the
 * vendor's code. Only the banner size the app uses is here.
 */
public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
