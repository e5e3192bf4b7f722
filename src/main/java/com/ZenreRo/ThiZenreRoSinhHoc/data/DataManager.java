/*
 * Reads the name/value rows of the ad_setting table into the static SplashActivity.adConfigs list,
 * then calls back before load returns. getInstance returns null until the platform has run
 * onCreate.
 */
package com.ZenreRo.ThiZenreRoSinhHoc.data;

import android.app.Application;
import android.database.Cursor;

import com.ZenreRo.ThiZenreRoSinhHoc.SplashActivity;
import com.ZenreRo.ThiZenreRoSinhHoc.database.ChapterLoader;

import java.util.AbstractMap;

/**
 * The app's Application class and its loader: load fills SplashActivity.adConfigs from the ad
 * settings table once, then reports back.
 */
public class DataManager extends Application {
	private static DataManager instance;

	public interface LoadCallback {
		void onLoaded();
	}

	public static DataManager getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void load(LoadCallback callback) {
		// A non-empty list skips the query, so repeated loads add no duplicate entries.
		if (SplashActivity.adConfigs.isEmpty()) {
			try (ChapterLoader loader = new ChapterLoader(this); Cursor cursor = loader.getReadableDatabase().rawQuery(
					"SELECT name, value FROM ad_setting ORDER BY id", null)) {
				while (cursor.moveToNext()) {
					SplashActivity.adConfigs.add(new AbstractMap.SimpleEntry<>(cursor.getString(0), cursor.getString(1)));
				}
			}
		}
		// Runs even when nothing was read, as with an empty table.
		callback.onLoaded();
	}
}
