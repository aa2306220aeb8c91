/*
 * Runs the home tab hosted inside MainActivity (reached through getParent()), showing a weather
 * summary, a swipeable banner gallery and a draggable grid of subscribed items. Each block is read
 * from an on-disk cache first and only fetched as JSON when the cache is missing or stale; every
 * request thread reports to the shared HomeHandler, and image downloads use the same handler.
 * Clicks send the user to other screens, some launched through the parent with request codes 33,
 * 134 and 43 that onActivityResult handles. initViews must run before anything else, because it
 * assigns mainActivity and progressDialog, which almost every loader uses.
 */
package com.drarenix.weather.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.CityAreaBean;
import com.drarenix.weather.bean.HomeBannerBean;
import com.drarenix.weather.bean.HomeBannerData;
import com.drarenix.weather.bean.HomeWeatherBean;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.bean.SettingFileBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.bean.TrafficUserInfoBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.market.LoginPrizeActivity;
import com.drarenix.weather.market.MarketActivity;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.parking.ParkingListActivity;
import com.drarenix.weather.parking.ParkingMapActivity;
import com.drarenix.weather.photo.HandyPhotoActivity;
import com.drarenix.weather.point.HotCommentActivity;
import com.drarenix.weather.point.PointTodayActivity;
import com.drarenix.weather.property.PropertyMainActivity;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.setting.SettingActivity;
import com.drarenix.weather.subscription.SubscripManageAppActivity;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.traffic.TrafficResultListActivity;
import com.drarenix.weather.user.LoginActivity;
import com.drarenix.weather.user.MySpaceActivity;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.weather.PM25Activity;
import com.drarenix.weather.weather.WeatherActivity;
import com.drarenix.weather.web.WebActivity;
import com.drarenix.weather.web.WebActivity2;
import com.drarenix.weather.widget.FlingGallery;
import com.drarenix.weather.widget.GalleryIndicator;
import com.drarenix.weather.widget.GragGridView2;
import com.drarenix.weather.widget.MyScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityResultListener;
import unnamed.AppDownloader;
import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.BitmapLoader;
import unnamed.CityAreaDialogListener;
import unnamed.HomeHandler;
import unnamed.HomeLocationListener;
import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.NewsBannerAdapter;
import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.SlidingMenuLauncher;
import unnamed.SortableGridAdapter;
import unnamed.TrafficQueryListAdapter;

/**
 * Implements the click, long-click and gallery listeners itself, so each handler tells the source
 * view apart by its id; it also acts as the view factory for the banner title switcher.
 */
