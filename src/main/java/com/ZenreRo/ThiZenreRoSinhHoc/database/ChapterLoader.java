package com.ZenreRo.ThiZenreRoSinhHoc.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ZenreRo.ThiZenreRoSinhHoc.data.TopicItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's database: created on first use from the script assets/sinhhoc.sql, which holds the
 * topics of each chapter and the ad settings.
 */
public class ChapterLoader extends SQLiteOpenHelper {
	private final Context context;

	public ChapterLoader(Context context) {
		super(context, "sinhhoc.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (InputStream in = context.getAssets().open("sinhhoc.sql")) {
			// Each statement of the script ends with a semicolon at the end of a line.
			for (String sql : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";\\s*\n")) {
				if (!sql.trim().isEmpty()) {
					db.execSQL(sql);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read sinhhoc.sql", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The topics of one chapter, in the script's order. Callers keep no loader open, so each call
	 * closes the database it opened.
	 */
	public List<TopicItem> getTopics(String chapterKey) {
		List<TopicItem> topics = new ArrayList<>();
		try (SQLiteDatabase db = getReadableDatabase(); Cursor cursor = db.rawQuery(
				"SELECT title, content FROM topic WHERE chapter = ? ORDER BY id", new String[]{chapterKey})) {
			while (cursor.moveToNext()) {
				topics.add(new TopicItem(cursor.getString(0), cursor.getString(1)));
			}
		}
		return topics;
	}
}
