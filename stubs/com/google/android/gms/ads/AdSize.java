package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner sizes, in dp.
 */
public final class AdSize {
	/** The standard banner. */
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
