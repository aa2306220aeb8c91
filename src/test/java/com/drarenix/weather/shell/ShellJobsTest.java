/*
 * End-to-end checks that start from the launcher frame, SlidingMenuActivity, and pass through the
 * app's own screens against the stub server. They use the inherited helpers launch, tabs,
 * startNext, await, clearCaches and DATA. Most tests first delete the home caches and save a
 * FirstOpenBean that marks the guide as seen, then call openHome, which waits until weather,
 * banners, area title and tiles are all in place. The other helpers build on that: pickArea
 * answers the area dialog, tileTitles reads the grid adapter, downloadTheClient answers the
 * download dialog and await2 finds the first app-services list. The touch tests send MotionEvents
 * by hand and read the window list through reflection.
 */
package com.drarenix.weather.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.LoadingActivity;
import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.appServices.AppServicesActivity;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.home.HomeActivity;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.prompt.PromptEnterActivity;
import com.drarenix.weather.subscription.SubscripManageAppActivity;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.user.LoginActivity;
import com.drarenix.weather.user.MySmsActivity;
import com.drarenix.weather.user.MySpaceActivity;
import com.drarenix.weather.utils.JavascriptInterface;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.widget.PhotoUrlBrowseActivity;
import com.drarenix.weather.widget.SlidingMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;
import stubserver.UserService;
import unnamed.AppConfig;

