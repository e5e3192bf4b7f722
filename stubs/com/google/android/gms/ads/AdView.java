package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner: a grey placeholder that contacts nothing. Once loadAd is
 * called with an ad unit id set, it reports the ad loaded on the main thread.
 */
public class AdView extends TextView {
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (adUnitId == null) {
			return;
		}
		// Posted, so a listener set right after loadAd still hears of it.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}
}
