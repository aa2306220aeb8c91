/*
 * Drives the 4x2 home-screen widget, which adds a digit-image clock and a date to weather and one
 * news headline. Each start repaints weather and news from cached beans, or starts a ParseThread
 * that reports to the handler with tag 0 or 2 when a cache is empty, and then redraws the clock.
 * Each show method pushes a fresh RemoteViews holding only its own fields as a partial update to
 * all DesktopPlug4x2 instances, so clock, weather and headline change independently. A five-second
 * repeating alarm from onCreate starts the service again, and a receiver registered once handles
 * minute ticks and the news broadcasts.
 */
package com.drarenix.weather.desktopplug;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.HomeWeatherBean;
import com.drarenix.weather.bean.WidgetBean;
import com.drarenix.weather.bean.WidgetData;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.weather.WeatherActivity;

import java.util.Calendar;
import java.util.Date;

import unnamed.AppLauncher;
import unnamed.ResponseLogger;
import unnamed.Logger;
import unnamed.ParseThread;
import unnamed.PrefsStore;
import unnamed.WidgetReceiver4x2;
import unnamed.WidgetServiceHandler4x2;

public class UpdateUIService4x2 extends Service {

	/**
	 * Same action strings as UpdateUIService4x1, so a refresh, next or previous broadcast matches
	 * the filters of both services when both are running.
	 */
	public static String actionUpdate = "com.drarenix.weather.ACTION_UPDATE";
	public static String actionRefreshNews = "com.drarenix.weather.ACTION_REFRESHNEWS";
	public static String actionNewsNext = "com.drarenix.weather.ACTION_NEWS_NEXT";
	public static String actionNewsFront = "com.drarenix.weather.ACTION_NEWS_FRONT";
	/**
	 * Headline position for the 4x2 widget, separate from the 4x1 field; showNews resets it to 0
	 * when it passes the end of the list.
	 */
	public static int newsIndex = 0;

	/**
	 * Digit drawables indexed by value, so digitImages[d] is the image for digit d; every index
	 * used below is a single decimal digit from 0 to 9.
	 */
	private int[] digitImages = new int[] {
		R.drawable.number_l_0, R.drawable.number_l_1, R.drawable.number_l_2,
		R.drawable.number_l_3, R.drawable.number_l_4, R.drawable.number_l_5,
		R.drawable.number_l_6, R.drawable.number_l_7, R.drawable.number_l_8,
		R.drawable.number_l_9
	};

	private boolean firstCreate = true;

	/**
	 * Set once the receiver is registered, so later onStartCommand calls skip registration.
	 */
	private boolean receiverRegistered = false;

	/**
	 * Starts the service only when AppLauncher reports it is not already running.
	 */
	public static void startIfNotRunning(Context context) {
		if (!AppLauncher.isServiceRunning(context, UpdateUIService4x2.class)) {
			 Intent systemService = new Intent(context, UpdateUIService4x2.class);  
			 context.startService(systemService); 
		}
	}

