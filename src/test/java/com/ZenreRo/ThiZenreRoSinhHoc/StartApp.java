package com.ZenreRo.ThiZenreRoSinhHoc;

import android.support.v7.widget.Toolbar;

import com.ZenreRo.ThiZenreRoSinhHoc.ActivityOnTap.ActivityOnTap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches SplashActivity under Robolectric, follows it to the topic
 * list and prints the toolbar title and every row.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		ActivityOnTap list = ReviewTest.startApp();
		System.out.println(((Toolbar) list.findViewById(R.id.toolba)).getTitle());
		for (String row : ReviewTest.rows(ReviewTest.recycler(list))) {
			System.out.println(row);
		}
	}
}
