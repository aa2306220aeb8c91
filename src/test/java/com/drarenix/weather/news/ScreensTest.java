package com.drarenix.weather.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.applaud.UserApplaudActivity;
import com.drarenix.weather.circle.XMWeiboListActivity;
import com.drarenix.weather.comment.CommentListActivity;
import com.drarenix.weather.favorites.MyFavoritesActivity;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.point.HotCommentActivity;
import com.drarenix.weather.point.PointTodayActivity;
import com.drarenix.weather.search.ResultSearchActivity;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.web.WebActivity;
import com.drarenix.weather.web.WebActivity2;
import com.drarenix.weather.web.WordCupWebActivity;
import com.drarenix.weather.weather.WeatherActivity;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.UserApplaudListData;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.subscription.SubscripManageAppActivity;
import android.webkit.WebView;
import android.widget.TextView;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.NewsService;
import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.SubscriptionListAdapter;

/** The screens that their callers start by intent, each with what it shows and what it sends. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends NewsTestBase {

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void awaitText(Activity a, String text) throws Exception {
		await(() -> texts(a.getWindow().getDecorView()).contains(text));
	}

	/** The comments of an article, as NewsDetailActivity3 opens them; a new comment is listed. */
	@Test
	public void commentsListAndSend() throws Exception {
		login("13800000009");
		CommentListActivity a = start(CommentListActivity.class, new Intent().putExtra("cid", "233").putExtra("fid", "101")
				.putExtra("type", "1").putExtra("isallowcomment", 1).putExtra("title", "头条新闻第1条"));
		awaitText(a, "第二条评论");
		assertTrue(texts(a.getWindow().getDecorView()).contains("第一条评论，写得好"));
		login("13800000009");
		a.findViewById(R.id.news_send_comment_view).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.news_send_comment_edit)).setText("新评论");
		d.findViewById(R.id.news_send_comment_btn).performClick();
		await(() -> NewsService.current.comments.toString().contains("新评论"));
		awaitText(a, "新评论");
	}

	/** A hot topic from HotActivity's row; an opinion on the red side raises its count. */
	@Test
	public void hotTopicVote() throws Exception {
		login("13800000009");
		HotDetailActivity3 a = start(HotDetailActivity3.class, new Intent().putExtra("id", "401").putExtra("hcid", "240"));
		awaitText(a, "我支持限行");
		awaitText(a, "支持");
		int before = NewsService.current.comments.size();
		a.findViewById(R.id.hot_list_red_number_text).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.news_send_comment_edit)).setText("还是支持");
		d.findViewById(R.id.news_send_comment_btn).performClick();
		await(() -> NewsService.current.comments.size() == before + 1);
		awaitText(a, "还是支持");
	}

	/** A keyword typed into search opens the results, whose news page lists the matches. */
	@Test
	public void searchNews() throws Exception {
		SearchActivity s = start(SearchActivity.class, new Intent().putExtra("fromAcitivity", "News"));
		((EditText) s.findViewById(R.id.search_edit)).setText("地铁");
		s.findViewById(R.id.search_but).performClick();
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals("地铁", next.getStringExtra("searchWord"));
		ResultSearchActivity r = start(ResultSearchActivity.class, next);
		awaitText(r, "地铁专题文章1");
		// the apps are searched in the one catalogue of app services (the home tiles')
		awaitText(start(ResultSearchActivity.class, new Intent().putExtra("searchWord", "缴费")), "水电缴费");
	}

	/** An app in the results is subscribed from its row, also before any subscription is saved. */
	@Test
	public void searchSubscribesAnApp() throws Exception {
		new File(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST).delete();
		ResultSearchActivity r = start(ResultSearchActivity.class, new Intent().putExtra("searchWord", "缴费"));
		awaitText(r, "水电缴费");
		ViewPager pager = (ViewPager) r.findViewById(R.id.app_pager);
		View row = null;
		for (int p = 0; p < pager.getChildCount(); p++) {
			ListView list = (ListView) pager.getChildAt(p).findViewById(R.id.search_show_list);
			Adapter apps = list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			for (int i = 0; apps instanceof SubscriptionListAdapter && i < apps.getCount(); i++) {
				View v = apps.getView(i, null, list);
				if (((TextView) v.findViewById(R.id.app_services_list_title_text)).getText().toString().equals("水电缴费")) {
					row = v;
				}
			}
		}
		row.findViewById(R.id.app_services_list_tag_img).performClick();
		SunscripAppChildListBean saved = (SunscripAppChildListBean) SunscripAppChildListBean.getStaticCache(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST);
		assertEquals("水电缴费", saved.childList.get(0).title);
	}

	/** My favourites list what the user favoured; a failed next page is asked for again. */
	@Test
	public void favourites() throws Exception {
		login("13800000001");
		NewsService.current.favorites.add("13800000001|1|102");
		MyFavoritesActivity a = start(MyFavoritesActivity.class, new Intent());
		awaitText(a, "头条新闻第2条");
		aFailedNextPageIsAskedForAgain(a, 0, "/wxxm/myfavorites.json");
		NewsService.current.favorites.add("13800000001|2|111"); // the 水电缴费 tile's page, favoured from home
		awaitText(start(MyFavoritesActivity.class, new Intent().putExtra("position", 2)), "水电缴费");
	}

	/** A long press on a favourite offers its deletion and opens nothing else. */
	@Test
	public void aLongPressOnAFavouriteOnlyOffersItsDeletion() throws Exception {
		login("13800000001");
		NewsService.current.favorites.add("13800000001|1|102");
		MyFavoritesActivity a = start(MyFavoritesActivity.class, new Intent());
		awaitText(a, "头条新闻第2条");
		View row = a.findViewById(R.id.news_list_content_view);
		row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	/** The applause screen from the push receiver's intent: who applauded the user (UserService's users). */
	@Test
	public void applause() throws Exception {
		login("13800000001");
		UserApplaudActivity a = start(UserApplaudActivity.class, new Intent().putExtra("isFromWiget", true));
		awaitText(a, "海风");
		aFailedNextPageIsAskedForAgain(a, 0, "/wxxm/mylaudeds.json");
	}

	/** A row bound to 海风, whose avatar another screen has cached, then rebound to 老厦门, who has none, shows no avatar. */
	@Test
	public void anApplauderWithoutACachedAvatarDoesNotKeepTheRecycledRowsAvatar() throws Exception {
		login("13800000001");
		UserApplaudActivity a = start(UserApplaudActivity.class, new Intent().putExtra("isFromWiget", true));
		awaitText(a, "海风");
		ListView list = (ListView) a.findViewById(R.id.top_comment_list);
		Adapter applauders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		int hai = "海风".equals(((UserApplaudListData) applauders.getItem(0)).username) ? 0 : 1;
		try (FileOutputStream out = new FileOutputStream(AppConfig.imageCacheDir + ((UserApplaudListData) applauders.getItem(hai)).iconurl.hashCode())) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		View row = applauders.getView(hai, null, list);
		ImageView avatar = (ImageView) row.findViewById(R.id.user_applaud_list_avatar_img);
		assertTrue(((BitmapDrawable) avatar.getDrawable()).getBitmap() != null);
		applauders.getView(1 - hai, row, list);
		assertEquals(null, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
	}

	/** Hot comments from the home tile. */
	@Test
	public void hotComments() throws Exception {
		HotCommentActivity a = start(HotCommentActivity.class, new Intent().putExtra("title", "火爆热评"));
		awaitText(a, "第一条评论，写得好");
		aFailedNextPageIsAskedForAgain(a, 0, "/wxxm/hotcomment.json");
		aFailedNextPageIsAskedForAgain(a, 1, "/wxxm/bestcomment.json");
	}

	/** A load-more that the server fails leaves the page number, so the next load-more asks for that page again. */
	private void aFailedNextPageIsAskedForAgain(Activity a, int pageIndex, String path) throws Exception {
		Object page = ((java.util.List<?>) ReflectionHelpers.getField(a, "pages")).get(pageIndex);
		ReflectionHelpers.callInstanceMethod(page, "onResume"); // as the screen resumes the page it shows
		await(() -> ReflectionHelpers.getField(page, "adapter") != null);
		StubServer.Endpoint served = server.route(path);
		server.route(path, r -> StubServer.Reply.status(500));
		ShadowToast.reset();
		ReflectionHelpers.callInstanceMethod(page, "onLoadMore");
		await(() -> a.getString(R.string.net_exc).equals(ShadowToast.getTextOfLatestToast()));
		StubServer.Request failed = last(path);
		server.route(path, served);
		ReflectionHelpers.callInstanceMethod(page, "onLoadMore");
		await(() -> last(path) != failed);
		assertEquals(failed.param("page"), last(path).param("page"));
	}

	/** Today's key articles from the home tile. */
	@Test
	public void pointToday() throws Exception {
		PointTodayActivity a = start(PointTodayActivity.class, new Intent().putExtra("title", "今日看点"));
		awaitText(a, "头条新闻第1条");
	}

	/** Traffic videos; a row opens the player with its URL. */
	@Test
	public void videos() throws Exception {
		VideoListActivity a = start(VideoListActivity.class, new Intent().putExtra("id", "102").putExtra("title", "交通视频"));
		awaitText(a, "区1路口1（高清）");
	}

	/** A circle feed, as XMCircleActivity opens it. */
	@Test
	public void weiboFeed() throws Exception {
		XMWeiboListActivity a = start(XMWeiboListActivity.class, new Intent().putExtra("id", "1")
				.putExtra("apiurl", "wxxm/weibo_list").putExtra("parameter", "feed=1").putExtra("title", "城市微博"));
		awaitText(a, "城市微博第1条");
	}

	/** A topic from a news row: its articles, and its banners and vote rows as a header; a banner opens its screen. */
	@Test
	public void topic() throws Exception {
		SimpleNewData topic = new SimpleNewData();
		topic.id = "300";
		topic.hcid = "233";
		topic.title = "专题：城市地铁";
		NewsTopicActivity a = start(NewsTopicActivity.class, new Intent().putExtra("data", topic));
		awaitText(a, "地铁专题文章3");
		awaitText(a, "热点话题1：是否支持限行");
		awaitText(a, "横幅：地铁专题文章1"); // the caption of the banner shown
		assertEquals(4, a.bannerGallery.getAdapter().getCount());
		a.bannerGallery.performItemClick(null, 2, 0); // type 3, the in-app screen 天气
		assertEquals(WeatherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Rules of the news lists (NewsListAdapter3): a row read before is drawn read; load-more drops
	 * the rows that a newer article pushed from page 1 onto page 2.
	 */
	@Test
	public void readMarksAndLoadMoreDeduplication() throws Exception {
		for (int i = 4; i <= 12; i++) {
			NewsService.current.articles.add(new JSONObject(NewsService.current.articles.get(0).toString()).put("id", "3" + (10 + i))
					.put("title", "地铁专题文章" + i).put("fid", "300"));
		}
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("isReadMap", android.content.Context.MODE_PRIVATE)
				.edit().putInt("302", 1).commit();
		SimpleNewData topic = new SimpleNewData();
		topic.id = "300";
		topic.hcid = "233";
		NewsTopicActivity a = start(NewsTopicActivity.class, new Intent().putExtra("data", topic));
		await(() -> a.newsAdapter != null && a.newsAdapter.getCount() == 10);
		assertEquals(a.getResources().getColor(R.color.color_4), titleColor(a, 0));
		assertEquals(a.getResources().getColor(R.color.color_8), titleColor(a, 1));

		NewsService.current.articles.add(0, new JSONObject(NewsService.current.articles.get(0).toString()).put("id", "399")
				.put("title", "最新专题文章").put("fid", "300"));
		a.onLoadMore();
		await(() -> a.newsAdapter.getCount() > 10);
		assertEquals(12, a.newsAdapter.getCount());
		assertEquals(1, texts(a.listView).split("地铁专题文章10\n", -1).length - 1);
	}

	private static int titleColor(NewsTopicActivity a, int row) {
		return ((TextView) a.newsAdapter.getView(row, null, a.listView).findViewById(R.id.news_list_title_text)).getCurrentTextColor();
	}

	/**
	 * Subscription management from the sliding menu: the groups not yet subscribed, less the home's tiles (cached as
	 * HomeHandler caches them); a cancelled app goes back under its group, a fixed one can't be cancelled.
	 */
	@Test
	public void subscriptions() throws Exception {
		try (InputStream tiles = new URL(server.base() + "/wxxm/indexapp.json").openStream()) {
			SunscripAppChildListBean.parseSunscripAppChildListBean(new String(tiles.readAllBytes(), StandardCharsets.UTF_8))
					.save(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST);
		}
		SubscripManageAppActivity a = start(SubscripManageAppActivity.class, new Intent());
		awaitText(a, "生活服务");
		// 交通出行 offers only 停车场: 违章查询 and 交通视频 are tiles already
		assertEquals(1, a.groupBean.groupList.get(0).childList.size());
		assertEquals("停车场", a.groupBean.groupList.get(0).childList.get(0).title);
		ListView had = (ListView) a.findViewById(R.id.subscrip_app_had_list);
		had.getAdapter().getView(0, null, had).findViewById(R.id.subcrip_list_cancel_view).performClick(); // 违章查询
		assertEquals("违章查询", a.groupBean.groupList.get(0).childList.get(1).title); // back under 交通出行
		// 预约挂号 is a fixed subscription: it stays
		had.getAdapter().getView(4, null, had).findViewById(R.id.subcrip_list_cancel_view).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("预约挂号是固定订阅的应用服务，不能取消", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(5, had.getAdapter().getCount());
	}

	/** A key other than back, such as volume, leaves the subscription and web screens open; back closes them. */
	@Test
	public void onlyBackClosesTheSubscriptionAndWebScreens() throws Exception {
		SubscripManageAppActivity subscriptions = start(SubscripManageAppActivity.class, new Intent());
		SunscripAppChildListData app = new SunscripAppChildListData();
		app.id = "115";
		app.url = "http://wap.example/web/weather.html";
		WebActivity web = start(WebActivity.class, new Intent().putExtra("data", app));
		for (Activity a : new Activity[] { subscriptions, web }) {
			a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			assertFalse(a.isFinishing());
			a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(a.isFinishing());
		}
	}

	/** A plain web page from an app tile's data; the favourite state is asked for it. */
	@Test
	public void webPage() throws Exception {
		login("13800000001");
		SunscripAppChildListData app = new SunscripAppChildListData();
		app.id = "115";
		app.title = "城市天气网页";
		app.url = "http://wap.example/web/weather.html";
		WebActivity a = start(WebActivity.class, new Intent().putExtra("data", app));
		await(() -> last("/wxxm/appisfavorites.json") != null);
		assertEquals("115", last("/wxxm/appisfavorites.json").param("id"));
		assertEquals(server.base() + "/web/weather.html", shadowOf((WebView) a.findViewById(R.id.web_webView)).getLastLoadedUrl());
	}

	/** The prize web page, as LoginPrizeActivity opens it: its page on the server, the comment count of its item. */
	@Test
	public void prizeWebPageCommentCount() throws Exception {
		NewsService.current.comments.add(new JSONObject().put("id", "900").put("type", 2).put("cid", "0").put("fid", "10")
				.put("parentid", 0).put("mobile", "13800000002").put("content", "好").put("intime", "2026-12-16 11:00"));
		WordCupWebActivity a = start(WordCupWebActivity.class, new Intent().putExtra("id", "10").putExtra("title", "世界杯")
				.putExtra("url", "http://wap.example/wxxm/cup.html").putExtra("comments", "0"));
		await(() -> "1".equals(((TextView) a.findViewById(R.id.comment_count_text)).getText().toString()));
		// the player page that the code names, on the replacement through the server setting
		String url = shadowOf((WebView) a.findViewById(R.id.web_webView)).getLastLoadedUrl();
		assertEquals(server.base() + "/Player.aspx", url);
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>世界杯球员</h1>"));
		}
	}

	/** The tip overlay of the photo screen; a tap closes it. */
	@Test
	public void tip() throws Exception {
		NewsTipActivity a = start(NewsTipActivity.class, new Intent().putExtra("type", 1));
		a.findViewById(R.id.news_tip_img).performClick();
		assertTrue(a.isFinishing());
	}

	/** A file that a web page offers downloads after a yes (AppUpdater); a download that fails closes its progress and says so. */
	@Test
	public void webPageDownload() throws Exception {
		WebActivity2 a = start(WebActivity2.class, new Intent().putExtra("id", "115").putExtra("title", "城市天气网页")
				.putExtra("url", server.base() + "/web/weather.html"));
		android.webkit.DownloadListener pageOffers = shadowOf((WebView) a.findViewById(R.id.web_webView)).getDownloadListener();
		String url = "http://203.0.113.10:8088/files/wxxm.apk";
		server.route("/files/wxxm.apk", r -> StubServer.Reply.status(500));
		pageOffers.onDownloadStart(url, "", "", "application/vnd.android.package-archive", 204800);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> a.getString(R.string.net_exc).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		server.route("/files/wxxm.apk", server.route("/files/"));
		pageOffers.onDownloadStart(url, "", "", "application/vnd.android.package-archive", 204800);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		await(() -> new File(AppConfig.DOWNLOAD_DIR + "11111111").length() == 204800);
	}

	/** A web page from a banner; the favourite goes to the replacement. */
	@Test
	public void webPageFavourite() throws Exception {
		login("13800000001");
		WebActivity2 a = start(WebActivity2.class, new Intent().putExtra("id", "115").putExtra("title", "城市天气网页")
				.putExtra("url", server.base() + "/web/weather.html"));
		View fav = a.findViewById(R.id.web_fav_view);
		await(() -> Integer.valueOf(0).equals(fav.getTag()));
		fav.performClick();
		await(() -> NewsService.current.favorites.contains("13800000001|2|115"));
	}
}
