package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import java.util.Random;

/**
 * Interstitial counters: startAd counts settings clicks against minBig and maxBig, and the lock
 * screen counts itself against min and max.
 */
public class CC {

	public static int startAd = 0;
	public static int minBig = 3, maxBig = 6;
	public static int min = 2, max = 4;

	/** A random whole number from min to max, both included. */
	public static int randInt(int min, int max) {
		// nextInt's bound is exclusive, hence the +1: randInt(2, 4) gives 2, 3 or 4.
		return new Random().nextInt(max - min + 1) + min;
	}
}
