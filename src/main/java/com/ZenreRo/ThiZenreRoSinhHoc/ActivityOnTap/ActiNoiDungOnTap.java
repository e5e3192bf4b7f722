/*
 * Shows one review topic. It reads a title and an asset file name from the launching Intent, shows
 * the title, and loads that file from the app's assets into a WebView with JavaScript enabled.
 * When SplashActivity.adConfigs has entries, a banner ad is added, and its container is made
 * visible only once the ad has loaded. Two image buttons change the WebView's text zoom, and a
 * progress bar follows page loading through the WebViewClient callbacks.
 */
package com.ZenreRo.ThiZenreRoSinhHoc.ActivityOnTap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoSinhHoc.R;
import com.ZenreRo.ThiZenreRoSinhHoc.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ActiNoiDungOnTap extends AppCompatActivity {
	/**
	 * Text zoom in percent. It starts at 270 and is shared by both zoom buttons, which move it in
	 * steps of 15.
	 */
	private int textZoom = 270;

	@SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noi_dung_on_tap);
		Intent intent = getIntent();
		// TopicAdapter puts both extras: "noidung" comes from the topic's getContent and is used
		// as a file name under the OTSinhHoc assets folder, and "tieude" comes from getTitle.
		String noidung = intent.getStringExtra("noidung");
		String tieude = intent.getStringExtra("tieude");
		if (SplashActivity.adConfigs.size() != 0) {
			final LinearLayout adContainer = findViewById(R.id.unitquangcao);

			// Entry 0 of adConfigs goes to MobileAds.initialize, and entry 1 becomes the banner's
			// ad unit id.
			MobileAds.initialize(getApplicationContext(), SplashActivity.adConfigs.get(0).getValue());
			final AdView adView = new AdView(this);
			adView.setAdUnitId(SplashActivity.adConfigs.get(1).getValue());
			adView.setAdSize(AdSize.BANNER);
			adContainer.addView(adView);
			adView.loadAd(new AdRequest.Builder().build());
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					adContainer.setVisibility(View.VISIBLE);
				}
			});
		}
		final WebView webView = findViewById(R.id.wvtruyen);
		TextView tvtieude = findViewById(R.id.tentieude);
		tvtieude.setText(tieude);
		// A TextView's marquee only runs while the view is selected, so this lets a long title
		// scroll if the layout uses marquee ellipsizing.
		tvtieude.setSelected(true);
		ImageView inzoom = findViewById(R.id.zoomin);
		ImageView outzoom = findViewById(R.id.zoomout);
		final ProgressBar progressBar = findViewById(R.id.progressdialog);
		final WebSettings settings = webView.getSettings();
		settings.setTextZoom(textZoom);
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		settings.setAllowContentAccess(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The bar is hidden both when the page finishes and when a load error is reported,
				// so it does not stay on screen after a failed load.
				progressBar.setVisibility(View.INVISIBLE);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);

			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				progressBar.setVisibility(View.INVISIBLE);
			}
		});
		inzoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// From the starting value, one tap gives 270 + 15 = 285 percent. The new value
				// only takes effect because it is pushed to the settings again.
				textZoom = textZoom + 15;
				settings.setTextZoom(textZoom);
			}
		});
		outzoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				textZoom = textZoom - 15;
				settings.setTextZoom(textZoom);
			}
		});
		// The URL is the assets folder path with the extra appended; by Java string concatenation,
		// a missing extra would be appended as the text "null".
		webView.loadUrl("file:///android_asset/OTSinhHoc/" + noidung);
		webView.requestFocus();
	}
}
