/*
 * Builds the review topic list as one mixed list of Objects. An Integer 0 marks the image slider,
 * each String is a chapter header, and each chapter's loaded topics follow their header. The list
 * goes to TopicAdapter, which keeps its own full copy and filters this same list in place as the
 * user types in the toolbar search view. The banner ad is set up the same way as on the content
 * screen. The adapter's slider timer is stopped when the activity is destroyed.
 */
package com.ZenreRo.ThiZenreRoSinhHoc.ActivityOnTap;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ZenreRo.ThiZenreRoSinhHoc.R;
import com.ZenreRo.ThiZenreRoSinhHoc.SplashActivity;
import com.ZenreRo.ThiZenreRoSinhHoc.database.ChapterLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityOnTap extends AppCompatActivity {
	/**
	 * This list object is shared with TopicAdapter, whose filter clears and refills it, so after a
	 * search it holds only the matching topics.
	 */
	private List<Object> items = new ArrayList<>();
	RecyclerView recyclerView;
	TopicAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_on_tap);
		recyclerView = findViewById(R.id.rvdanhsach);
		Toolbar toolbar = findViewById(R.id.toolba);
		toolbar.setTitle("Ôn Tập Môn Sinh Học");
		setSupportActionBar(toolbar);
		// requireNonNull throws at once if there is no action bar; setSupportActionBar just above
		// installs the toolbar as the action bar, and the up arrow it enables is handled in
		// onOptionsItemSelected.
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		if (SplashActivity.adConfigs.size() != 0) {
			final LinearLayout adContainer = findViewById(R.id.unitquangcao);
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
		ChapterLoader chapterLoader = new ChapterLoader(getApplicationContext());
		// The Integer must come first. getItemViewType maps Integer to the slider row, String to a
		// header row and TopicItem to a topic row, so this order puts the slider at the top and
		// each header directly above its topics.
		items.add(0);
		items.add("Cơ chế di truyền ở cấp độ phân tử");
		// Each getTopics call takes a chapter id as a string. The returned topics are appended
		// right after the header added just before the call.
		items.addAll(chapterLoader.getTopics("1"));
		items.add("Đột biến gen");
		items.addAll(chapterLoader.getTopics("9"));
		items.add("Cơ sở vật chất và cơ chế di truyền ở cấp độ tế bào");
		items.addAll(chapterLoader.getTopics("13"));
		items.add("Đột biến NST");
		items.addAll(chapterLoader.getTopics("19"));
		items.add("Di truyền học Menđen");
		items.addAll(chapterLoader.getTopics("24"));
		items.add("Tương tác gen và tác động đa hiệu của gen");
		items.addAll(chapterLoader.getTopics("31"));
		items.add("Liên kết gen và hoán vị gen");
		items.addAll(chapterLoader.getTopics("36"));
		items.add("Di truyền liên kết với giới tính");
		items.addAll(chapterLoader.getTopics("41"));
		items.add("Di truyền ngoài nhân");
		items.addAll(chapterLoader.getTopics("46"));
		items.add("Di truyền học quần thể");
		items.addAll(chapterLoader.getTopics("51"));
		items.add("Ứng dụng di truyền học");
		items.addAll(chapterLoader.getTopics("56"));
		items.add("Di truyền học người");
		items.addAll(chapterLoader.getTopics("63"));
		items.add("Bằng chứng tiến hóa và cơ chế tiến hóa");
		items.addAll(chapterLoader.getTopics("69"));
		items.add("Sự phát triển của sự sống trên Trái Đất");
		items.addAll(chapterLoader.getTopics("80"));
		items.add("Cá thể và quần thể sinh vật");
		items.addAll(chapterLoader.getTopics("85"));
		items.add("Quần xã sinh vật");
		items.addAll(chapterLoader.getTopics("93"));
		items.add("Hệ sinh thái");
		items.addAll(chapterLoader.getTopics("98"));
		items.add("Sinh quyển");
		items.addAll(chapterLoader.getTopics("104"));
		// A grid with a span count of 1 lays the rows out in a single column.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
		// The application context is passed here, which is why TopicAdapter adds
		// FLAG_ACTIVITY_NEW_TASK before starting the content screen.
		adapter = new TopicAdapter(getApplicationContext(), items);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.seach, menu);
		MenuItem item = menu.findItem(R.id.mnuSeach);
		SearchView searchView = (SearchView) item.getActionView();
		// search_src_text is the SearchView's inner EditText; styling it gives white query text
		// and a light gray hint.
		EditText searchText = searchView.findViewById(R.id.search_src_text);
		searchText.setTextColor(Color.WHITE);
		searchText.setHint(getString(R.string.search));
		searchText.setHintTextColor(Color.LTGRAY);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting and every text change run the same filter, so results update with
				// each character typed. Returning false leaves the default handling to the
				// SearchView.
				adapter.filter(query);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				adapter.filter(newText);
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// The slider timer restarts itself in onFinish, so without this cancel it would keep
		// ticking after the screen is gone.
		adapter.stopTransitions();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up arrow simply closes this screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
