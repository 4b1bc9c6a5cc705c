// Stand-in for the ad SDK, which no registry here serves: no ad ever loads, so onAdLoaded is never called.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
}
