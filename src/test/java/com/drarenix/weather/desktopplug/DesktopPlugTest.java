/*
 * Runs the 4x2 desktop widget against the stub server. setUp deletes the widget's caches, resets
 * the static headline index, creates one widget and starts UpdateUIService4x2 once. The tests then
 * poll the widget's views while the service loads data and reacts to actionNewsNext and to clock
 * ticks. The ProviderUpdates shadow makes updates addressed to the provider, and partial updates,
 * reach the created widget.
 */
package com.drarenix.weather.desktopplug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.TestBaseApp;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.news.NewsTopicActivity;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stubserver.StubServer;

/** The 4x2 desktop widget: weather, clock and a headline from the replacement, next, and a tap on each. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DesktopPlugTest.ProviderUpdates.class)
public class DesktopPlugTest {

	/**
	 * The system hands an update of the provider to each of its widgets: a full update replaces
	 * what a widget shows, a partial one sets its own fields on it.
	 */
	@Implements(AppWidgetManager.class)
	public static class ProviderUpdates extends ShadowAppWidgetManager {
		/**
		 * A full update addressed to the provider is turned into an update of each of the
		 * provider's widget ids, so the widget created in setUp receives it.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}

		/**
		 * A partial update is applied onto the view each widget already shows, so the fields it
		 * does not set keep their earlier values.
		 */
		@Implementation
		protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
			for (int id : ids) {
				views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
			}
		}
	}

	/**
	 * Both cache files are deleted before and after each test, so a test never starts from data
	 * stored by another test.
	 */
	private static final String[] CACHES = { "/data/data/com.drarenix.weather/wxxmweather.drarenix2",
			"/data/data/com.drarenix.weather/widget38.drarenix2" };
	private Application app;
	private StubServer server;
	private ShadowAppWidgetManager widgets;
	private int widgetId;
	private ServiceController<UpdateUIService4x2> service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestBaseApp.startServer();
		for (String c : CACHES) {
			new File(c).delete();
		}
		// newsIndex is static and can keep its value between tests. It is reset so that the first
		// headline shown is the first one.
		UpdateUIService4x2.newsIndex = 0;
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		// With recreation on, each full update inflates new views. text therefore looks the widget
		// view up again each time it is called.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		widgetId = widgets.createWidget(DesktopPlug4x2.class, R.layout.desktop_plug_view_4x2);
		// The start id is 1 here. The second-start test later uses start id 2.
		service = Robolectric.buildService(UpdateUIService4x2.class).create().startCommand(0, 1);
	}

	@After
	public void tearDown() {
		server.stop();
		for (String c : CACHES) {
			new File(c).delete();
		}
	}

	private String text(int id) {
		return ((TextView) widgets.getViewFor(widgetId).findViewById(id)).getText().toString();
	}

	private void waitFor(int id, String value) throws InterruptedException {
		waitFor((TextView) widgets.getViewFor(widgetId).findViewById(id), value);
	}

	/**
	 * Polls up to 100 times, 100 ms apart, idling the main looper so that posted updates run. It
	 * returns without failing on a timeout, and the assertions that follow catch a wrong value.
	 */
	private static void waitFor(TextView view, String value) throws InterruptedException {
		for (int i = 0; i < 100 && !view.getText().toString().equals(value); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	@Test
	public void showsTheWeatherAndTheHeadlinesAndOpensOne() throws Exception {
		waitFor(R.id.desktop_weather_news_title_text, "头条新闻第1条");
		waitFor(R.id.desktop_weather_temp_text, "24℃");
		assertEquals("晴转多云", text(R.id.desktop_weather_states_text));
		assertEquals(true, text(R.id.desktop_weather_date).endsWith("日"));
		// a headline opens the article of its title
		widgets.getViewFor(widgetId).findViewById(R.id.desktop_weather_news_title_text).performClick();
		TextView article = (TextView) Robolectric.buildActivity(NewsDetailActivity3.class, shadowOf(app).getNextStartedActivity())
				.setup().get().findViewById(R.id.news_detail_title_text);
		waitFor(article, "头条新闻第1条");
		assertEquals("头条新闻第1条", article.getText().toString());
		// actionNewsNext moves the widget to the next headline. That headline is a topic, so a
		// click now opens NewsTopicActivity.
		app.sendBroadcast(new Intent(UpdateUIService4x2.actionNewsNext));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("专题：城市地铁", text(R.id.desktop_weather_news_title_text));
		widgets.getViewFor(widgetId).findViewById(R.id.desktop_weather_news_title_text).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsTopicActivity.class.getName(), next.getComponent().getClassName());
		NewsTopicActivity topic = Robolectric.buildActivity(NewsTopicActivity.class, next).setup().get();
		// The topic's articles load asynchronously, so the adapter is polled the same way waitFor
		// polls.
		for (int i = 0; i < 100 && topic.listView.getAdapter() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The list adapter wraps header or footer views. Only the wrapped adapter counts the
		// topic's articles.
		assertEquals(3, ((HeaderViewListAdapter) topic.listView.getAdapter()).getWrappedAdapter().getCount()); // the topic opens, its articles listed
	}

	@Test
	public void aSecondStartStillMovesOneHeadlineAtATime() throws Exception {
		waitFor(R.id.desktop_weather_news_title_text, "头条新闻第1条");
		waitFor(R.id.desktop_weather_temp_text, "24℃");
		// A second start command must not add a second advance, so one actionNewsNext still moves
		// exactly one headline.
		service.startCommand(0, 2);
		app.sendBroadcast(new Intent(UpdateUIService4x2.actionNewsNext));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("专题：城市地铁", text(R.id.desktop_weather_news_title_text));
	}

	@Test
	public void theClockLeavesTheWeatherAndTheHeadlineShown() throws Exception {
		waitFor(R.id.desktop_weather_news_title_text, "头条新闻第1条");
		waitFor(R.id.desktop_weather_temp_text, "24℃");
		// A tick updates the clock and must leave the temperature and the headline as they were.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("24℃", text(R.id.desktop_weather_temp_text));
		assertEquals("头条新闻第1条", text(R.id.desktop_weather_news_title_text));
	}

	@Test
	public void theHundredAndTwentiethTickReloads() throws Exception {
		waitFor(R.id.desktop_weather_news_title_text, "头条新闻第1条");
		// widget_count_2 counts ticks. Starting at 118, one tick makes 119, and the next tick
		// resets it to 0 and reloads.
		app.getSharedPreferences("drarenix", 0).edit().putInt("widget_count_2", 118).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		// The log size is taken after the first tick has settled, so only the reload's requests
		// are counted after it.
		int before = server.log.size();
		assertEquals(119, app.getSharedPreferences("drarenix", 0).getInt("widget_count_2", 0));
		// the reload's headlines wait until the loading text has been seen
		StubServer.Endpoint headlines = server.route("/wxxm/widget_news.json");
		CountDownLatch seen = new CountDownLatch(1);
		server.route("/wxxm/widget_news.json", r -> seen.await(10, TimeUnit.SECONDS) ? headlines.handle(r) : null);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, app.getSharedPreferences("drarenix", 0).getInt("widget_count_2", -1));
		// While the headline request is held, the widget shows the loading text.
		assertEquals("新闻正在加载中…", text(R.id.desktop_weather_news_title_text));
		seen.countDown();
		waitFor(R.id.desktop_weather_news_title_text, "头条新闻第1条");
		// The reload sends exactly two requests.
		assertEquals(before + 2, server.log.size());
	}
}