public class HomeActivity extends BaseUmActivity implements View.OnClickListener,
		View.OnLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		ViewSwitcher.ViewFactory, ActivityResultListener {

	TextSwitcher bannerTitleSwitcher;
	ImageView searchImage;
	ImageView temperatureImage;
	TextView temperatureText;
	TextView weatherText;
	TextView pm25RightText;
	TextView pm25LeftText;

	ImageView weatherImage;
	MainActivity mainActivity;
	
	GalleryIndicator galleryIndicator;
	FlingGallery bannerGallery;
	
	public NewsBannerAdapter bannerAdapter;
	public SortableGridAdapter gridAdapter;
	GragGridView2 gridView;

	MyScrollView scrollView;
	
	ImageView weatherBgImage;

	public TextView msgCountText;
	public ImageView avatarImage;
	ImageView settingImage;
	public TextView indexText;

	public View temperatureView;

	public TextView locationTitleText;

	public LoadingDialog progressDialog;

	public LocationClient locationClient;
	public BDLocationListener locationListener;

	/**
	 * Remembered selection in the city list, pushed back into popupController each time the
	 * existing city dialog is shown again.
	 */
	public int selectedIndex = 0;
	public Dialog queryDialog;
	public TrafficQueryListAdapter popupController;

	/**
	 * Empty until the settings cache supplies a city area id; an empty value is still sent as the
	 * cityareaid argument of the subscription request.
	 */
	public String cityAreaId = "";

	View contentView;
	/**
	 * Stays null until the city list is known; the location view's click handler shows the dialog
	 * only when this is set and otherwise requests the list.
	 */
	public CityAreaBean cityArea;

	/**
	 * Every request and download thread started by this class is given this one handler.
	 */
	public Handler handler = new HomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews is called before the settings are read, because the code that follows writes
		// to locationTitleText and requestSubscripList shows progressDialog.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		initViews();

		// With no settings file, cityAreaId stays empty, the title is left as laid out, and no
		// subscription request is made here; onResume's loadSubscriptions still runs afterwards.
		SettingFileBean sf = (SettingFileBean) SettingFileBean.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
		if (sf != null) {
			cityAreaId = sf.cityareaid;
			locationTitleText.setText(sf.citytitle);

			requestSubscripList(cityAreaId);

			// The first-location flag is cleared and saved straight after the request, so the city
			// area lookup runs on only one launch, whatever that request returns.
			if(sf.isfirstLocatal){
				requestCityArea();
				sf.isfirstLocatal = false;
				sf.save("/data/data/com.drarenix.weather/settingfile.drarenix2");
			}
		}
		updateAvatar();
		requestPersonalMessages();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Logger.info("onMenuItemSelected", item.getItemId() + "  onMenuItemSelected");
		switch (item.getItemId()) {
		// Item 0 is the exit entry that onPrepareOptionsMenu adds; choosing it finishes the parent
		// activity, which closes the whole tabbed screen rather than only this tab.
		case 0:
			AppUtils.markAppOpened();
			getParent().finish();
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time it is prepared, so the single exit item is
		// never added twice.
		menu.clear();
		menu.add(0, 0, 0, "退出");
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Sends the city area id and, when a user is logged in, the user's mobile as name/value pairs.
	 * For example, a logged-in user in area "5" produces two maps: cityareaid=5 and mobile=<their
	 * number>.
	 */
	public void requestSubscripList(String cityareaid) {
		progressDialog.show();

		ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("name", "cityareaid");
		data.put("value", cityareaid);
		args.add(data);

		UserBean user = UserBean.getLoginUser();
		if (user != null) {
			data = new HashMap<String, String>();
			data.put("name", "mobile");
			data.put("value", user.mobile);
			args.add(data);
		}

		new JsonRequestThread(this, SunscripAppChildListBean.class, "http://203.0.113.10:8030/wxxm/indexapp.json", args, handler,
				23).start();
	}

	/**
	 * Uses the same URL as requestCityArea but a different number (71 rather than 72). That way
	 * the handler can tell a list requested from the location click apart from the first-launch
	 * lookup.
	 */
	public void requestCityAreaList() {
		progressDialog.show();
		new JsonRequestThread(this, CityAreaBean.class, "http://203.0.113.10:8030/wxxm/cityarea.json", handler,
				71).start();
	}

	/**
	 * Static entry points that let other classes holding a HomeActivity reach the private
	 * initLocationClient and loadSubscriptions.
	 */
	public static void startLocation(HomeActivity hActivity) {
		hActivity.initLocationClient();
	}

	public static void reloadSubscriptions(HomeActivity hActivity) {
		hActivity.loadSubscriptions();
	}

	/**
	 * Creates the location client, registers HomeLocationListener for the results, applies the
	 * options below and starts locating; a new client is built on every call.
	 */
	private void initLocationClient() {
		locationClient = new LocationClient(this.getApplicationContext());
		locationListener = new HomeLocationListener(this);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		// GPS is off, so the fix relies on non-GPS sources.
		option.setOpenGps(false);// 是否打开GPS
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的详细信息
		option.setPriority(2);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Leaves any drag or edit state first: drag is turned off, page scrolling is turned back on
	 * and a drag in progress is stopped, so the grid rebuilt below starts out static.
	 */
	private void loadSubscriptions() {
		gridView.disableDrag();
		scrollView.enableScroll();
		gridView.stopDrag();
		
		SharedPreferences sp = getSharedPreferences("Subscript", Context.MODE_PRIVATE);
		long lastTime = sp.getLong("lastUpdateTime", 0);
		long currentTime = System.currentTimeMillis();
		// The refresh window is 1000*60*60*2 = 7,200,000 ms, which is two hours. On a first run
		// lastTime defaults to 0, so the difference is always larger and a request is sent.
		if (currentTime - lastTime > 1000 * 60 * 60 * 2) {
			// The timestamp is stored before the request is sent, so even a failed request
			// suppresses another network fetch for two hours, unless the cache file is also
			// missing.
			sp.edit().putLong("lastUpdateTime", currentTime).commit();
			requestSubscripList(cityAreaId);
		} else {
			SunscripAppChildListBean newsBean = (SunscripAppChildListBean) SunscripAppChildListBean.getStaticCache("/data/data/com.drarenix.weather/subscriplist.drarenix36");
			if (newsBean != null) {
				gridAdapter = new SortableGridAdapter(this, newsBean, this, this);
				gridView.setAdapter(gridAdapter);
				
				if (newsBean != null) {
					// Starts the icon downloads for the cached entries after the adapter is set,
					// so the tiles exist before any images arrive through the handler.
					ImageDownloadThread iThread = new ImageDownloadThread(handler, newsBean.getImages(), 15);
					iThread.start();
				}
			} else {
				// Inside the two-hour window but with no cache file, the list is fetched anyway,
				// and the timestamp is reset.
				sp.edit().putLong("lastUpdateTime", currentTime).commit();
				requestSubscripList(cityAreaId);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are acted on; a cancelled login, settings or subscription screen
		// leaves everything unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 33) { // 登录或个人空间
				Logger.info("onTabActivityResult", "setAvatarView");
				updateAvatar();
				// After login or the personal space closes, the avatar is redrawn and the cached
				// subscription URLs are rewritten for the current login state.
				updateSubscripUrls();
			}else if(requestCode == 134){ // 订阅管理
				// Only raises the parent's flag here; the grid itself is not reloaded by this
				// branch.
				mainActivity.subscripChanged = true;
			}else if(requestCode == 43){ // 设置
				Logger.info("onTabActivityResult", "RESULT_ON_SETTING");
				// Finishing the parent closes the tab host, and the delayed runnable is scheduled
				// after that.
				getParent().finish();
				delayedRefresh();
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_set_img: // 设置
			Intent i = new Intent(this, SettingActivity.class);
			getParent().startActivityForResult(i, 43);
			break;
		case R.id.home_location_view: // 城市列表
			// The city dialog opens at once only if the city list has already been loaded;
			// otherwise this click only starts the list request.
			if (cityArea != null) {
				showCityDialog();
			} else {
				requestCityAreaList();
			}
			break;

		case R.id.home_search: // 搜索
			startActivity(new Intent(this, SearchActivity.class));
			break;

		case R.id.home_avatar_image: // 用户登录
			UserBean user = UserBean.getLoginUser();
			if (user == null) {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				loginIntent.putExtra("isFromHome", 1);
				getParent().startActivityForResult(loginIntent, 33);
			} else {
				Intent mySpaceIntent = new Intent(this, MySpaceActivity.class);
				// The badge text is parsed as an int before it is reset to "0", so the personal
				// space receives the unread count that the badge showed.
				mySpaceIntent.putExtra("msgCount", Integer.valueOf(msgCountText.getText().toString()).intValue());
				getParent().startActivityForResult(mySpaceIntent, 33);
				msgCountText.setText("0");
				msgCountText.setVisibility(View.GONE);
			}
			break;

		case R.id.home_temperature_view:
		case R.id.home_weather_image: // 天气
			startActivity(new Intent(this, WeatherActivity.class));
			break;
			
		case R.id.home_index_text: 
			SimpleNewData sNewData  = (SimpleNewData) v.getTag();
			Intent intent = new Intent(this, NewsDetailActivity3.class);
			intent.putExtra("id", sNewData.fid);
			intent.putExtra("hcid", sNewData.hcid);
			startActivity(intent);
			break;

		case R.id.home_grid_image: 
			SunscripAppChildListData data = (SunscripAppChildListData) v.getTag();
			// A tile with no data tag opens subscription management, started through the parent so
			// that request code 134 comes back to onActivityResult.
			if(data == null){
				Intent intent2 = new Intent(this, SubscripManageAppActivity.class);
				getParent().startActivityForResult(intent2, 134);
				return;
			}
			
			// While the grid is in edit mode, tapping any tile leaves edit mode and rebuilds the
			// grid instead of opening the item.
			if (gridAdapter.editMode) {
				gridAdapter.setEditMode(false);
				loadSubscriptions();
			} else {
				MobclickAgent.onEvent(this, "app_"+data.newsid);
				Logger.info("MobclickAgent ", "MobclickAgent "+ "app_"+data.id +"  "+data.title+"   "+data.newsid);
				
				
				// A sort-4 tile with a positive channel id opens a news channel. It looks up the
				// channel's position in the cached channel list, selects it in the sliding menu,
				// notifies the change listener and then switches to the first tab. A negative
				// position or a missing cache does nothing.
				if (data.sort == 4 && data.channelid > 0) {
					NewsChannelListBean channelList = (NewsChannelListBean) NewsChannelListBean.getStaticCache("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
					if (channelList != null) {
						int selectId = NewsChannelListBean.getOrderId(channelList, data.id);
						Logger.info("selectId", "selectId  " + selectId);
						if (selectId >= 0) {
							mainActivity.slidingMenu.selectedChannel = selectId;
							mainActivity.slidingMenu.channelAdapter.setSelectedIndex(mainActivity.slidingMenu.selectedChannel);
							mainActivity.slidingMenu.channelAdapter.notifyDataSetChanged();
							if (mainActivity.slidingMenu.slidingMenuView.listener != null) {
								mainActivity.slidingMenu.slidingMenuView.listener.onChannelChanged();
							} else {
								Logger.info("getSelectChannelData",
										"slidingMenuView.mSlidingMenuChangeDataListener null");
							}

							mainActivity.tabButton1.performClick();
						}
					}
				} else if (data.isinterpro == 1) {
					if (data.interproname.equals("trafficvideo")) {// 交通视频
						Intent iVideo = new Intent(this, VideoListActivity.class);
						iVideo.putExtra("id", data.id);
						iVideo.putExtra("title", data.title);
						iVideo.putExtra("comments", data.comments);
						iVideo.putExtra("url", data.url);
						startActivity(iVideo);
					} else if (data.interproname.equals("jtwz")) { // 违章查询
						// If traffic user info is cached, the result list opens directly;
						// otherwise the query form is shown first.
						TrafficUserInfoBean info  = (TrafficUserInfoBean) TrafficUserInfoBean.getStaticCache("/data/data/com.drarenix.weather/trafficInfo.drarenix2");
						if(info != null){
							Intent iVideo = new Intent(this, TrafficResultListActivity.class);
							iVideo.putExtra("id", data.id);
							iVideo.putExtra("title", data.title);
							iVideo.putExtra("url", data.url);
							iVideo.putExtra("comments", data.comments);
							startActivity(iVideo);
						}else{
							Intent iVideo = new Intent(this, TrafficQueryActivity.class);
							iVideo.putExtra("id", data.id);
							iVideo.putExtra("title", data.title);
							iVideo.putExtra("comments", data.comments);
							iVideo.putExtra("url", data.url);
							startActivity(iVideo);
						}
					} else if (data.interproname.equals("parking")) { // 停车场
						MobclickAgent.onEvent(this, "Parking_43");
						ParkingListBean pBean = (ParkingListBean) ParkingListBean.getStaticCache("/data/data/com.drarenix.weather/padking.drarenix2");
						// The list view is opened only when a cached parking bean exists with
						// isMap false; with no cache, or with isMap true, the map view opens.
						if (pBean != null && !pBean.isMap) {
							Intent iVideo = new Intent(this, ParkingListActivity.class);
							iVideo.putExtra("id", data.id);
							iVideo.putExtra("title", data.title);
							iVideo.putExtra("comments", data.comments);
							iVideo.putExtra("url", data.url);
							startActivity(iVideo);
						} else {
							Intent iVideo = new Intent(this, ParkingMapActivity.class);
							iVideo.putExtra("id", data.id);
							iVideo.putExtra("title", data.title);
							iVideo.putExtra("comments", data.comments);
							iVideo.putExtra("url", data.url);
							startActivity(iVideo);
						}
					} else if (data.interproname.equals("huodong")) {// 市场
						Intent iVideo = new Intent(this, MarketActivity.class);
						iVideo.putExtra("id", data.id);
						iVideo.putExtra("title", data.title);
						iVideo.putExtra("comments", data.comments);
						iVideo.putExtra("url", data.url);
						startActivity(iVideo);
					} else if (data.interproname.equals("photo")) { // 随手拍
						Intent iPhoto = new Intent(this, HandyPhotoActivity.class);
						iPhoto.putExtra("id", data.id);
						iPhoto.putExtra("title", data.title);
						iPhoto.putExtra("comments", data.comments);
						iPhoto.putExtra("url", data.url);
						startActivity(iPhoto);
					} else if (data.interproname.equals("xmcems")) { // 环境监测
						Intent iPhoto = new Intent(this, PM25Activity.class);
						iPhoto.putExtra("id", data.id);
						iPhoto.putExtra("title", data.title);
						iPhoto.putExtra("comments", data.comments);
						iPhoto.putExtra("url", data.url);
						startActivity(iPhoto);
					} else if (data.interproname.equals("hotarticle")) { // 今日点睛
						Intent iPhoto = new Intent(this, PointTodayActivity.class);
						iPhoto.putExtra("id", data.id);
						iPhoto.putExtra("title", data.title);
						iPhoto.putExtra("comments", data.comments);
						iPhoto.putExtra("url", data.url);
						startActivity(iPhoto);
					} else if (data.interproname.equals("hotcomment")) { // 热门评论
						Intent iPhoto = new Intent(this, HotCommentActivity.class);
						iPhoto.putExtra("id", data.id);
						iPhoto.putExtra("title", data.title);
						iPhoto.putExtra("comments", data.comments);
						iPhoto.putExtra("url", data.url);
						startActivity(iPhoto);
					} else if (data.interproname.equals("smsrecommend")) { 
						Intent intent2 = new Intent(this, LoginPrizeActivity.class);
						intent2.putExtra("id", "4");
						intent2.putExtra("title", data.title);
						startActivity(intent2);
					} else if (data.interproname.equals("CommunityProperty")) { // 物业
						Intent intent3 = new Intent(this, PropertyMainActivity.class);
						intent3.putExtra("id", data.id);
						intent3.putExtra("title", data.title);
						startActivity(intent3);
					}
				} else {
					// Items that are not internal programs either open the appointment module,
					// launched through the parent, or fall through to the general web/app handling
					// in onSubscripClick.
					if (data.interproname.equals("guahao")) {
						Intent iVideo = new Intent(this, com.drarenix.appointment.activity.main.MainActivity.class);
						iVideo.putExtra("id", data.id);
						iVideo.putExtra("title", data.title);
						iVideo.putExtra("comments", data.comments);
						iVideo.putExtra("url", data.url);
						getParent().startActivity(iVideo);
					}else{
						onSubscripClick(data);
					}
				}
			}
			break;

		case R.id.home_grid_delete_image: // 删除图标
			// The tag holds the tile's position in the adapter. After removal, the parent is told
			// that the subscriptions changed and any drag in progress is stopped.
			int index = (Integer) v.getTag();
			gridAdapter.removeItem(index);
			
		    mainActivity.subscripChanged = true;
			gridView.stopDrag();
			break;

		default:
			break;
		}
	}

	/**
	 * An empty package name or the literal string "null" means the item is a web page. Otherwise
	 * the app is launched if it is installed, or downloaded through AppDownloader when it is not.
	 */
	public void onSubscripClick(SunscripAppChildListData data) {
		if(data.pkgname.equals("") || data.pkgname.equals("null")){
			Intent intent = new Intent(this, WebActivity2.class);
			intent.putExtra("comments", data.comments);
			intent.putExtra("id", data.id);
			intent.putExtra("title", data.title);
			intent.putExtra("url", data.url);
			startActivity(intent);
		}else{
			if(AppUtils.isAppInstalled(data.pkgname, this)){
				AppUtils.launchApp(this, data.pkgname);
			}else{ 
				new AppDownloader(getParent(), data).start(1);
			}
		}
	}

	@Override
	public void onResume() {
		// On every resume, weather, subscriptions, the background visibility and the avatar are
		// refreshed; the banner is refreshed only when its adapter or its cache is missing.
		super.onResume();

		HomeBannerBean homeBanner = (HomeBannerBean) HomeBannerBean.getCache("/data/data/com.drarenix.weather/homebanner.drarenix2");
		// loadBanner checks the cache again itself, so this test only skips rebuilding an adapter
		// that already shows cached data.
		if (bannerAdapter == null || homeBanner == null) {
			loadBanner();
		}

		loadWeather();
		loadSubscriptions();
		
		updateWeatherBgVisibility();
		updateAvatar();
	}

	public void updateWeatherBgVisibility(){
		SettingFileBean set = (SettingFileBean) SettingFileBean.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
		// The background is hidden only when settings exist and effects are turned off; with no
		// settings file it stays visible.
		if (set != null && !set.isEffect ) {// 设置中关闭效果时隐藏
			weatherBgImage.setVisibility(View.GONE);
		} else {
			weatherBgImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The Handler is created on the calling thread, so the SlidingMenuLauncher runs on that thread
	 * 500 ms later.
	 */
	public void delayedRefresh(){
	    new Handler().postDelayed(new SlidingMenuLauncher(this), 500);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, so this tab never finishes on Back: in edit mode it leaves edit
		// mode and reloads the grid, and otherwise it switches the parent to its first tab.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (gridAdapter != null && gridAdapter.editMode) {
				gridAdapter.setEditMode(false);
				this.loadSubscriptions();
			}else{
				mainActivity.tabButton1.performClick();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fetches one message on page 1 for the logged-in user. Logged-out users get no request, and
	 * their badge is hidden.
	 */
	public void requestPersonalMessages(){
		UserBean user = UserBean.getLoginUser();
		if(user != null){
			ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> data =new HashMap<String, String>();
			data.put("name", "mobile");
			data.put("value", user.mobile);
			args.add(data);
			
			data =new HashMap<String, String>();
			data.put("name", "num");
			data.put("value", "1");
			args.add(data);
			
			data =new HashMap<String, String>();
			data.put("name", "page");
			data.put("value", "1");
			args.add(data);
			
			new JsonRequestThread(this, SimpleNewsBean.class, "http://203.0.113.10:8030/wxxm/personmessage.json", 
					args, handler, 33).start();
		}else{
			msgCountText.setVisibility(View.GONE);
		}
	}

	public void loadBanner() {
		HomeBannerBean homeBanner = (HomeBannerBean) HomeBannerBean.getCache("/data/data/com.drarenix.weather/homebanner.drarenix2");
		// Only a missing cache triggers the network request, with channelid 0; a cached banner is
		// shown at once without a spinner.
		if (homeBanner == null) {
			progressDialog.show();

			ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("name", "channelid");
			data.put("value", "0");
			args.add(data);
			new JsonRequestThread(this, HomeBannerBean.class, "http://203.0.113.10:8030/wxxm/banner.json", args, handler,
					11).start();
		} else {
			showBanner(homeBanner);
		}
	}

	public void loadWeather() {
		HomeWeatherBean hBean = (HomeWeatherBean) HomeWeatherBean.getCache("/data/data/com.drarenix.weather/wxxmweather.drarenix2");
		if (hBean != null) {
			showWeather(hBean);
		} else {
			requestWeather();
		}
	}

	/**
	 * Sends the same city area request as requestCityAreaList but with number 72, which marks the
	 * lookup made on the first launch.
	 */
	public void requestCityArea() {
		progressDialog.show();
		new JsonRequestThread(this, CityAreaBean.class, "http://203.0.113.10:8030/wxxm/cityarea.json", handler,
				72).start();
	}

	public void requestWeather() {
		progressDialog.show();
		new JsonRequestThread(this, HomeWeatherBean.class, "http://203.0.113.10:8030/wxxm/weather.json", handler,
				13).start();
	}

	/**
	 * Rewrites the URL of every cached subscription whose cityarea is "3". Everything from
	 * "&msjm=" onward is cut off and a fresh parameter appended, and then the list is saved back
	 * to the same file.
	 */
	public void updateSubscripUrls() {
		SunscripAppChildListBean newsBean = (SunscripAppChildListBean) SunscripAppChildListBean.getStaticCache("/data/data/com.drarenix.weather/subscriplist.drarenix36");
		if (newsBean != null) {
			long msjm;

			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				// The value comes from the mobile number, so that string must be all digits or
				// parseLong throws. For example, mobile "10" gives 3 + 10*13 = 133, so a URL
				// ending "&msjm=1" becomes "...&msjm=133".
				msjm = 3L + Long.parseLong(user.mobile) * 13L;
				
				ArrayList<SunscripAppChildListData> list = newsBean.childList;
				for (int i = 0; i < list.size(); i++) {
					SunscripAppChildListData info = list.get(i);
					if (info.cityarea.equals("3")) {
						StringBuffer sb = new StringBuffer(info.url);
						int index = sb.indexOf("&msjm=");
						if(index >= 0){
							sb.delete(index, sb.length());
						}
						info.url = sb.append("&msjm=" + msjm).toString();
					}
				}
				
			} else { // 无用户登录
				
				ArrayList<SunscripAppChildListData> list = newsBean.childList;
				for (int i = 0; i < list.size(); i++) {
					SunscripAppChildListData info = list.get(i);
					if (info.cityarea.equals("3")) {
						Logger.debug("aaaa++", info.url);
						
						StringBuffer sb = new StringBuffer(info.url);
						int index = sb.indexOf("&msjm=");
						// When no one is logged in, only URLs that already carry the parameter are
						// changed. The tail is replaced with the fixed value, and URLs without it
						// are left as they are.
						if(index >= 0){
							sb.delete(index, sb.length());
							info.url = sb.append("&msjm=1299990").toString();
							
							Logger.debug("aaaa++111", info.url+"  "+list.get(i).url);
						}
					}
				}
			}
			
			newsBean.save("/data/data/com.drarenix.weather/subscriplist.drarenix36");
		}
	}

	@SuppressLint("NewApi")
	public void showWeather(HomeWeatherBean weBean) {
		temperatureView.setVisibility(View.VISIBLE);
		
		Resources res = getResources();
		// Drawable names are built from bean fields: imgid "3" looks up ic_weather_3, and tempid
		// and level select the thermometer and the pair of PM2.5 backgrounds the same way.
		Bitmap bitmap = BitmapFactory.decodeResource(
				getResources(),
				getResources().getIdentifier("ic_weather_" + weBean.imgid, "drawable", getPackageName()));
		weatherImage.setImageBitmap(bitmap);
		int bgid = res.getIdentifier("weather_" + weBean.imgbg, "drawable",
				getPackageName());
		weatherBgImage.setImageResource(bgid);

		bitmap = BitmapFactory.decodeResource(
				res,
				res.getIdentifier("ic_thermometer_" + weBean.tempid, "drawable",
						getPackageName()));
		temperatureImage.setImageBitmap(bitmap);

		// The same level picks both the left and right backgrounds, so the two halves of the PM2.5
		// label always share one level.
		int levelLeftId = res.getIdentifier("pm_left_" + weBean.level, "drawable",
				getPackageName());
		pm25LeftText.setText("PM2.5");
		pm25LeftText.setBackgroundResource(levelLeftId);

		int levelRightId = res.getIdentifier("pm_right_" + weBean.level, "drawable",
				getPackageName());
		pm25RightText.setBackgroundResource(levelRightId);

		indexText.setText(weBean.dressingindex);
		weatherText.setText(weBean.state);
		temperatureText.setText(weBean.curtemp + "℃");
		pm25RightText.setText(weBean.PM25);
	}

	public void showBanner(HomeBannerBean bannerBean) {
		// A null bean leaves the current adapter and gallery untouched. A new bean replaces the
		// adapter and resets the indicator's count to the new banner total.
		if (bannerBean != null) {
			bannerAdapter = new NewsBannerAdapter(this, bannerBean.list);

			galleryIndicator.setCount(bannerAdapter.getCount());
			bannerGallery.setAdapter(bannerAdapter);
		}
	}

	public void onBannerClick(HomeBannerData bannerData) {
		// Banner types 1 to 4 open article detail, a topic, an internal section or a web page; any
		// other type does nothing. Types 2 and 4 pass the whole banner as the "HomeBanner" extra.
		if (bannerData.type == 1) { // 新闻详情
			Intent intent = new Intent(this, NewsDetailActivity3.class);
			intent.putExtra("id", bannerData.articleid);
			intent.putExtra("hcid", "");
			startActivity(intent);
		} else if (bannerData.type == 2) { // 专题
			Intent intent = new Intent(this, NewsTopicActivity.class);
			intent.putExtra("HomeBanner", bannerData);
			startActivity(intent);
		} else if (bannerData.type == 3) { // 内部栏目
			// Only the weather, traffic video and violation query sections open anything; the two
			// remaining listed names, and any unlisted name, do nothing.
			if (bannerData.internalprogram.equals("天气")) {
				startActivity(new Intent(this, WeatherActivity.class));
			} else if (bannerData.internalprogram.equals("交通视频")) {
				startActivity(new Intent(this, VideoListActivity.class));
			} else if (bannerData.internalprogram.equals("违章查询")) {
				startActivity(new Intent(this, TrafficQueryActivity.class));
			} else if (bannerData.internalprogram.equals("应用服务")) {
			} else if (bannerData.internalprogram.equals("新闻资讯")) {
			}
		} else if (bannerData.type == 4) { // 网页
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("HomeBanner", bannerData);
			startActivity(intent);
		}
	}

	public void showCityDialog() {
		// The dialog is built once, on the first call, and reused afterwards. On later calls only
		// the saved selectedIndex is restored into the list.
		if (queryDialog != null) {
			popupController.setSelectedIndex(selectedIndex);
		} else {
			CityAreaDialogListener dialogListener = new CityAreaDialogListener(this);
			queryDialog = AppUtils.createDialog(getParent(), R.layout.traffic_query_dialog_view, dialogListener);
			// The dialog is the screen width minus 36 pixels: on a 720-pixel-wide display it is
			// 684 pixels wide, with its height wrapping the content.
			queryDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36,
					LayoutParams.WRAP_CONTENT);
			queryDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		}
		queryDialog.show();
	}

	public void updateAvatar() {
		UserBean user = UserBean.getLoginUser();
		// A cached avatar is scaled to MySpaceActivity.avatarSize on each side and then cropped
		// round. A cache miss starts a download that reports to the handler, and a logged-out user
		// gets the default image.
		if (user != null) {
			Bitmap bitmap = ImageCache.getInstance().getBitmap(user.iconUrl);
			if (bitmap != null) {
				Bitmap nBitmap = BitmapLoader.scaleBitmap(bitmap, MySpaceActivity.avatarSize, MySpaceActivity.avatarSize);
				nBitmap = BitmapLoader.toRoundBitmap(nBitmap);
				avatarImage.setImageBitmap(nBitmap);
			} else {
				ImageDownloadThread iThread = new ImageDownloadThread(handler, user.iconUrl, 52);
				iThread.start();
			}
		}else{
			avatarImage.setImageResource(R.drawable.avatar_def_s);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only clicks on the banner gallery are handled; the position indexes bannerAdapter.
		switch (parent.getId()) {
		case R.id.home_banner_gallery:
			onBannerClick(bannerAdapter.getBanner(position));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Keeps the dot indicator and the fading title in step with the banner that is currently
		// centred.
		galleryIndicator.setCurrentIndex(position);
		bannerTitleSwitcher.setText(bannerAdapter.getBanner(position).title);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public View makeView() {
		TextView toolTitleText = new TextView(this);
		toolTitleText.setSingleLine(true);
		toolTitleText.setTextColor(Color.parseColor("#ffffff"));
		toolTitleText.setTextSize(16);
		return toolTitleText;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.home_grid_image:
			gridAdapter.setEditMode(true);
			gridView.enableDrag();
			scrollView.disableScroll();
			break;
		default:
			break;
		}
		return true;
	}

	public void initViews() {
		findViewById(R.id.home_location_view).setOnClickListener(this);
		scrollView = (MyScrollView) findViewById(R.id.home_scrollView);
		
		weatherBgImage = (ImageView) findViewById(R.id.home_weather_bg_image);
		
		msgCountText = (TextView) findViewById(R.id.home_avatar_msg_count_text);
		msgCountText.setVisibility(View.GONE);
		searchImage = (ImageView) findViewById(R.id.home_search);
		searchImage.setOnClickListener(this);

		settingImage = (ImageView) findViewById(R.id.home_set_img);
		settingImage.setOnClickListener(this);
		
		temperatureView = findViewById(R.id.home_temperature_view);
		temperatureView.setOnClickListener(this);
		
		contentView = findViewById(R.id.home_content_view);
		contentView.setOnClickListener(this);
		
		temperatureView.setVisibility(View.VISIBLE);
		
		// mainActivity must be assigned before the LoadingDialog below, which is built with it as
		// its context.
		mainActivity = (MainActivity) getParent();
		
		indexText = (TextView) findViewById(R.id.home_index_text);
		indexText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		temperatureImage = (ImageView) findViewById(R.id.home_temperature_image);
		weatherImage = (ImageView) findViewById(R.id.home_weather_image);
		weatherImage.setOnClickListener(this);
		weatherText = (TextView) findViewById(R.id.home_weather_text);
		temperatureText = (TextView) findViewById(R.id.home_temperature_text);
		pm25RightText = (TextView) findViewById(R.id.home_pm25_right_text);
		pm25LeftText = (TextView) findViewById(R.id.home_pm25_left_text);
		

		progressDialog = new LoadingDialog(mainActivity);

		avatarImage = (ImageView) findViewById(R.id.home_avatar_image);
		avatarImage.setOnClickListener(this);

		bannerGallery = (FlingGallery) findViewById(R.id.home_banner_gallery);
		bannerGallery.setOnItemSelectedListener(this);
		bannerGallery.setOnItemClickListener(this);

		gridView = (GragGridView2) findViewById(R.id.home_gridView);
		// The grid is given the parent activity as its context, and starts with drag off and page
		// scrolling on, matching the state that loadSubscriptions restores.
		gridView.setContext(this.getParent());
		
		gridView.disableDrag();
		scrollView.enableScroll();

		galleryIndicator = (GalleryIndicator) findViewById(R.id.home_gallery_indicator);

		bannerTitleSwitcher = (TextSwitcher) findViewById(R.id.home_banner_title);
		bannerTitleSwitcher.setFactory(this);
		// Standard fade animations run as the banner title changes with each selection.
		bannerTitleSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		bannerTitleSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

		locationTitleText = (TextView) findViewById(R.id.home_location_title_text);
	}

}
