/*
 * Starts the background service with a saved user, moves the main looper's clock two hours ahead
 * so its scheduled checks run, and then waits for three notifications. It follows each
 * notification's content intent to the screen that intent starts. Each notification is looked up
 * by the id it was posted with: 102 for the article, R.drawable.push_icon_1 for the message and 2
 * for the weather. The second test hands the service's handler an empty news bean directly. The
 * listed cache files are deleted before and after each test so files from earlier runs can't feed
 * the service.
 */
package com.drarenix.weather.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.TestBaseApp;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.user.MyCommentActivity2;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.StubServer;

/** The background service: two hours after it starts, new articles, messages and the weather become notifications. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {
	/**
	 * File names only; deleteCaches joins each one to the app's data directory before deleting it.
	 */
	private static final String[] CACHES = { "push.drarenix14", "pushservice.drarenix14", "UpdateInfo.drarenix2",
			"wxxmweather.drarenix2", "login.drarenix2" };
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBaseApp.startServer();
		deleteCaches();
	}

	@After
	public void tearDown() {
		server.stop();
		deleteCaches();
	}

	private static void deleteCaches() {
		for (String c : CACHES) {
			new File("/data/data/com.drarenix.weather/" + c).delete();
		}
	}

	private static Intent opens(Notification n) {
		// Robolectric keeps the Intent that a PendingIntent was made from, and that saved intent
		// is what a tap on the notification would start.
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void newItemsBecomeNotificationsThatOpenTheirScreens() throws Exception {
		UserBean user = new UserBean();
		user.mobile = "13800000001";
		user.save(UserBean.FILE_CACHE_LOGIN);
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(ServiceActivity.class).create().startCommand(0, 1);
		// idleFor moves the looper clock forward and runs every delayed message that falls due
		// within two hours, so the periodic work fires without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The server's answers come back on other threads, so this sleeps and idles for up to
		// about ten seconds until three notifications exist.
		for (int i = 0; i < 100 && notifications.size() < 3; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent article = opens(notifications.getNotification(102));
		assertEquals(NewsDetailActivity3.class.getName(), article.getComponent().getClassName());
		// Building the article screen from the notification's own intent shows that its extras are
		// enough for the screen to load the pushed article.
		TextView title = Robolectric.buildActivity(NewsDetailActivity3.class, article).setup().get().findViewById(R.id.news_detail_title_text);
		for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("头条新闻第2条", title.getText().toString()); // the pushed article opens
		// This notification is posted under a drawable resource id rather than a small constant.
		Intent message = opens(notifications.getNotification(R.drawable.push_icon_1));
		assertEquals(MyCommentActivity2.class.getName(), message.getComponent().getClassName());
		Intent weather = opens(notifications.getNotification(2));
		assertEquals(SlidingMenuActivity.class.getName(), weather.getComponent().getClassName());
		// Exactly three notifications, so no item was posted twice.
		assertEquals(3, notifications.size());
	}

	@Test
	public void anEmptyArticleListRaisesNoNotification() {
		ServiceActivity service = Robolectric.buildService(ServiceActivity.class).create().get();
		// What value 1 with an empty SimpleNewsBean reaches the handler without any network call,
		// and must post nothing.
		service.serviceHandler.handleMessage(service.serviceHandler.obtainMessage(1, new SimpleNewsBean()));
		assertEquals(0, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
