/*
 * Saves a settings file with isPush set, sends a clock-tick broadcast and reports whether push is
 * enabled afterwards. The two tests cover both values, and the file is deleted after each test.
 */
package com.drarenix.weather.desktopplug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.drarenix.weather.bean.SettingFileBean;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each minute's tick, which BaseApp hands to TimeBroadcastReceiver, starts push as the settings ask. */
@RunWith(RobolectricTestRunner.class)
public class TimeBroadcastReceiverTest {
	/**
	 * The settings file is written by each test and deleted in tearDown, so no value carries over
	 * to the next test.
	 */
	private static final String SETTINGS = "/data/data/com.drarenix.weather/settingfile.drarenix2";

	@After
	public void tearDown() {
		new File(SETTINGS).delete();
	}

	private boolean pushAfterTick(boolean isPush) {
		Application app = RuntimeEnvironment.getApplication();
		SettingFileBean settings = new SettingFileBean();
		settings.isPush = isPush;
		settings.save(SETTINGS);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// The broadcast is delivered on the main looper, so it is idled before push is checked.
		shadowOf(Looper.getMainLooper()).idle();
		return PushManager.isPushEnabled(app);
	}

	@Test
	public void tickStartsPushWhenTheSettingsAskForIt() {
		assertEquals(true, pushAfterTick(true));
	}

	@Test
	public void tickLeavesPushOffWhenTheSettingsTurnItOff() {
		assertEquals(false, pushAfterTick(false));
	}
}
