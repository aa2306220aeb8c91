/*
 * Tab container hosted inside a SlidingMenuActivity parent that maps three bottom buttons onto
 * TabHost tabs of embedded activities. onClick records the previous and current button index and
 * picks a tab tag; for the first button the tag comes from the channel selected in the sliding
 * menu. switchTab then animates the change and locks or unlocks the sliding menu. onResume reloads
 * the weather background from cached settings, starts push if the saved settings allow it, and
 * finishes the activity when BaseApp reports an exit request. onNewIntent reselects a button from
 * its "index" extra.
 */
package com.drarenix.weather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.drarenix.weather.appServices.AppServicesActivity;
import com.drarenix.weather.bean.FirstOpenBean;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.SetBackgroundBean;
import com.drarenix.weather.bean.SettingFileBean;
import com.drarenix.weather.circle.XMCircleActivity;
import com.drarenix.weather.daily.DailyListActivity;
import com.drarenix.weather.home.HomeActivity;
import com.drarenix.weather.home.HomeTipActivity;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.hot.HotActivity;
import com.drarenix.weather.news.NewsActivity;
import com.drarenix.weather.people.PeopleListActivity;

import java.util.Date;

import unnamed.ActivityResultListener;
import unnamed.AppConfig2;
import unnamed.BitmapLoader;
import unnamed.BrightnessManager;
import unnamed.Logger;

public class MainActivity extends TabActivity implements View.OnClickListener {

	public TabHost tabHost;

	/**
	 * These are static, so the indices survive across MainActivity instances within one process.
	 * onClick compares them to choose the slide direction.
	 */
	public static int previousTabIndex = 0;
	public static int currentTabIndex = 0;

	public View tabButton1; // 资讯tab
	public View tabButton2; // 主页tab
	public View tabButton3; // 应用服务tab

	public ImageView tabIcon1, tabIcon2, tabIcon3;

	public TextView titleText;
	public ImageView titleLogo;

	View weatherBgView;
	ImageView weatherBgImage;

	/**
	 * In and out animation pairs: the left pair is used for forward tab changes and the right pair
	 * for backward ones.
	 */
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;

	public View contentView;
	public View clickView;
	public SlidingMenuActivity slidingMenu;

	public boolean overrideAnimation = false;
	public boolean initialized = false;

	public boolean paused = false;
	/** Set when the home grid's subscriptions change. */
	public boolean subscripChanged = false;

	/**
	 * Event time in ms of the last back press that showed the exit toast; 0 means there has been
	 * none yet.
	 */
	public long lastBackPressTime = 0;

	int startIndex;

	Intent homeIntent;
	Intent newsIntent;
	Intent appServicesIntent;
	Intent hotIntent;
	Intent weiboIntent;
	Intent peopleIntent;
	Intent dailyIntent;

	private TabHost.TabSpec createTabSpec(String tag, int indicator, int icon,
			Intent intent) {
		return tabHost
				.newTabSpec(tag)
				.setIndicator(getString(indicator), getResources().getDrawable(icon))
				.setContent(intent);
	}

	private void initPush() {
		PushSettings.enableDebugMode(this.getApplicationContext(), true);
		if (!AppConfig2.isBindFlagSet(this.getApplicationContext())
				|| !PushManager.isPushEnabled(this.getApplicationContext())) {
			PushManager.startWork(this.getApplicationContext(),
					0, AppConfig2
							.getMetaData(this, "api_key"));
			Logger.debug("pushActionStart", "pushActionStart true");
		} else {
			Logger.debug("pushActionStart", "pushActionStart fasel");
		}

	}

