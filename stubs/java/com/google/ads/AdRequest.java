package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad request (the vendor's jar is not available); this is not the
 * vendor's code. The app only creates an empty request and passes it to AdView.loadAd.
 */
public class AdRequest {
}
