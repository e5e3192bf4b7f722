package com.ZenreRo.ThiZenreRoSinhHoc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ZenreRo.ThiZenreRoSinhHoc.ActivityOnTap.ActivityOnTap;
import com.ZenreRo.ThiZenreRoSinhHoc.data.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The launcher: loads the ad settings, then opens the topic list.
 */
public class SplashActivity extends AppCompatActivity {
	/**
	 * Ad settings in table order: entry 0 is the app id, entry 1 the banner's ad unit id.
	 */
	public static List<Map.Entry<String, String>> adConfigs = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataManager.getInstance().load(new DataManager.LoadCallback() {
			@Override
			public void onLoaded() {
				startActivity(new Intent(SplashActivity.this, ActivityOnTap.class));
				finish();
			}
		});
	}
}