	private void initViews() {
		this.contentView = findViewById(R.id.main_content_view);
		this.clickView = findViewById(R.id.main_click_view);

		weatherBgImage = (ImageView) findViewById(R.id.main_weather_bg);

		// Assumes this activity runs as a child of SlidingMenuActivity, since getParent is cast
		// directly.
		slidingMenu = (SlidingMenuActivity) this.getParent();

		tabIcon1 = (ImageView) findViewById(R.id.main_tab_imge_1);
		tabIcon2 = (ImageView) findViewById(R.id.main_tab_imge_2);
		tabIcon3 = (ImageView) findViewById(R.id.main_tab_imge_3);

		homeIntent = new Intent(this, HomeActivity.class);
		newsIntent = new Intent(this, NewsActivity.class);
		appServicesIntent = new Intent(this, AppServicesActivity.class);
		hotIntent = new Intent(this, HotActivity.class);
		weiboIntent = new Intent(this, XMCircleActivity.class);
		peopleIntent = new Intent(this, PeopleListActivity.class);
		dailyIntent = new Intent(this,DailyListActivity.class);

		// Must run after the intents are created, because each tab spec carries one of them.
		addTabs();

		weatherBgView = findViewById(R.id.main_weather_bg);
		tabButton1 = findViewById(R.id.main_tab_but_1);
		tabButton1.setOnClickListener(this);
		tabButton2 = findViewById(R.id.main_tab_but_2);
		tabButton2.setOnClickListener(this);
		tabButton3 = findViewById(R.id.main_tab_but_3);
		tabButton3.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.title_text);
		titleLogo = (ImageView) findViewById(R.id.title_logo);

		leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.left_out);
		rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.right_in);
		rightOutAnimation = AnimationUtils
				.loadAnimation(this, R.anim.right_out);

		slidingMenu.slidingMenuView.scheduleInitialScroll();
		slidingMenu.slidingMenuView.unlock();
		slidingMenu.slidingMenuView.setMenuView(clickView);

		// Selects the news tab and then clicks the first button, so onClick moves to the tab for
		// the channel already selected in the menu. If that tab is "new", switchTab returns
		// without animating.
		tabHost.setCurrentTabByTag("new");
		tabButton1.performClick();

	}

	private void addTabs() {
		// createTabSpec uses tabHost, so it is assigned here before any spec is built.
		tabHost = getTabHost();
		tabHost.addTab(createTabSpec("new", R.string.app_name, R.drawable.ic_launcher,
				newsIntent));
		tabHost.addTab(createTabSpec("weibo", R.string.app_name, R.drawable.ic_launcher,
				weiboIntent));
		tabHost.addTab(createTabSpec("daily", R.string.app_name, R.drawable.ic_launcher,
				dailyIntent));
		tabHost.addTab(createTabSpec("baoliao", R.string.app_name, R.drawable.ic_launcher,
				peopleIntent));
		tabHost.addTab(createTabSpec("daily", R.string.app_name, R.drawable.ic_launcher,
				dailyIntent));
		tabHost.addTab(createTabSpec("hot", R.string.app_name, R.drawable.ic_launcher,
				hotIntent));
		tabHost.addTab(createTabSpec("home", R.string.app_name, R.drawable.ic_launcher,
				homeIntent));
		tabHost.addTab(createTabSpec("app", R.string.app_name, R.drawable.ic_launcher,
				appServicesIntent));

	}

	public void startPushIfEnabled() {
		Logger.debug("pushActionStart", "main.isPushEnabled(context) "
				+ PushManager.isPushEnabled(this.getApplicationContext()));
		SettingFileBean cache = (SettingFileBean) SettingFileBean
				.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");

		// When the settings file is missing, push is not started.
		if (cache != null && cache.isPush) {

			initPush();
		}

	}

	public void switchTab(String tabId, boolean animationForward) {
		// Reselecting the current tab does nothing, so no animation runs.
		if (tabHost.getCurrentTabTag().equals(tabId) || tabId == null) {
			return;
		}

		if (animationForward) {
			// The out animation runs on the old view before the switch, and the in animation runs
			// on the new view after it.
			tabHost.getCurrentView().startAnimation(leftOutAnimation);
		} else {
			tabHost.getCurrentView().startAnimation(rightOutAnimation);
		}

		tabHost.setCurrentTabByTag(tabId);

		if (animationForward) {
			tabHost.getCurrentView().startAnimation(leftInAnimation);
		} else {
			tabHost.getCurrentView().startAnimation(rightInAnimation);
		}

		// The sliding menu is only available on the news-type tabs
		if (tabHost.getCurrentTabTag().equals("new")
				|| tabHost.getCurrentTabTag().equals("baoliao")
				|| tabHost.getCurrentTabTag().equals("daily")
				|| tabHost.getCurrentTabTag().equals("hot")
				|| tabHost.getCurrentTabTag().equals("weibo")) {
			slidingMenu.slidingMenuView.unlock();
		} else {
			// The home and app tabs lock the sliding menu.
			slidingMenu.slidingMenuView.lock();
		}
	}

	public void setOverrideAnimation(boolean overrideAnimation) {
		this.overrideAnimation = overrideAnimation;
	}

	@SuppressLint("NewApi")
	public void updateBackground() {
		final SetBackgroundBean cache = (SetBackgroundBean) SetBackgroundBean
				.getStaticCache("/data/data/com.drarenix.weather/setbackgroud.drarenix");

		int id;
		// isAuto equal to 1 selects the user's choice. A preset index of 0 maps to drawable "bg1".
		// A negative index uses the saved image URI, which is decoded scaled, and nothing changes
		// when that URI string is empty.
		if (cache != null && cache.isAuto == 1) {
			if (cache.selectDrawableId >= 0) {
				id = cache.selectDrawableId + 1;
				weatherBgImage.setImageResource(this.getResources()
						.getIdentifier("bg" + id, "drawable",
								this.getPackageName()));
			} else {
				if (!cache.selectDrawableUrl.equals("")) {
					Logger.debug("", ""+ cache.selectDrawableUrl);
					getContentResolver();
					Bitmap bitmap = BitmapLoader.decodeUriScaled(this, Uri.parse(cache.selectDrawableUrl));
					weatherBgImage.setImageBitmap(bitmap);
				}
			}
		} else {
			// Otherwise the code rotates through bg1 to bg6 by day of month: the 14th gives 14 % 6
			// = 2, plus 1, so "bg3".
			int bgIndex = new Date().getDate() % 6;
			bgIndex += 1;
			id = bgIndex;
			
			weatherBgImage.setImageResource(this.getResources().getIdentifier(
					"bg" + id, "drawable", this.getPackageName()));
		}
	}

	public void updateTitleBar() {

		// Scrolls forward when clicks are disabled and back otherwise, which toggles the menu
		// position.
		if (!slidingMenu.slidingMenuView.clickEnabled) {
			slidingMenu.slidingMenuView.scrollToNext();
		} else {
			slidingMenu.slidingMenuView.scrollToPrevious();
		}
	}

	/**
	 * 打开Home第一次
	 */
	void showFirstOpenTip() {
		FirstOpenBean cacheBean = (FirstOpenBean) FirstOpenBean
				.getStaticCache("/data/data/com.drarenix.weather/opensetting.drarenix2");
		// A missing file is treated as a fresh bean, and its default isNewfirst decides whether
		// the tip shows.
		if (cacheBean == null) {
			cacheBean = new FirstOpenBean();
		}

		if (cacheBean.isNewfirst) {
			Intent hometip = new Intent(this, HomeTipActivity.class);
			startActivity(hometip);
			// Saved as false so later visits to the home tab skip the tip.
			cacheBean.isNewfirst = false;
			cacheBean.save("/data/data/com.drarenix.weather/opensetting.drarenix2");

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results arrive at this TabActivity, so they are forwarded to the visible embedded
		// activity when it implements ActivityResultListener.
		final Activity currentActivity = this.getLocalActivityManager()
				.getCurrentActivity();
		if (currentActivity instanceof ActivityResultListener) {
			((ActivityResultListener) currentActivity).onActivityResult(
					requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// Saved before the new index is set so the direction compares old and new: moving from
		// button 3 (index 2) to button 1 (index 0) gives false and the right-side animations.
		previousTabIndex = currentTabIndex;
		switch (v.getId()) {
		case R.id.main_tab_but_1:
			NewsChannelData channelData;
			currentTabIndex = 0;

			channelData = slidingMenu.getSelectedChannelData();
			// With no selected channel the news tab is used. Type 1 goes to daily for id "12" and
			// to news otherwise; type 4 matches only "msbl", type 3 only "xmrss", and type 2 goes
			// to hot. Any other type or name leaves the tab unchanged, but the button highlight
			// below still moves.
			if (channelData == null)
				switchTab("new",
						(currentTabIndex > previousTabIndex) ? true : false);
			else if (channelData.channeltype == 1) {
				if (channelData.id.equals("12")) {
					switchTab("daily",
							(currentTabIndex > previousTabIndex) ? true : false);
					Logger.verbose("------","-------");
				} else {
					switchTab("new",
							(currentTabIndex > previousTabIndex) ? true : false);
					Logger.verbose("+++++++","+++++++");
				}

			} else if (channelData.channeltype == 4) {

				if (channelData.interproname.equals("msbl")) {
					switchTab("baoliao",
							(currentTabIndex > previousTabIndex) ? true : false);
				}

			} else if (channelData.channeltype == 3) {
				if (channelData.interproname.equals("xmrss")) {
					switchTab("weibo",
							(currentTabIndex > previousTabIndex) ? true : false);
				}

			} else if (channelData.channeltype == 2) {
				switchTab("hot",
						(currentTabIndex > previousTabIndex) ? true : false);
			}
			tabIcon1.setImageResource(R.drawable.ic_bottom_news_focus);
			tabButton1.setBackgroundResource(R.drawable.bottom_sel);
			tabButton2.setBackgroundDrawable(null);
			tabButton3.setBackgroundDrawable(null);

			tabIcon2.setImageResource(R.drawable.ic_bottom_home_def);
			tabIcon3.setImageResource(R.drawable.ic_bottom_apps_def);
			break;

		case R.id.main_tab_but_2:

			currentTabIndex = 1;
			// Shows the first-open tip before switching to the home tab.
			showFirstOpenTip();
			switchTab("home",
					(currentTabIndex > previousTabIndex) ? true : false);
			tabIcon1.setImageResource(R.drawable.ic_bottom_news_def);
			tabIcon2.setImageResource(R.drawable.ic_bottom_home_focus);
			tabIcon3.setImageResource(R.drawable.ic_bottom_apps_def);

			tabButton2.setBackgroundResource(R.drawable.bottom_sel);
			tabButton1.setBackgroundDrawable(null);
			tabButton3.setBackgroundDrawable(null);
			break;

		case R.id.main_tab_but_3:
			currentTabIndex = 2;
			switchTab("app",
					(currentTabIndex > previousTabIndex) ? true : false);
			tabIcon1.setImageResource(R.drawable.ic_bottom_news_def);
			tabIcon2.setImageResource(R.drawable.ic_bottom_home_def);
			tabIcon3.setImageResource(R.drawable.ic_bottom_apps_focus);

			tabButton3.setBackgroundResource(R.drawable.bottom_sel);
			tabButton1.setBackgroundDrawable(null);
			tabButton2.setBackgroundDrawable(null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		startIndex = getIntent().getIntExtra("index", 1);
		initViews();
		BaseApp.logDesktop("" + android.os.Process.myPid());
		BaseApp.setAppVisible(true);

		// Copies the current system brightness and auto-brightness state into the reading settings
		// and saves them, when the bean is available.
		NewsReadSetBean cacheBean = NewsReadSetBean.getInatance();
		if (cacheBean != null) {
			BrightnessManager brightnessManager = new BrightnessManager(this);

			cacheBean.screenBrightness = brightnessManager.getSystemBrightness();
			cacheBean.isAutoBrigh = brightnessManager.isAutoBrightness();
			cacheBean.save("/data/data/com.drarenix.weather/readset.drarenix2");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApp app = (BaseApp) this.getApplication();
		BaseApp.setAppVisible(false);
		// Clears the exit flag so that onResume does not immediately finish a later launch.
		app.setExitRequested(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// A second back press within two seconds falls through to the default handling
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& lastBackPressTime <= event.getEventTime() - 2000) {
			BaseApp.showToast("再按一次退出应用");
			lastBackPressTime = event.getEventTime();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra defaults to 1, the news button; values outside 1 to 3 are ignored.
		int index = intent.getIntExtra("index", 1);

		Logger.debug("onNewIntent", "index " + index);
		switch (index) {
		case 1:
			tabButton1.performClick();
			break;
		case 2:
			tabButton2.performClick();
			break;
		case 3:
			tabButton3.performClick();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume so that a background changed on another screen shows on return.
		updateBackground();
		startPushIfEnabled();
		// Another screen can ask the app to close by setting this flag; the activity finishes when
		// it resumes with the flag set.
		boolean finishRequested = ((BaseApp) getApplication()).isExitRequested();
		if (finishRequested) {
			finish();
		}
	}
}
