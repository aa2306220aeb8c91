/*
 * Drives the 4x1 home-screen widget from a long-running started service. Each start runs
 * refreshWidget, which paints weather and one news headline from cached beans. When a cache is
 * empty, it starts a ParseThread that reports to the handler with tag 0 for weather or 2 for news.
 * Each show method builds a fresh RemoteViews holding only its own fields and pushes it as a
 * partial update to every DesktopPlug4x1 instance. A repeating alarm set in onCreate starts the
 * service again every five seconds, and a receiver registered on the first start handles minute
 * ticks and the refresh, next and previous news broadcasts.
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

import java.util.Date;

import unnamed.AppLauncher;
import unnamed.ResponseLogger;
import unnamed.Logger;
import unnamed.ParseThread;
import unnamed.PrefsStore;
import unnamed.WidgetReceiver4x1;
import unnamed.WidgetServiceHandler4x1;

public class UpdateUIService4x1 extends Service {

	/**
	 * Action strings carried by the widget's click broadcasts and matched by the receiver's
	 * filter; UpdateUIService4x2 declares the same values, so one such broadcast matches the
	 * filters of both services.
	 */
	public static String actionUpdate = "com.drarenix.weather.ACTION_UPDATE";
	public static String actionRefreshNews = "com.drarenix.weather.ACTION_REFRESHNEWS";
	public static String actionNewsNext = "com.drarenix.weather.ACTION_NEWS_NEXT";
	public static String actionNewsFront = "com.drarenix.weather.ACTION_NEWS_FRONT";
	/**
	 * Position of the headline on screen, held in a static field and kept in range by showNews,
	 * which resets it to 0 once it passes the last item.
	 */
	public static int newsIndex = 0;
	private boolean firstCreate = true;

	/**
	 * Set once the receiver is registered, so repeated onStartCommand calls register it only once.
	 */
	private boolean receiverRegistered = false;
	

	/**
	 * Starts the service only when AppLauncher reports it is not already running.
	 */
	public static void startIfNotRunning(Context context) {
		if (!AppLauncher.isServiceRunning(context, UpdateUIService4x1.class)) {
			 Intent systemService = new Intent(context, UpdateUIService4x1.class);  
			 context.startService(systemService); 
		}
	}

	/**
	 * Each call returns an empty view set for the 4x1 layout; callers fill in only the fields they
	 * change.
	 */
	private RemoteViews createViews() {
		RemoteViews remoteViews=new RemoteViews(getPackageName(),
				R.layout.desktop_plug_view_4x1);
		return remoteViews;
	}

	/**
	 * Reads both caches; a null bean starts a background fetch that reports to the handler, while
	 * a cached bean is painted at once by its show method.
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
		// Unlike weather, a missing news cache first shows the loading text, so the headline area
		// is not blank while the fetch runs.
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
	 * Fetches both feeds whatever is cached, after showing the loading text; results go to the
	 * handler under the same tags as in refreshWidget.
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
	 * Keeps the count in a stored preference, so it survives the service being recreated. Example:
	 * a stored 119 becomes 120, reloadFromNetwork runs, and 0 is saved.
	 */
	public void countUpdate() {
		PrefsStore store = new PrefsStore(this);
		int count = store.getInt("widget_count", 0);
		count++;
		if (count >= 120) {
			reloadFromNetwork();
			count = 0;
		}
		store.putInt("widget_count", count);
	}

	public void showLoading() {
		RemoteViews remoteViews = createViews();
		remoteViews.setTextViewText(R.id.desktop_weather_news_title_text,
				"新闻正在加载中…");
		// The refresh button stays active while loading so a tap can retry; request code 16 with
		// FLAG_UPDATE_CURRENT is the same refresh PendingIntent that showLoadFailed and showNews
		// build.
		Intent intent = new Intent(UpdateUIService4x1.actionRefreshNews);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplication(), 16, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.desktop_weather_refresh_view,
				pendingIntent);
		ComponentName componentName = new ComponentName(getApplication(),
				DesktopPlug4x1.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		// Each show method sets only its own fields, and the partial update merges them into what
		// every DesktopPlug4x1 instance shows.
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(componentName), remoteViews);
	}

	/**
	 * Replaces the headline with the failure text and keeps the refresh button wired to the
	 * refresh broadcast, so a tap retries the load.
	 */
	public void showLoadFailed() {
		RemoteViews remoteViews = createViews();
		remoteViews.setTextViewText(R.id.desktop_weather_news_title_text,
				"新闻加载失败");
		remoteViews.setOnClickPendingIntent(
				R.id.desktop_weather_refresh_view,
				PendingIntent.getBroadcast(this, 16,
						new Intent(UpdateUIService4x1.actionRefreshNews),
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		ComponentName componentName = new ComponentName(this,
				DesktopPlug4x1.class);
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
			// Drawable names are built from bean fields: for example, imgid 3 gives ic_weather_3,
			// and level 2 gives pm_left_2 and pm_right_2. getIdentifier returns 0 when no such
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
			// A unique action per build makes this intent differ from earlier ones, so getActivity
			// with request code 0 and no update flag yields a new PendingIntent instead of
			// returning an older one.
			clickIntent4Activity.setAction(String.valueOf(System.currentTimeMillis()));
			remoteViews.setOnClickPendingIntent(R.id.desktop_weather_top_view,
					PendingIntent.getActivity(getApplication(), 0,
							clickIntent4Activity, PendingIntent.FLAG_IMMUTABLE));

			ComponentName componentName = new ComponentName(getApplication(),
					DesktopPlug4x1.class);
			AppWidgetManager manager = AppWidgetManager
					.getInstance(getApplication());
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

			// Extras are not part of a PendingIntent's identity. FLAG_UPDATE_CURRENT is therefore
			// what replaces the currentPosition stored in the existing PendingIntents with request
			// codes 11 and 12.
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
					DesktopPlug4x1.class);
			AppWidgetManager manager = AppWidgetManager
					.getInstance(getApplication());
			// A partial update merges the news fields into what is shown, so weather values stay.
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
	public void onCreate(){
		super.onCreate();
		Logger.log("service", "--service created--");
		// Sets a repeating RTC_WAKEUP alarm starting now with a 5000 ms interval; because the
		// operation is the same PendingIntent each time, a later setRepeating replaces the earlier
		// alarm instead of adding one.
		if (firstCreate) {
			Intent recvIntent = new Intent(this, UpdateUIService4x1.class);  
			// The alarm starts this service again (a broadcast never reaches a Service class).
			PendingIntent operation = PendingIntent.getService(this, 0, recvIntent, PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, new Date().getTime(), 5000, operation);
			firstCreate = false;
		}
	}

	@Override
	public void onDestroy() {
		// Broadcasts the refresh action (the same string as this class's own) and unregisters the
		// receiver, then starts the service again so it keeps running.
		sendBroadcast(new Intent(UpdateUIService4x2.actionRefreshNews));
		unregisterReceiver(receiver);
		Intent localIntent = new Intent(getApplicationContext(),
				UpdateUIService4x1.class);
		getApplication().startService(localIntent);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ResponseLogger.logError("onStartCommand");
		refreshWidget();
		IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in code,
		// which is why the receiver is registered here.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(actionRefreshNews);
		filter.addAction(actionNewsFront);
		filter.addAction(actionNewsNext);
		if (!receiverRegistered) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
			receiverRegistered = true;
		}
		ResponseLogger.logError("onStartCommand-----done");
		// After the process is killed, the system does not restart the service by itself; the
		// repeating alarm starts it again.
		return START_NOT_STICKY;
	}

	/**
	 * Gets this service when built, so the receiver can call back into it.
	 */
	private BroadcastReceiver receiver = new WidgetReceiver4x1(this);

	/**
	 * Passed to every ParseThread together with a tag: 0 for the weather request, 2 for the news
	 * request.
	 */
	Handler handler = new WidgetServiceHandler4x1(this);

}
