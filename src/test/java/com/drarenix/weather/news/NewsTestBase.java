package com.drarenix.weather.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarenix.weather.TestBaseApp;
import com.drarenix.weather.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The replacement of the servers, the app's setting pointed at it, and a clean set of caches. */
public abstract class NewsTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		File[] caches = new File("/data/data/com.drarenix.weather").listFiles();
		for (int i = 0; caches != null && i < caches.length; i++) {
			if (caches[i].isFile() && caches[i].getName().matches("(allnews|topicnews|newDetail|readset|shareInfo|settingfile|search|subscrip|deletesubscrip|xmcircle|commentscount|login).*")) {
				caches[i].delete();
			}
		}
		// The tab host (LocalActivityManager) launches through ActivityThread, which on SDK 35 asks
		// its system context for the SDK sandbox's package: Robolectric has neither, so the test
		// gives a context whose package manager answers that one question.
		Context app = RuntimeEnvironment.getApplication().getBaseContext();
		Object pm = ReflectionHelpers.getField(app.getPackageManager(), "mPM");
		Class<?> type = Class.forName("android.content.pm.IPackageManager");
		if (!Proxy.isProxyClass(pm.getClass()) || !(Proxy.getInvocationHandler(pm) instanceof SandboxName)) {
			ReflectionHelpers.setField(app.getPackageManager(), "mPM", Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new SandboxName(pm)));
		}
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", app);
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

	/** Runs the main looper until the condition holds (replies arrive on background threads). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
			} catch (RuntimeException notYet) {
				// views not there yet
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(30);
		}
	}

	/** Every text shown under a view, one per line; a list's rows all count, also those scrolled out of sight. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				out.append(texts(adapter.getView(i, null, (ViewGroup) view)));
			}
			return out.toString();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	/** The last request the replacement received on a path. */
	protected StubServer.Request last(String path) {
		for (int i = server.log.size() - 1; i >= 0; i--) {
			if (server.log.get(i).path.equals(path)) {
				return server.log.get(i);
			}
		}
		return null;
	}

	private static final class SandboxName implements java.lang.reflect.InvocationHandler {
		final Object pm;

		SandboxName(Object pm) {
			this.pm = pm;
		}

		@Override
		public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
			return "getSdkSandboxPackageName".equals(m.getName()) ? "com.android.sdksandbox" : m.invoke(pm, args);
		}
	}
}
