package com.drarenix.weather;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost is a fake that starts no tab's activity and shows no tab's view, and
 * its ActivityGroup answers getCurrentActivity from a field of its own. A test that goes through
 * the app's tab hosts (MainActivity, hosted in SlidingMenuActivity) lists these in its @Config
 * shadows so that the platform's code runs:
 * {@code @Config(shadows = { RealTabHost.Host.class, RealTabHost.Spec.class, RealTabHost.Group.class, RealTabHost.Tabs.class })}.
 * Their shadows are then plain ShadowActivity ones: {@code shadowOf((Activity) frame)}.
 */
public final class RealTabHost {
	private RealTabHost() {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends Group {
	}
}
