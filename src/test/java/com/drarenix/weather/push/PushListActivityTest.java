/*
 * Builds the push list screen on its own with the stub server running, and expects its first row
 * to hold the same article text as the push tab. It reuses the wait-and-read helper and the cache
 * path from PushAndPrizeActivityTest.
 */
package com.drarenix.weather.push;

import static org.junit.Assert.assertEquals;

import com.drarenix.weather.TestBaseApp;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The push list, started on its own, lists the pushed articles from the replacement. */
@RunWith(RobolectricTestRunner.class)
public class PushListActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBaseApp.startServer();
		// Clearing the shared cache file keeps a list saved by another test from standing in for
		// the server's answer.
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
