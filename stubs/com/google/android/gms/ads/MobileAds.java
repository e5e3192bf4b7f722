package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point: it contacts no ad service.
 */
public final class MobileAds {
	private MobileAds() {
	}

	/**
	 * Initialises the SDK with the app id; the stand-in has nothing to set up.
	 */
	public static void initialize(Context context, String appId) {
	}
}
