/*
 * Drives the manifest-registered push receiver through real broadcasts. A bind started with
 * PushManager.startWork must lead to exactly one registration request on the stub server, carrying
 * the kept channel id and the saved mobile. A click broadcast whose custom JSON names an action
 * must start exactly one activity, with the JSON's fields as extras. The server's request log is
 * filled on the server's thread, so it is read under its lock. The kept bind result and the login
 * file are deleted after each test.
 */
package com.drarenix.weather.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.drarenix.weather.TestBaseApp;
import com.drarenix.weather.bean.PushMsgBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.user.MyCommentActivity2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.AppConfig2;

/**
 * The push receiver that the manifest registers: the bind result is kept and registered once, a
 * notification's JSON opens its one screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
	/**
	 * Where the receiver keeps the bind result; the bind test reads it back through
	 * PushMsgBean.getStaticCache.
	 */
	private static final String PUSH_MSG = "/data/data/com.drarenix.weather/pushmsg.sunccowxxm";
	private Application app;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestBaseApp.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		new File(PUSH_MSG).delete();
		new File(UserBean.FILE_CACHE_LOGIN).delete();
	}

	/**
	 * The broadcast is limited to this package and then delivered by idling the main looper. The
	 * first started activity is returned, and the check that no second one follows is what would
	 * catch a double launch.
	 */
	private Intent click(String json) {
		app.sendBroadcast(new Intent(PushManager.ACTION_CLICK).setPackage(app.getPackageName())
				.putExtra("extra_extra_custom_content", json));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNull("a second screen for the click", shadowOf(app).getNextStartedActivity());
		return next;
	}

	private List<StubServer.Request> registrations() {
		List<StubServer.Request> found = new ArrayList<StubServer.Request>();
		// The server appends to the log from its own thread, so iteration holds the log's lock
		// while it reads.
		synchronized (server.log) {
			for (StubServer.Request r : server.log) {
				if (r.path.equals("/wxxm/baidu_register.json")) {
					found.add(r);
				}
			}
		}
		return found;
	}

	@Test
	public void bindKeepsTheIdsAndRegistersThem() throws Exception {
		UserBean user = new UserBean();
		user.mobile = "13800000001";
		user.save(UserBean.FILE_CACHE_LOGIN);
		PushManager.startWork(app, 0, AppConfig2.getMetaData(app, "api_key"));
		shadowOf(Looper.getMainLooper()).idle();
		// Waits up to about ten seconds for the first registration to reach the server.
		for (int i = 0; i < 100 && registrations().isEmpty(); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(1000); // time for a second receiver's registration, had it got the bind too
		assertEquals(1, registrations().size());
		StubServer.Request register = registrations().get(0);
		PushMsgBean kept = (PushMsgBean) PushMsgBean.getStaticCache(PUSH_MSG);
		assertTrue(AppConfig2.isBindFlagSet(app));
		// The channel id sent to the server must equal the one the receiver kept, which ties the
		// request to this bind.
		assertEquals(kept.channel_id, register.form.get("channel_id"));
		assertEquals("13800000001", register.form.get("mobile"));
		// A bind sends active 1; SettingActivityTest expects 0 for the same user after the cache
		// is cleared.
		assertEquals("1", register.form.get("active"));
	}

	@Test
	public void anArticleOpensFromItsNotification() {
		Intent next = click("{\"action\":\"newsdetail\",\"id\":\"4101\",\"hcid\":\"233\"}");
		assertEquals(NewsDetailActivity3.class.getName(), next.getComponent().getClassName());
		assertEquals("4101", next.getStringExtra("id"));
		assertEquals("233", next.getStringExtra("hcid"));
	}

	@Test
	public void aReplyOpensMyCommentsWithItsRelatedType() {
		// The numeric relatedinfo and relatedtype values in the JSON arrive as int extras, and the
		// started intent also carries isFromWiget set to true.
		Intent next = click("{\"action\":\"personmessage\",\"type\":4,\"relatedinfo\":12,\"relatedtype\":2}");
		assertEquals(MyCommentActivity2.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("relatedtype", 0));
		assertEquals(12, next.getIntExtra("relatedinfo", 0));
		assertTrue(next.getBooleanExtra("isFromWiget", false));
	}
}
