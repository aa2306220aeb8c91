package com.drarenix.weather.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.drarenix.weather.TestBaseApp;
import com.drarenix.weather.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The replacement started and named in the server setting; no one logged in. */
public abstract class UserTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = TestBaseApp.startServer();
		new File(UserBean.FILE_CACHE_LOGIN).delete();
	}

	@After
	public void stopServer() {
		server.stop();
		new File(UserBean.FILE_CACHE_LOGIN).delete();
	}

	/** Runs the main looper until the condition holds (background requests run for real). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	protected static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** What the replacement answers to a form POST of the code's own address. */
	protected String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Logs in at the replacement as the login screen does, and keeps the session where the app keeps it. */
	protected UserBean loginAs(String mobile, String password) throws Exception {
		UserBean user = UserBean.parseUserBean(post("/user/login.json", "username=" + mobile + "&password=" + password));
		user.password = password;
		user.save(UserBean.FILE_CACHE_LOGIN);
		return user;
	}
}
