package com.drarenix.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import stubserver.StubServer;
import unnamed.AppConfig;

/**
 * The application under Robolectric, which picks Test + the manifest's application class on its
 * own: BaseApp, plus what the host lacks for activities embedded by LocalActivityManager (the tab
 * host). ActivityThread.performLaunchActivity asks, under the SDK-sandbox flag, the system context's
 * package manager for the sandbox package: Robolectric has neither, so the flag is off here. And
 * Robolectric answers getParent from its shadow's own field, which only its own launches set: an
 * activity that the tab host starts gets there the parent that Activity.attach gave it. Each test
 * starts the application anew in the same class loader, so the statics a new process starts with
 * are set again (no screen shown yet).
 */
public class TestBaseApp extends BaseApp {
	@Override
	public void onCreate() {
		FeatureFlags flags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
		if (!Proxy.isProxyClass(flags.getClass())) {
			ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", Proxy.newProxyInstance(FeatureFlags.class.getClassLoader(),
					new Class<?>[] { FeatureFlags.class }, (p, m, a) -> m.getName().equals("sandboxActivitySdkBasedContext") ? false : m.invoke(flags, a)));
		}
		appVisible = false;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityPreCreated(Activity activity, Bundle state) {
				if (activity.getParent() == null) {
					shadowOf(activity).setParent((Activity) ReflectionHelpers.getField(activity, "mParent"));
				}
			}

			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
		super.onCreate();
	}

	/** Starts the servers' replacement and points the app's server setting at it. */
	public static StubServer startServer() throws Exception {
		StubServer server = StubServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(AppConfig.SERVER_URL, server.base()).commit();
		return server;
	}
}
