/*
 * Robolectric tests that start the app as the launcher does and follow the recorded Intents, first
 * from SplashActivity to the topic list and then from the list's first topic row to the topic
 * page. They check what each screen shows and does, and they also test TopicAdapter, ChapterLoader
 * and DataManager directly. The helpers startApp, recycler, rows, titles and openFirstTopic are
 * shared, and StartApp uses them too. The static SplashActivity.adConfigs list outlives each test,
 * so it is cleared after every one and no test inherits another's ad settings.
 */
package com.ZenreRo.ThiZenreRoSinhHoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoSinhHoc.ActivityOnTap.ActiNoiDungOnTap;
import com.ZenreRo.ThiZenreRoSinhHoc.ActivityOnTap.ActivityOnTap;
import com.ZenreRo.ThiZenreRoSinhHoc.ActivityOnTap.TopicAdapter;
import com.ZenreRo.ThiZenreRoSinhHoc.data.DataManager;
import com.ZenreRo.ThiZenreRoSinhHoc.data.TopicItem;
import com.ZenreRo.ThiZenreRoSinhHoc.database.ChapterLoader;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
	/**
	 * Chapter keys in the order the list shows its chapters; the browse test walks them in this
	 * order.
	 */
	private static final String[] KEYS = {"1", "9", "13", "19", "24", "31", "36", "41", "46", "51", "56", "63", "69",
			"80", "85", "93", "98", "104"};

	@After
	public void clearAdSettings() {
		// DataManager reads the table only while this list is empty, so without clearing, a test
		// building screens directly would still see settings loaded by an earlier test.
		SplashActivity.adConfigs.clear();
	}

	/** Starts the app as the launcher does and returns the topic list it opens. */
	static ActivityOnTap startApp() {
		// DataManager.load calls back synchronously, so once setup returns the Intent for the list
		// has already been recorded.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityOnTap list = Robolectric.buildActivity(ActivityOnTap.class, next).setup().get();
		// Runs tasks posted to the main looper, such as a banner's posted onAdLoaded, so callers
		// see the list in its settled state.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	static RecyclerView recycler(ActivityOnTap list) {
		return list.findViewById(R.id.rvdanhsach);
	}

	/** Each row as shown: "slider", "# " and a chapter header, or a topic's title. */
	static List<String> rows(RecyclerView recycler) {
		RecyclerView.Adapter adapter = recycler.getAdapter();
		List<String> rows = new ArrayList<>();
		// Example: an adapter holding the slider, one chapter header and one topic yields
		// ["slider", "# " + header, title].
		for (int i = 0; i < adapter.getItemCount(); i++) {
			int type = adapter.getItemViewType(i);
			if (type == 0) {
				rows.add("slider");
				continue;
			}
			// Binding into a fresh holder reads every position, including rows that are not laid
			// out on screen.
			RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, type);
			adapter.bindViewHolder(holder, i);
			TextView text = holder.itemView.findViewById(type == 1 ? R.id.tieude : R.id.header_id);
			rows.add((type == 2 ? "# " : "") + text.getText());
		}
		return rows;
	}

	static List<String> titles(String key) {
		List<String> titles = new ArrayList<>();
		// A new loader per call is fine because getTopics closes the database it opened.
		for (TopicItem topic : new ChapterLoader(RuntimeEnvironment.getApplication()).getTopics(key)) {
			titles.add(topic.getTitle());
		}
		return titles;
	}

	static ActiNoiDungOnTap openFirstTopic(ActivityOnTap list) {
		// Position 2 is the first topic, since position 0 is the slider and position 1 the first
		// chapter header.
		recycler(list).findViewHolderForAdapterPosition(2).itemView.performClick();
		// The click only records the Intent; building the page from it hands the page that
		// Intent's extras.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(ActiNoiDungOnTap.class, next).setup().get();
	}

	@Test
	public void startLoadsAdSettingsAndOpensTheTopicList() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ActivityOnTap.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Index 1 is the second ad_setting row by id, the banner's ad unit.
		assertEquals("banner-unit-sinhhoc", SplashActivity.adConfigs.get(1).getValue());
	}

	@Test
	public void browseShowsSliderThenEachChapterWithItsTopics() {
		ActivityOnTap list = startApp();
		assertEquals("Ôn Tập Môn Sinh Học", ((Toolbar) list.findViewById(R.id.toolba)).getTitle());
		List<String> rows = rows(recycler(list));
		assertEquals("slider", rows.get(0));
		assertEquals("# Cơ chế di truyền ở cấp độ phân tử", rows.get(1));
		// Starts past the slider at index 0. Each key consumes one header row plus its topics, so
		// key "9", with its single topic, advances at by 2.
		int at = 1;
		for (String key : KEYS) {
			assertTrue(rows.get(at++).startsWith("# "));
			List<String> topics = titles(key);
			assertTrue(key, !topics.isEmpty());
			assertEquals(topics, rows.subList(at, at + topics.size()));
			at += topics.size();
		}
		// After the last key, at must equal the row count, so no rows follow the last chapter.
		assertEquals(rows.size(), at);
		// A header at at - 2 means the last chapter, "Sinh quyển", has exactly one topic row.
		assertEquals("# Sinh quyển", rows.get(at - 2));
	}

	@Test
	public void sliderShowsFiveTitledSlidesWithACentredIndicator() {
		// Built without the splash, so no ad settings are loaded for this screen.
		ActivityController<ActivityOnTap> controller = Robolectric.buildActivity(ActivityOnTap.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView recycler = recycler(controller.get());
		SliderLayout slider = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.slider);
		HashSet<String> titles = new HashSet<>();
		// Collecting the descriptions into a set makes the check independent of slide order.
		// Equality with five titles shows that the five positions hold five distinct slides.
		for (int i = 0; i < 5; i++) {
			slider.setCurrentPosition(i, false);
			titles.add(slider.getCurrentSlider().getDescription());
		}
		assertEquals(new HashSet<>(Arrays.asList("Cơ chế di truyền", "Đột biến", "Quy luật di truyền", "Tiến hóa",
				"Sinh thái học")), titles);
		assertEquals(R.id.default_center_bottom_indicator, slider.getPagerIndicator().getId());
		assertEquals(View.VISIBLE, slider.getPagerIndicator().getVisibility());
		// The transition timer ticks every 4 s, each tick picking another transition.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		// Rebinding the row and then leaving the screen leave no transition timer behind.
		recycler.getAdapter().notifyItemChanged(0);
		// Runs the rebind of row 0, which creates a new holder read again below.
		shadowOf(Looper.getMainLooper()).idle();
		// The slider library's own cycle timer runs on a thread; stop it in both sliders.
		slider.stopAutoCycle();
		slider = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.slider);
		slider.stopAutoCycle();
		// Takes the screen through to destroy, so anything it stops on the way is no longer
		// scheduled.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Duration.ZERO here means no task is left queued on the main looper.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void searchFiltersTitlesIgnoringAccentsAndCase() {
		ActivityOnTap list = startApp();
		// Full count with an empty query, compared again once the query is cleared.
		int all = recycler(list).getAdapter().getItemCount();
		Toolbar toolbar = list.findViewById(R.id.toolba);
		SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.mnuSeach).getActionView();
		assertNotNull(search.findViewById(R.id.search_src_text));
		// Submitting false fires only the text-change path. The filtered rows hold titles alone,
		// with no slider or headers, and the unaccented "dot bien" matching accented titles shows
		// the folding.
		search.setQuery("dot bien", false);
		assertEquals(Arrays.asList("Đột biến gen", "Đột biến cấu trúc nhiễm sắc thể", "Đột biến số lượng nhiễm sắc thể"),
				rows(recycler(list)));
		// Upper case with accents matches just the one exact title.
		search.setQuery("ĐỘT BIẾN GEN", false);
		assertEquals(Arrays.asList("Đột biến gen"), rows(recycler(list)));
		// Matches no title, so the list becomes empty rather than falling back to all rows.
		search.setQuery("Di truyen hoc", false);
		assertTrue(rows(recycler(list)).isEmpty());
		// An empty query restores every row, slider first.
		search.setQuery("", false);
		assertEquals(all, recycler(list).getAdapter().getItemCount());
		assertEquals("slider", rows(recycler(list)).get(0));
	}

	@Test
	public void tappingATopicHighlightsItAndOpensItsPage() throws Exception {
		ActivityOnTap list = startApp();
		ActiNoiDungOnTap page = openFirstTopic(list);
		shadowOf(Looper.getMainLooper()).idle();
		View row = recycler(list).findViewHolderForAdapterPosition(2).itemView;
		// The cast requires the highlight to be a plain colour background.
		assertEquals(0xbeb1defa, ((ColorDrawable) row.getBackground()).getColor());
		TextView title = page.findViewById(R.id.tentieude);
		assertEquals(titles("1").get(0), title.getText().toString());
		assertTrue(title.isSelected());
		String url = shadowOf((WebView) page.findViewById(R.id.wvtruyen)).getLastLoadedUrl();
		assertEquals("file:///android_asset/OTSinhHoc/bai1.html", url);
		// Opening and closing the asset proves the page file exists; a missing file throws an
		// IOException and fails the test.
		page.getAssets().open(url.substring("file:///android_asset/".length())).close();
	}

	@Test
	public void progressBarHidesWhenThePageFinishesOrFails() {
		ActiNoiDungOnTap page = openFirstTopic(startApp());
		WebView web = page.findViewById(R.id.wvtruyen);
		WebViewClient client = shadowOf(web).getWebViewClient();
		View progress = page.findViewById(R.id.progressdialog);
		// Progress is shown when loading starts and hidden when it finishes, then shown again
		// before the error.
		client.onPageStarted(web, "file:///x", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(web, "file:///x");
		assertEquals(View.INVISIBLE, progress.getVisibility());
		client.onPageStarted(web, "file:///x", null);
		// A failed subresource: the request is not for the main frame.
		client.onReceivedError(web, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false), null);
		assertEquals(View.INVISIBLE, progress.getVisibility());
	}

	@Test
	public void zoomStepsTheTextBy15FromTwoSeventy() {
		ActiNoiDungOnTap page = openFirstTopic(startApp());
		WebView web = page.findViewById(R.id.wvtruyen);
		// Starts at 270. One zoom-in gives 285, and two zoom-outs give 285 - 30 = 255.
		assertEquals(270, web.getSettings().getTextZoom());
		page.findViewById(R.id.zoomin).performClick();
		assertEquals(285, web.getSettings().getTextZoom());
		page.findViewById(R.id.zoomout).performClick();
		page.findViewById(R.id.zoomout).performClick();
		assertEquals(255, web.getSettings().getTextZoom());
	}

	@Test
	public void bannerShowsOnBothScreensOnceItLoads() {
		ActivityOnTap list = startApp();
		ActiNoiDungOnTap page = openFirstTopic(list);
		// Lets each banner's posted onAdLoaded run before visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		for (ViewGroup banner : new ViewGroup[]{list.findViewById(R.id.unitquangcao), page.findViewById(R.id.unitquangcao)}) {
			assertEquals(View.VISIBLE, banner.getVisibility());
			assertTrue(banner.getChildAt(0) instanceof AdView);
		}
	}

	@Test
	public void noBannerWithoutAdSettings() {
		// Both screens are built without the splash, and adConfigs is empty after the previous
		// test's clear.
		ActivityOnTap list = Robolectric.buildActivity(ActivityOnTap.class).setup().get();
		ActiNoiDungOnTap page = Robolectric.buildActivity(ActiNoiDungOnTap.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		for (ViewGroup banner : new ViewGroup[]{list.findViewById(R.id.unitquangcao), page.findViewById(R.id.unitquangcao)}) {
			assertEquals(View.GONE, banner.getVisibility());
			assertEquals(0, banner.getChildCount());
		}
	}

	@Test
	public void upArrowClosesTheList() {
		ActivityOnTap list = startApp();
		// android.R.id.home is the toolbar's up arrow.
		shadowOf(list).clickMenuItem(android.R.id.home);
		assertTrue(list.isFinishing());
	}

	@Test
	public void rowTypeFollowsTheElementClass() {
		// One element of each kind: the Integer gives type 0, the String 2, the TopicItem 1, and
		// the Double, which matches no row kind, gives -1.
		TopicAdapter adapter = new TopicAdapter(RuntimeEnvironment.getApplication(),
				new ArrayList<Object>(Arrays.asList(0, "Sinh quyển", new TopicItem("t", "c"), 1.5)));
		assertEquals(Arrays.asList(0, 2, 1, -1), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1),
				adapter.getItemViewType(2), adapter.getItemViewType(3)));
		// Type -1 gets no holder, even with a null parent.
		assertNull(adapter.onCreateViewHolder(null, -1));
	}

	@Test
	public void chapterLoaderKeepsChaptersApart() {
		// "19" and "9" are adjacent keys with their own topics; "2" is no chapter key, so it
		// yields an empty list.
		assertEquals(Arrays.asList("Đột biến cấu trúc nhiễm sắc thể", "Đột biến số lượng nhiễm sắc thể"), titles("19"));
		assertEquals(Arrays.asList("Đột biến gen"), titles("9"));
		assertTrue(titles("2").isEmpty());
	}

	@Test
	public void dataManagerFillsAdSettingsOnce() {
		// A one-element array lets the lambda count its calls.
		int[] calls = {0};
		DataManager.LoadCallback callback = () -> calls[0]++;
		DataManager.getInstance().load(callback);
		DataManager.getInstance().load(callback);
		// The callback runs on both calls, but only two entries exist, so the table was read once.
		assertEquals(2, calls[0]);
		assertEquals(2, SplashActivity.adConfigs.size());
		assertEquals("app-id-sinhhoc", SplashActivity.adConfigs.get(0).getValue());
	}
}
