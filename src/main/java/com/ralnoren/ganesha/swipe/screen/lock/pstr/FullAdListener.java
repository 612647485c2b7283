package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Base listener of the interstitials; the screens override onAdLoaded to show the ad.
 */
public class FullAdListener extends AdListener {

	/**
	 * Does nothing itself; unless onAdLoaded is overridden, a loaded interstitial is never shown.
	 */
	public FullAdListener(Context context) {
	}
}
