package com.drarenix.weather.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarenix.weather.MainActivity;
import com.drarenix.weather.RealTabHost;
import com.drarenix.weather.TestBaseApp;
import com.drarenix.weather.home.SlidingMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The replacement of the servers, the app's setting pointed at it, and the start as the launcher does it. */
@Config(shadows = { RealTabHost.Host.class, RealTabHost.Spec.class, RealTabHost.Group.class, RealTabHost.Tabs.class })
public abstract class ShellTestBase {
	protected static final String DATA = "/data/data/com.drarenix.weather/";
	protected StubServer server;

	/** Caches the shell's jobs read; a fresh install has none. */
	protected static void clearCaches(String... files) {
		for (String f : files) {
			new File(DATA + f).delete();
		}
	}

	@Before
	public void startServer() throws Exception {
		server = TestBaseApp.startServer();
	}

	/** Replies still on their way belong to this test: they are handled here, not at the next one's start. */
	@After
	public void stopServer() throws Exception {
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(30)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
		server.stop();
	}

	/**
	 * Runs the main looper until the condition holds (replies come on background threads); its
	 * clock moves with the real one, so delayed messages (the splash's wait) come due.
	 */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
			} catch (RuntimeException notYet) {
				// not there yet
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(30);
		}
	}

	/** The activity the app last asked to start, built and shown as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T startNext(Class<T> type) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("started: " + next);
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * The manifest's MAIN/LAUNCHER activity started as the launcher starts it; the splash it opens
	 * is run until it closes (to the guide pages on a first run) and the channels until the tabs
	 * show.
	 */
	protected static SlidingMenuActivity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		SlidingMenuActivity frame = (SlidingMenuActivity) Robolectric.buildActivity(type, main).setup().get();
		Activity splash = startNext(com.drarenix.weather.LoadingActivity.class);
		await(() -> splash.isFinishing() && frame.mainActivity != null);
		return frame;
	}

	protected static MainActivity tabs(SlidingMenuActivity frame) {
		return frame.mainActivity;
	}

	/** The texts shown on screen under view, in order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
