/*
 * Builds the push screen with a saved user and the stub server running, then reads the first row
 * of each of its two tabs. The push cache file is deleted before and after each test so no list
 * left by an earlier run answers in place of the server. The static firstContent helper and the
 * CACHE path are also used by PushListActivityTest.
 */
package com.drarenix.weather.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.TestBaseApp;
import com.drarenix.weather.bean.UserBean;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The push screen's two tabs show the pushed articles and the user's messages from the replacement. */
@RunWith(RobolectricTestRunner.class)
public class PushAndPrizeActivityTest {
	/**
	 * Deleted in setUp and tearDown here and in PushListActivityTest, so neither test can see a
	 * list the other one left on disk.
	 */
	static final String CACHE = "/data/data/com.drarenix.weather/push.drarenix14";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBaseApp.startServer();
		new File(CACHE).delete();
	}

	@After
	public void tearDown() {
		server.stop();
		new File(CACHE).delete();
		// The login file that the test writes is removed so later tests don't find this user
		// already saved.
		new File(UserBean.FILE_CACHE_LOGIN).delete();
	}

	/** The first row's text once the list has its rows (the list's header comes first). */
	static String firstContent(ListView list) throws Exception {
		// The adapter appears only after the load completes, so this polls up to 100 rounds of 100
		// ms, about ten seconds, and runs queued main-thread work each round; if it never appears,
		// the getAdapter result below is null and the test fails.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter adapter = list.getAdapter();
		// Header views take the first adapter positions, so the header count is the index of the
		// first data row; with one header, row 1 is read.
		int row = list.getHeaderViewsCount();
		return ((TextView) adapter.getView(row, null, list).findViewById(R.id.push_list_content_text)).getText().toString();
	}

	@Test
	public void bothTabsShowWhatTheReplacementServes() throws Exception {
		UserBean user = new UserBean();
		user.mobile = "13800000001";
		user.save(UserBean.FILE_CACHE_LOGIN);
		// The user is saved before the build because setup() runs the whole lifecycle at once, and
		// the screen must find the mobile number when it starts.
		PushAndPrizeActivity activity = Robolectric.buildActivity(PushAndPrizeActivity.class).setup().get();
		assertEquals("冷空气今夜抵达，请注意添衣保暖",
				firstContent((ListView) activity.pages.get(0).getContentView().findViewById(R.id.push_list)));
		// Grid position 1 selects the second tab, whose page is index 1 in pages.
		activity.gridView.performItemClick(null, 1, 0);
		assertEquals("BRT线路调整",
				firstContent((ListView) activity.pages.get(1).getContentView().findViewById(R.id.push_list)));
	}
}