/** The shell's jobs, each from the launcher through the app's own code, against the replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends ShellTestBase {

	/**
	 * Deleted at the start of each home test so that state kept by one launch can't reach the next
	 * test.
	 */
	static final String[] HOME_CACHES = { "opensetting.drarenix2", "settingfile.drarenix2", "subscriplist.drarenix36",
			"homebanner.drarenix2", "wxxmweather.drarenix2", "allSubscripExpandpp36.drarenix5", "login.drarenix2",
			"newsbannerchannel2.drarenix4", "loadingImg.drarenix2", "trafficInfo.drarenix2" };

	/**
	 * Both first-run flags false means the guide screens that the first test expects are skipped,
	 * and launch reaches the tabs directly.
	 */
	private static void notFirstRun() {
		com.drarenix.weather.bean.FirstOpenBean seen = new com.drarenix.weather.bean.FirstOpenBean();
		seen.isOpenfirst = false;
		seen.isNewfirst = false;
		seen.save(DATA + "opensetting.drarenix2");
	}

	@Test
	public void firstRunShowsTheFiveGuidePagesWhoseLastOpensTheTip() throws Exception {
		clearCaches(HOME_CACHES);
		// The frame is built here by hand so that the splash screen and the guide it leads to can
		// be taken one at a time with startNext.
		SlidingMenuActivity frame = (SlidingMenuActivity) Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
		LoadingActivity splash = startNext(LoadingActivity.class);
		await(splash::isFinishing);
		PromptEnterActivity guide = startNext(PromptEnterActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.app_pager);
		// Five guide pages; the button checked below is on the last one, index 4.
		assertEquals(5, pager.getAdapter().getCount());
		pager.setCurrentItem(4);
		// The pages are views kept in the adapter's views list, so the button is found through
		// that page's content view.
		View last = ((unnamed.BaseView) ((unnamed.ViewPagerAdapter) pager.getAdapter()).views.get(4)).getContentView().findViewById(R.id.prompt_btn);
		assertEquals(View.VISIBLE, last.getVisibility());
		last.performClick();
		// The tip screen's class is checked by name, taken from the next intent the application
		// started.
		assertEquals("com.drarenix.weather.news.NewsTipActivity",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		frame.finish();
	}

	@Test
	public void aChannelPickClosesTheMenuAndSwitchesTheTab() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		SlidingMenuActivity frame = launch();
		ListView channels = (ListView) frame.findViewById(R.id.sliding_list);
		int baoliao = 3; // 民生爆料: channel type 4, "msbl"
		assertEquals("民生爆料", frame.channelAdapter.getChannel(baoliao).title);
		// performItemClick runs the list's click listener as a tap would; row 3 must switch the
		// tab host to the baoliao tab and be remembered as selectedChannel.
		channels.performItemClick(channels.getChildAt(baoliao), baoliao, 0);
		assertEquals("baoliao", tabs(frame).tabHost.getCurrentTabTag());
		assertEquals(baoliao, frame.selectedChannel);
	}

	/** A sideways drag that starts below the top band and ends in it still settles on a page. */
	@Test
	public void aDragReleasedInTheTopBandSnapsToAPage() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		SlidingMenuView menu = launch().slidingMenuView;
		// The side tab's width is the horizontal scroll at which the body fills the view; a scroll
		// of 0 shows the menu.
		int tab = menu.findViewById(R.id.sliding_tab).getWidth();
		await(() -> menu.getScrollX() == tab); // the body's page
		// The band is two fifths of the screen's short side. On a 480 px short side that is 192,
		// so the drag starts at y 292 and ends at y 142, inside the band.
		int band = com.drarenix.weather.BaseApp.screenShortSide * 2 / 5;
		long down = SystemClock.uptimeMillis();
		// Every event shares one down time so the view treats them as one gesture, and x moves 10
		// px per step, from 50 to 80.
		menu.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, band + 100, 0));
		for (int i = 1; i <= 3; i++) {
			menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * i, MotionEvent.ACTION_MOVE, 50 + 10 * i, band + 100, 0));
		}
		assertTrue(menu.getScrollX() > 0 && menu.getScrollX() < tab); // between the menu and the body
		// The last move jumps up into the band; the release must still end the drag, leaving
		// scrollState at 0.
		menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, 80, band - 50, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 80, band - 50, 0));
		assertEquals(0, menu.scrollState);
		// computeScroll is called inside the wait so the scroller's animation advances step by
		// step until the body's page is reached again.
		await(() -> {
			menu.computeScroll();
			return menu.getScrollX() == tab;
		});
	}

	/** The tiles of 思明区, where the location stand-in puts the first run. */
	static final String SIMING_TILES = "违章查询 交通视频 停车场 随手拍 环境监测 预约挂号 水电缴费";

	private HomeActivity openHome(SlidingMenuActivity frame) throws Exception {
		MainActivity tabs = tabs(frame);
		// The home is the second tab; the wait checks the adapters, weather text, temperature
		// view, area title and tiles together, because each of them loads on its own.
		tabs.tabButton2.performClick();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		await(() -> home.gridAdapter != null && home.bannerAdapter != null && home.temperatureView.getVisibility() == View.VISIBLE
				&& "晴转多云".equals(((TextView) home.findViewById(R.id.home_weather_text)).getText().toString())
				&& "思明区".equals(home.locationTitleText.getText().toString()) && tileTitles(home).equals(SIMING_TILES));
		return home;
	}

	/** Picks a row of the home's city picker. */
	private static void pickArea(HomeActivity home, int row) throws Exception {
		home.findViewById(R.id.home_location_view).performClick();
		// The test waits until the latest dialog is showing before it reads the area list.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.traffic_query_dialog_list);
		// The row is clicked through the content view of a row built fresh from the adapter, so it
		// is the row's own click handler that runs.
		areas.getAdapter().getView(row, null, areas).findViewById(R.id.traffic_query_dialog_list_content_view).performClick();
	}

	private static String tileTitles(HomeActivity home) {
		StringBuilder titles = new StringBuilder();
		// Stops at the first position where getChildData returns null, so the string lists every
		// tile in grid order, separated by single spaces.
		for (int i = 0; home.gridAdapter.getChildData(i) != null; i++) {
			titles.append(home.gridAdapter.getChildData(i).title).append(' ');
		}
		return titles.toString().trim();
	}

	@Test
	public void homeShowsTheServedWeatherBannersAndTilesAndATileOpensItsScreen() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		HomeActivity home = openHome(launch());
		assertEquals("24℃", ((TextView) home.findViewById(R.id.home_temperature_text)).getText().toString());
		// The banner adapter must hold the four banners the server serves.
		assertEquals(4, home.bannerAdapter.getCount());

		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		// Position 0 is 违章查询 and opens the traffic query screen; position 6 starts a screen with a
		// url extra instead.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.home_grid_image).performClick();
		assertEquals(TrafficQueryActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		grid.getAdapter().getView(6, null, grid).findViewById(R.id.home_grid_image).performClick(); // 水电缴费, a web page
		String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
		// The url extra goes through AppConfig.serverUrl before it is fetched, and the page body
		// must hold the served heading.
		try (InputStream page = new URL(AppConfig.serverUrl(url)).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>水电缴费</h1>"));
		}
		((AdapterView<?>) home.findViewById(R.id.home_banner_gallery)).performItemClick(null, 0, 0);
		NewsDetailActivity3 article = startNext(NewsDetailActivity3.class);
		await(() -> "头条新闻第1条".equals(((TextView) article.findViewById(R.id.news_detail_title_text)).getText().toString())); // banner 1's article opens
	}

	@Test
	public void theCityPickerChangesTheTilesAndKeepsTheArea() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		HomeActivity home = openHome(launch());
		pickArea(home, 1); // 湖里区
		await(() -> tileTitles(home).equals("违章查询 停车场 今日点睛 热门评论 物业服务"));
		assertEquals("湖里区", home.locationTitleText.getText().toString());
		// Picking row 1 saves cityareaid 2 in the settings file, and that is how the area is kept.
		assertEquals("2", ((com.drarenix.weather.bean.SettingFileBean) com.drarenix.weather.bean.SettingFileBean
				.getStaticCache(DATA + "settingfile.drarenix2")).cityareaid);
	}

	/**
	 * In edit mode (a long press on a tile) a finger drags the first tile onto the third: the grid
	 * moves it there, the subscription cache keeps the new order and the floating image goes on
	 * release.
	 */
	@Test
	public void aTileDraggedInEditModeMovesToWhereItIsDropped() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		HomeActivity home = openHome(launch());
		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		// Scrolling the grid into view lets its cells lay out with real sizes; the wait below
		// needs non-zero widths before any coordinates are taken.
		home.findViewById(R.id.home_scrollView).scrollTo(0, grid.getTop());
		await(() -> grid.getChildCount() > 2 && grid.getChildAt(0).getWidth() > 0);
		// A long press turns on the adapter's editMode, and only then does a drag move tiles.
		grid.getChildAt(0).findViewById(R.id.home_grid_image).performLongClick();
		await(() -> home.gridAdapter.editMode && grid.getChildAt(2).getWidth() > 0);
		int[] at = new int[2];
		grid.getLocationInWindow(at);
		// Cell centres in window coordinates: the grid's place in the window, plus the cell's left
		// edge and half its width; y is the first cell's vertical centre.
		float fromX = at[0] + grid.getChildAt(0).getLeft() + grid.getChildAt(0).getWidth() / 2f;
		float toX = at[0] + grid.getChildAt(2).getLeft() + grid.getChildAt(2).getWidth() / 2f;
		float y = at[1] + grid.getChildAt(0).getTop() + grid.getChildAt(0).getHeight() / 2f;
		View window = grid.getRootView(); // the window's own view, which the touches reach first
		long down = SystemClock.uptimeMillis();
		// The down on a tile in edit mode adds a floating image in a window of its own, which
		// appears as the last root view.
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		assertTrue(windows().get(windows().size() - 1) instanceof ImageView); // the floating image
		// Five equal steps from the first cell's centre to the third's, 20 ms apart, followed by
		// the release at the target.
		for (int i = 1; i <= 5; i++) {
			window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, y, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The first tile now sits at position 2, and the two tiles after it have shifted left by
		// one.
		assertEquals("交通视频 停车场 违章查询 随手拍 环境监测 预约挂号 水电缴费", tileTitles(home));
		// The saved subscription list has the same order, so the move outlasts this screen.
		SunscripAppChildListBean kept = (SunscripAppChildListBean) SunscripAppChildListBean.getStaticCache(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST);
		assertEquals("违章查询", kept.childList.get(2).title);
		for (View root : windows()) {
			assertTrue("the floating image stays", !(root instanceof ImageView));
		}
	}

	@SuppressWarnings("unchecked")
	private static List<View> windows() {
		// WindowManagerGlobal keeps its root views in the private mViews field; reading that field
		// is how the test sees each window that was added or removed, the floating image included.
		return (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
	}

	/** A tile of a service app that isn't installed offers its client, and OK downloads it (AppDownloader); a failed download closes its progress and says so. */
	@Test
	public void aTileOfAnAppNotInstalledDownloadsItsClient() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		HomeActivity home = openHome(launch());
		// Row 4 gives a tile list that ends with 公交查询, the service app used here.
		pickArea(home, 4);
		await(() -> tileTitles(home).endsWith("公交查询"));
		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		// Index of the last tile: one less than the number of space-separated titles.
		int last = tileTitles(home).split(" ").length - 1;
		// First pass: the APK path answers 500, so the download fails. The progress dialog is
		// taken right after OK and must be closed once the net_exc toast shows.
		server.route("/files/citybus.apk", r -> StubServer.Reply.status(500));
		downloadTheClient(grid, last);
		android.app.Dialog progress = ShadowDialog.getLatestDialog();
		await(() -> home.getString(R.string.net_exc).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!progress.isShowing());
		// The one-argument route call returns the handler now set for /files/, which puts the
		// normal file answer back on the APK path.
		server.route("/files/citybus.apk", server.route("/files/"));
		downloadTheClient(grid, last);
		// The client is complete when the file at DOWNLOAD_DIR plus 114 reaches 102400 bytes.
		java.io.File apk = new java.io.File(unnamed.AppConfig.DOWNLOAD_DIR + "114");
		await(() -> apk.length() == 102400);
	}

	private void downloadTheClient(GridView grid, int tile) throws Exception {
		grid.getAdapter().getView(tile, null, grid).findViewById(R.id.home_grid_image).performClick();
		// The dialog appears only after the click is handled, so the wait is for one whose message
		// names 公交查询 before OK is pressed.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.msg_text) != null
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_text)).getText().toString().contains("公交查询"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
	}

	@Test
	public void aTabReceivesTheResultOfTheScreenItStarted() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		SlidingMenuActivity frame = launch();
		HomeActivity home = openHome(frame);
		home.findViewById(R.id.home_avatar_image).performClick();
		// With nobody logged in, the avatar starts the login screen, which is built here from that
		// exact intent.
		Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((TextView) screen.findViewById(R.id.login_moblie_edit)).setText("13800000001");
		((TextView) screen.findViewById(R.id.login_pwd_edit)).setText("abc123");
		screen.findViewById(R.id.login_btn).performClick();
		await(screen::isFinishing);
		// Android hands it to the frame's child that asked (MainActivity); Robolectric's frame would keep it
		shadowOf((Activity) tabs(frame)).receiveResult(login, shadowOf(screen).getResultCode(), null);
		// the user's avatar, downloaded and scaled; the logged-out one is 48 px
		await(() -> ((ImageView) home.findViewById(R.id.home_avatar_image)).getDrawable().getIntrinsicWidth() == MySpaceActivity.avatarSize);
	}

	/**
	 * The avatar's badge counts the personal messages not yet shown to the user: a home start leaves the count, those read
	 * in my space no longer count.
	 */
	@Test
	public void theAvatarBadgeCountsTheMessagesNotYetRead() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		UserBean user = new UserBean();
		user.mobile = "13800000001";
		user.save(UserBean.FILE_CACHE_LOGIN);
		SlidingMenuActivity frame = launch();
		HomeActivity home = openHome(frame);
		// With a saved user the home polls for personal messages, and the test expects a badge of
		// 2 at the start.
		await(() -> "2".equals(home.msgCountText.getText().toString()) && home.msgCountText.getVisibility() == View.VISIBLE);
		frame.finish();
		frame = launch();
		HomeActivity second = openHome(frame); // its poll reads none of them
		await(() -> "2".equals(second.msgCountText.getText().toString()) && second.msgCountText.getVisibility() == View.VISIBLE);
		second.findViewById(R.id.home_avatar_image).performClick();
		// Opening the message list from my space is the step that marks the two messages as read.
		startNext(MySpaceActivity.class).findViewById(R.id.my_space_msg_view).performClick();
		ExpandableListView messages = (ExpandableListView) startNext(MySmsActivity.class).findViewById(R.id.my_sms_expandableList);
		await(() -> messages.getExpandableListAdapter() != null);
		// A new reply is added after the list was read. On the next launch the badge should be 1,
		// because the two read messages no longer count and the new one does.
		UserService.replyFeedback("13800000001", 1, "公交到站提醒已上线");

		frame.finish();
		HomeActivity again = openHome(launch());
		await(() -> "1".equals(again.msgCountText.getText().toString()) && again.msgCountText.getVisibility() == View.VISIBLE);
	}

	/** A channel subscribed from the home's 添加 tile becomes a tile that opens the channel on the news tab. */
	@Test
	public void aSubscribedChannelTileOpensItsChannelOnTheNewsTab() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		SlidingMenuActivity frame = launch();
		HomeActivity home = openHome(frame);
		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		// The seven 思明区 tiles take positions 0 to 6, so 7 is the cell after them.
		grid.getAdapter().getView(7, null, grid).findViewById(R.id.home_grid_image).performClick(); // 添加
		SubscripManageAppActivity subscribe = startNext(SubscripManageAppActivity.class);
		ExpandableListView groups = (ExpandableListView) subscribe.findViewById(R.id.subscrip_app_had_expandablelist);
		// Group 3, child 0 is the 本地 channel, and its subscribe view is clicked next.
		await(() -> groups.getExpandableListAdapter().getGroupCount() == 4);
		View channel = groups.getExpandableListAdapter().getChildView(3, 0, false, null, groups);
		assertEquals("本地", ((TextView) channel.findViewById(R.id.subscrip_not_list_title_text)).getText().toString());
		channel.findViewById(R.id.subscrip_not_list_subscr_view).performClick();
		subscribe.finish();
		// Leaving the home tab and coming back makes it rebuild its tiles from the saved
		// subscriptions, which now end with 本地.
		tabs(frame).tabButton1.performClick();
		tabs(frame).tabButton2.performClick(); // the home again, with its tiles from the subscriptions
		await(() -> tileTitles(home).equals(SIMING_TILES + " 本地"));
		// Position 7 is now the 本地 tile; clicking it must switch the frame to the news tab with 本地
		// as the selected channel.
		grid.getAdapter().getView(7, null, grid).findViewById(R.id.home_grid_image).performClick();
		assertEquals("new", tabs(frame).tabHost.getCurrentTabTag());
		assertEquals("本地", frame.channelAdapter.getChannel(frame.selectedChannel).title);
	}

	@Test
	public void anUnsubscribedAppServiceStaysUnsubscribedAfterARestart() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		SlidingMenuActivity frame = launch();
		openHome(frame);
		tabs(frame).tabButton3.performClick();
		AppServicesActivity apps = (AppServicesActivity) tabs(frame).getCurrentActivity();
		ListView list = await2(apps);
		// group 1 交通出行: 停车场 (row 2) is on 思明区's home grid, so subscribed
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("停车场", ((TextView) row.findViewById(R.id.app_services_list_title_text)).getText().toString());
		// The icon's resource id tells the states apart: btn_hook_hdip for a subscribed service
		// and btn_add_hdip for one that can be added.
		assertEquals(R.drawable.btn_hook_hdip,
				shadowOf(((ImageView) row.findViewById(R.id.app_services_list_tag_img)).getDrawable()).getCreatedFromResId());
		// Clicking the hook icon unsubscribes 停车场.
		row.findViewById(R.id.app_services_list_tag_img).performClick();

		// A fresh launch after finishing the frame has to read the change back from storage, so
		// the row must now show the add icon.
		frame.finish();
		SlidingMenuActivity again = launch();
		tabs(again).tabButton3.performClick();
		ListView list2 = await2((AppServicesActivity) tabs(again).getCurrentActivity());
		View row2 = list2.getAdapter().getView(2, null, list2);
		assertEquals(R.drawable.btn_add_hdip,
				shadowOf(((ImageView) row2.findViewById(R.id.app_services_list_tag_img)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anAppServiceCanBeUnsubscribedAndSubscribedWithNoSubscriptionListCached() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		SlidingMenuActivity frame = launch();
		openHome(frame);
		tabs(frame).tabButton3.performClick();
		ListView list = await2((AppServicesActivity) tabs(frame).getCurrentActivity());
		// The subscription list file is deleted after the page has loaded, so both clicks run with
		// no list cached. Turning 停车场 back on must then write a new list whose first child is 停车场.
		clearCaches("subscriplist.drarenix36");
		list.getAdapter().getView(2, null, list).findViewById(R.id.app_services_list_tag_img).performClick(); // 停车场 off
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(R.drawable.btn_add_hdip,
				shadowOf(((ImageView) row.findViewById(R.id.app_services_list_tag_img)).getDrawable()).getCreatedFromResId());
		row.findViewById(R.id.app_services_list_tag_img).performClick(); // and on again
		SunscripAppChildListBean cached = (SunscripAppChildListBean)
				SunscripAppChildListBean.getStaticCache(DATA + "subscriplist.drarenix36");
		assertEquals("停车场", cached.childList.get(0).title);
	}

	private static ListView await2(AppServicesActivity apps) throws Exception {
		// The pager's pages are created after the activity starts, so the wait is on its child
		// count first; page 0's list is ready once its adapter has 3 rows.
		await(() -> ((ViewPager) apps.findViewById(R.id.app_pager)).getChildCount() > 0);
		ViewPager pager = (ViewPager) apps.findViewById(R.id.app_pager);
		ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.app_services_page_xlistView);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		return list;
	}

	@Test
	public void aBaseCommentScreenShowsItsCommentCount() throws Exception {
		clearCaches(HOME_CACHES);
		notFirstRun();
		clearCaches("commentscount.drarenix2102");
		// One comment with fid 102 and type 2 is posted straight to the server, so the video
		// screen has a comment to count.
		String form = "fid=102&cid=0&type=2&mobile=13800000001&content=" + java.net.URLEncoder.encode("路口很清楚", "UTF-8");
		java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(server.base() + "/wxxm/comment_submit.json").openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write(form.getBytes("UTF-8"));
		// Opening the input stream sends the POST and waits for the answer before the home is
		// launched.
		post.getInputStream().close();

		HomeActivity home = openHome(launch());
		GridView grid = (GridView) home.findViewById(R.id.home_gridView);
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.home_grid_image).performClick(); // 交通视频
		VideoListActivity videos = startNext(VideoListActivity.class);
		TextView count = (TextView) videos.findViewById(R.id.comment_count_text);
		// The test waits until the count view is visible and shows 1, the one comment just posted.
		await(() -> count.getVisibility() == View.VISIBLE && "1".equals(count.getText().toString()));
	}

	@Test
	public void aPageImageOpensFullScreen() throws Exception {
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		// The interface is built on a bare Activity and asked to open image 0 directly, the call a
		// page's script would make.
		new JavascriptInterface(page, null).openImage(server.base() + "/img/photo1.png", 0);
		PhotoUrlBrowseActivity photo = startNext(PhotoUrlBrowseActivity.class);
		ImageView image = (ImageView) photo.findViewById(R.id.xm_weibo_big_img);
		// The full-screen image is ready when it holds a bitmap 48 px wide, the served photo1.png;
		// the screen also keeps that bitmap in its bitmap field.
		await(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48);
		assertNotNull(photo.bitmap);
	}
}