	/**
	 * Each call returns an empty view set for the 4x2 layout; callers fill in only the fields they
	 * change.
	 */
	private RemoteViews createViews() {
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.desktop_plug_view_4x2);
		return remoteViews;
	}
	
	/**
	 * Static entry point that lets code holding the service instance redraw the clock, since
	 * updateSysTime is private.
	 */
	public static void refreshTime(UpdateUIService4x2 service) {
		service.updateSysTime();
	}
	
	/**
	 * Splits the 24-hour time into tens and units digits, each drawn as an image, and writes the
	 * date as text. Example: 14:07 on 5 March gives hour images 1 and 4, minute images 0 and 7,
	 * month 3 and day 5.
	 */
	private void updateSysTime() {
		ResponseLogger.logError("updateSysTime");
		long curtime = System.currentTimeMillis();
		// 取得时间戳
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(curtime);
		// Calendar.MONTH counts from 0, so 1 is added to show January as 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int time = calendar.get(Calendar.HOUR_OF_DAY);
		int minitue = calendar.get(Calendar.MINUTE);
		// Hours run from 0 to 23 and minutes from 0 to 59, so tens digits stay within 0 to 2 and 0
		// to 5 and every index fits digitImages.
		int time1 = time / 10;
		int time2 = time % 10;
		int minitue1 = minitue / 10;
		int minitue2 = minitue % 10;

		RemoteViews remoteViews = createViews();
		
		remoteViews.setImageViewResource(R.id.hour_image_1,
				digitImages[time1]);
		remoteViews.setImageViewResource(R.id.hour_image_2,
				digitImages[time2]);
		// 更新widget中的分钟值
		remoteViews.setImageViewResource(R.id.minute_image_1,
				digitImages[minitue1]);
		remoteViews.setImageViewResource(R.id.minute_image_2,
				digitImages[minitue2]);
		remoteViews.setTextViewText(R.id.desktop_weather_date, month + "月"
				+ day + "日");

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(UpdateUIService4x2.this);

		ComponentName componentName = new ComponentName(
				UpdateUIService4x2.this, DesktopPlug4x2.class);

		int[] appWidgetIds = appWidgetManager
				.getAppWidgetIds(new ComponentName(UpdateUIService4x2.this,
						DesktopPlug4x2.class));
		
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		// Partial update, so only the clock and date views change and the weather and headline
		// already shown stay.
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), remoteViews);
		ResponseLogger.logError("updateSysTime-----done");
	}

	/**
	 * A null bean starts a background fetch that reports to the handler; a cached bean is painted
	 * at once by its show method.
	 */
	public void refreshWidget() {
		HomeWeatherBean home = (HomeWeatherBean) HomeWeatherBean
				.getCache("/data/data/com.drarenix.weather/wxxmweather.drarenix2");
		WidgetBean wbean = (WidgetBean) WidgetBean.getCache("/data/data/com.drarenix.weather/widget38.drarenix2");
		if (home == null) {
			new ParseThread(getApplication(), HomeWeatherBean.class,
					"http://203.0.113.10:8030/wxxm/weather.json", handler, 0).start();
		} else {
			showWeather();
		}
		// The loading text fills the headline area while the news fetch runs.
		if (wbean == null) {
			showLoading();
			new ParseThread(getApplication(), WidgetBean.class,
					"http://203.0.113.10:8030/wxxm/widget_news.json?hcid=233&num=50",
					handler, 2).start();
		} else {
			showNews();
		}
	}
	
	/**
	 * Fetches both feeds whatever is cached, after showing the loading text; results reach the
	 * handler tagged 0 and 2 as in refreshWidget.
	 */
	public void reloadFromNetwork() {
		showLoading();
		new ParseThread(getApplication(), HomeWeatherBean.class,
				"http://203.0.113.10:8030/wxxm/weather.json",
				handler, 0).start();
		new ParseThread(getApplication(), WidgetBean.class,
				"http://203.0.113.10:8030/wxxm/widget_news.json?hcid=233&num=50",
				handler, 2).start();
	}

	/**
	 * Uses its own preference key, so this count runs separately from the 4x1 widget's. Example: a
	 * stored 119 becomes 120, reloadFromNetwork runs, and 0 is saved.
	 */
	public void countUpdate() {
		PrefsStore store = new PrefsStore(this);
		int count = store.getInt("widget_count_2", 0);
		count++;
		if (count >= 120) {
			reloadFromNetwork();
			count = 0;
		}
		store.putInt("widget_count_2", count);
	}

	public void showLoading() {
		RemoteViews remoteViews = createViews();
		remoteViews.setTextViewText(R.id.desktop_weather_news_title_text,
				"新闻正在加载中…");
		// Request code 16 with FLAG_UPDATE_CURRENT is the same refresh PendingIntent that
		// showLoadFailed and showNews build, so the button stays active for a retry while loading.
		Intent intent = new Intent(actionRefreshNews);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplication(), 16, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.desktop_weather_refresh_view,
				pendingIntent);
		ComponentName componentName = new ComponentName(getApplication(),
				DesktopPlug4x2.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), remoteViews);
	}

	/**
	 * Shows the failure text and keeps the refresh button wired to the refresh broadcast, so a tap
	 * retries the load.
	 */
	public void showLoadFailed() {
		RemoteViews remoteViews = createViews();
		remoteViews.setTextViewText(R.id.desktop_weather_news_title_text,
				"新闻加载失败");
		remoteViews.setOnClickPendingIntent(
				R.id.desktop_weather_refresh_view,
				PendingIntent.getBroadcast(this, 16,
						new Intent(UpdateUIService4x2.actionRefreshNews),
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		ComponentName componentName = new ComponentName(this,
				DesktopPlug4x2.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), remoteViews);
	}

	/**
	 * Paints nothing when the cached weather bean is null.
	 */
	public void showWeather() {
		HomeWeatherBean home = (HomeWeatherBean) HomeWeatherBean
				.getStaticCache("/data/data/com.drarenix.weather/wxxmweather.drarenix2");
		if (home != null) {
			RemoteViews remoteViews = createViews();
			remoteViews.setTextViewText(R.id.desktop_weather_temp_text,
					home.curtemp + "℃");
			remoteViews.setTextViewText(R.id.desktop_weather_states_text,
					home.state);
			Resources r = getApplication().getResources();
			// Drawable names come from bean fields: for example, imgid 3 gives ic_weather_3, and
			// level 2 gives pm_left_2 and pm_right_2. getIdentifier returns 0 when no such
			// drawable exists.
			int resId = r.getIdentifier("ic_weather_" + home.imgid,
					"drawable", getApplication().getPackageName());
			remoteViews.setImageViewResource(R.id.desktop_weather_icon, resId);
			remoteViews.setTextViewText(R.id.desktop_weather_pm25_right_text,
					home.PM25);
			remoteViews.setImageViewResource(
					R.id.desktop_weather_pm25_left_img,
					r.getIdentifier("pm_left_" + home.level, "drawable",
							getApplication().getPackageName()));
			remoteViews.setImageViewResource(
					R.id.desktop_weather_pm25_right_img,
					r.getIdentifier("pm_right_" + home.level, "drawable",
							getApplication().getPackageName()));

			Intent clickIntent4Activity = new Intent(getApplication(),
					WeatherActivity.class);
			clickIntent4Activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			clickIntent4Activity.putExtra("isFromWiget", true);
			// A unique action per build makes the intent differ from earlier ones, so getActivity
			// with request code 0 and no update flag returns a new PendingIntent rather than an
			// older one.
			clickIntent4Activity.setAction(String.valueOf(System.currentTimeMillis()));
			remoteViews.setOnClickPendingIntent(R.id.desktop_weather_top_view,
					PendingIntent.getActivity(getApplication(), 0,
							clickIntent4Activity, PendingIntent.FLAG_IMMUTABLE));

			ComponentName componentName = new ComponentName(getApplication(),
					DesktopPlug4x2.class);
			AppWidgetManager manager = AppWidgetManager
					.getInstance(getApplication());
			// The partial update sets only these fields on every DesktopPlug4x2 instance, so the
			// clock and the headline stay as they are.
			manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), remoteViews);
		}
	}

	/**
	 * Shows the headline at newsIndex and wires its open, next, previous and refresh targets;
	 * nothing is sent when the cache is null or its list is empty.
	 */
	public void showNews() {
		WidgetBean bean = (WidgetBean) WidgetBean.getStaticCache("/data/data/com.drarenix.weather/widget38.drarenix2");
		if (bean != null && !bean.list.isEmpty()) {
			// Example: with 50 items, any index of 50 or more falls back to 0.
			if (newsIndex > bean.list.size()-1) {
				newsIndex = 0;
			}
			WidgetData newData = (WidgetData) bean.list.get(newsIndex);
			Logger.log("ClickBroadcast", "ClickBroadcast "+newsIndex+" "+newData.title);
			RemoteViews remoteViews = createViews();
			remoteViews.setTextViewText(R.id.desktop_weather_news_title_text,
					newData.title);
			Intent clickIntent4Activity;
			// Items whose special field is "1" open the topic screen with the whole item; all
			// others open the detail screen with only id and hcid.
			if (newData.special.equals("1")) {
				clickIntent4Activity = new Intent(getApplication(),
						NewsTopicActivity.class);
				clickIntent4Activity.putExtra("WidgetData", newData);
			} else {
				clickIntent4Activity = new Intent(getApplication(),
						NewsDetailActivity3.class);
				clickIntent4Activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				clickIntent4Activity.putExtra("isFromWiget", true);
				clickIntent4Activity.putExtra("id", newData.id);
				clickIntent4Activity.putExtra("hcid", newData.hcid);
			}
			clickIntent4Activity.setAction(String.valueOf(System.currentTimeMillis()));
			remoteViews.setOnClickPendingIntent(
					R.id.desktop_weather_news_title_text, PendingIntent
							.getActivity(getApplication(), 0,
									clickIntent4Activity, PendingIntent.FLAG_IMMUTABLE));

			// Extras do not count toward a PendingIntent's identity. FLAG_UPDATE_CURRENT is
			// therefore what swaps the stored currentPosition in the existing PendingIntents with
			// request codes 11 and 12.
			Intent clickIntent4Broadcast = new Intent(actionNewsNext);
			clickIntent4Broadcast.putExtra("currentPosition", newsIndex);
			clickIntent4Broadcast.putExtra("isAdd", 1);
			remoteViews.setOnClickPendingIntent(R.id.desktop_weather_next_view,
					PendingIntent.getBroadcast(getApplication(), 11,
							clickIntent4Broadcast,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

			Intent clickIntent4BroadcastFront = new Intent(actionNewsFront);
			clickIntent4BroadcastFront.putExtra("currentPosition", newsIndex);
			clickIntent4BroadcastFront.putExtra("isAdd", 0);
			remoteViews.setOnClickPendingIntent(
					R.id.desktop_weather_pre_view, PendingIntent.getBroadcast(
							getApplication(), 12, clickIntent4BroadcastFront,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

			Intent clickIntent4BroadRefresh = new Intent(actionRefreshNews);
			remoteViews.setOnClickPendingIntent(
					R.id.desktop_weather_refresh_view, PendingIntent
							.getBroadcast(getApplication(), 16,
									clickIntent4BroadRefresh,
									PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

			ComponentName componentName = new ComponentName(getApplication(),
					DesktopPlug4x2.class);
			AppWidgetManager manager = AppWidgetManager
					.getInstance(getApplication());
			// Partial update, so the clock digits and weather fields already shown are kept.
			manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), remoteViews);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 继承自Service的接口，服务创建时调用
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log("service", "--service created--");
		// Sets a repeating RTC_WAKEUP alarm starting now with a 5000 ms interval; because the
		// operation is the same PendingIntent each time, a later setRepeating replaces the earlier
		// alarm.
		if (firstCreate) {
			Intent recvIntent = new Intent(this, UpdateUIService4x2.class);  
			// The alarm starts this service again (a broadcast never reaches a Service class).
			PendingIntent operation = PendingIntent.getService(this, 0, recvIntent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, new Date().getTime(), 5000, operation);
			firstCreate = false;
		}
	}

	@Override
	public void onDestroy() {
		// Broadcasts the refresh action and unregisters the receiver, then starts the service
		// again so it keeps running.
		sendBroadcast(new Intent(actionRefreshNews));
		unregisterReceiver(receiver);
		Intent localIntent = new Intent(getApplicationContext(),
				UpdateUIService4x2.class);
		getApplication().startService(localIntent);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start, including each alarm firing, repainting weather, news and clock.
		ResponseLogger.logError("onStartCommand");
		refreshWidget();
		IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in code,
		// which is why registration happens here.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(actionRefreshNews);
		filter.addAction(actionNewsFront);
		filter.addAction(actionNewsNext);
		if (!receiverRegistered) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
			receiverRegistered = true;
		}
		// Redraws the clock on each start, so each five-second alarm also refreshes the digits and
		// date.
		updateSysTime();
		ResponseLogger.logError("onStartCommand-----done");
		// After the process is killed, the system does not restart the service by itself; the
		// repeating alarm starts it again.
		return START_NOT_STICKY;
	}

	/**
	 * Gets this service when built, so the receiver can call back into it.
	 */
	private BroadcastReceiver receiver = new WidgetReceiver4x2(this);

	/**
	 * Passed to every ParseThread together with a tag: 0 for the weather request, 2 for the news
	 * request.
	 */
	Handler handler = new WidgetServiceHandler4x2(this);

}
