package com.drarenix.weather.push;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.AppConfig;

/** The push list, started on its own, lists the pushed articles from the replacement. */
@RunWith(RobolectricTestRunner.class)
public class PushListActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(AppConfig.SERVER_URL, server.base()).commit();
		new File(PushAndPrizeActivityTest.CACHE).delete();
	}

	@After
	public void tearDown() {
		server.stop();
		new File(PushAndPrizeActivityTest.CACHE).delete();
	}

	@Test
	public void listsThePushedArticles() throws Exception {
		PushListActivity activity = Robolectric.buildActivity(PushListActivity.class).setup().get();
		assertEquals("冷空气今夜抵达，请注意添衣保暖", PushAndPrizeActivityTest.firstContent(activity.listView));
	}
}
