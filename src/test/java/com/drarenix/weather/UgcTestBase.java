package com.drarenix.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarenix.weather.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The replacement of the servers with the app's setting pointed at it, no user and no drafts. */
public abstract class UgcTestBase {
	protected static final String DATA = "/data/data/com.drarenix.weather/";
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		for (String f : new String[] { "login.drarenix2", "editphotolist.drarenix22", "editdailylist.drarenix22", "opensetting.drarenix2" }) {
			new File(DATA + f).delete();
		}
		server = TestBaseApp.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs a user in as LoginHandler does: the reply's bean saved as the login file. */
	protected static void login(String mobile) {
		UserBean user = new UserBean();
		user.mobile = mobile;
		user.username = mobile;
		user.save(UserBean.FILE_CACHE_LOGIN);
	}

	/** A file of the given size standing for a photo. */
	protected static String photo(String name, int size) throws IOException {
		File f = new File(unnamed.AppConfig.PHOTO_DIR, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f.getPath();
	}

	/**
	 * Runs the main looper until the condition holds (replies arrive on background threads); its
	 * clock moves with the real one, so delayed messages (the splash's wait) come due.
	 */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
			} catch (RuntimeException notYet) {
				// views not there yet
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
			}
			Thread.sleep(30);
		}
	}

	/** Every text shown under a view, one per line. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/** Clicks a view of the dialog shown last. */
	protected static void clickInDialog(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The requests the replacement received on a path. */
	protected int count(String path) {
		int n = 0;
		synchronized (server.log) {
			for (StubServer.Request r : server.log) {
				n += r.path.equals(path) ? 1 : 0;
			}
		}
		return n;
	}

	protected StubServer.Request last(String path) {
		synchronized (server.log) {
			for (int i = server.log.size() - 1; i >= 0; i--) {
				if (server.log.get(i).path.equals(path)) {
					return server.log.get(i);
				}
			}
		}
		return null;
	}
}
