/*
 * Robolectric tests for PlayerActivity. They cover playback, pause and seeking on a fake surface,
 * the parsing of proxy and buffer settings packed into the url extra, and the demo windows that
 * start the player. Time passes only when idle advances the main looper's clock, so every timed
 * check depends on an explicit wait before it.
 */
package com.dalretra.android.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalretra.android.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	/**
	 * idleFor moves the main looper's clock forward and runs everything posted up to that point,
	 * so the player's timers fire without real waiting.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static String text(PlayerActivity p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	@Test
	public void theTrafficVideoPlaysPausesAndSeeks() {
		// a device on Wi-Fi (the host's networks have no type names)
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			// The type name is written through reflection into the mTypeName field, and only the
			// Wi-Fi network is marked connected.
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				shadowOf(info).setConnectionStatus(NetworkInfo.State.CONNECTED);
			}
		}
		// as VideoListActivity starts it
		Intent intent = new Intent().putExtra("url", "rtsp://203.0.113.54:554/traffic/hubin.mp4").putExtra("moniter_mode", 0)
				.putExtra("display_mode", 0).putExtra("link_type", 0).putExtra("buffer_time", 6000);
		// setup runs create, start and resume, so the player is on screen before any surface
		// exists.
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.video_view)).getFakeSurfaceHolder();
		// Every registered callback is told the surface now exists, as a real SurfaceView would do
		// once drawn.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		idle(100);
		// After 100 ms playback has begun, and the end time shows a one-minute stream.
		assertEquals("播放中...", text(player, R.id.info_text));
		assertEquals("01:00", text(player, R.id.end_time));
		// After 2 more seconds, the current time must have moved off zero.
		idle(2000);
		assertNotEquals("00:00", text(player, R.id.current_time));
		// a drag of the seek bar to 0:30, as the bar reports it
		SeekBar bar = (SeekBar) player.findViewById(R.id.video_prg);
		// The calls come in a drag's order, with fromUser true so the change counts as the user's
		// own.
		player.onStartTrackingTouch(bar);
		player.onProgressChanged(bar, 30000, true);
		player.onStopTrackingTouch(bar);
		idle(1500);
		// 1.5 s after the seek the clock reads 0:3x, which shows playback resumed near the
		// 30-second mark.
		assertTrue(text(player, R.id.current_time).startsWith("00:3"));

		// Pausing swaps the buttons so that play becomes visible, and playing again brings the
		// pause button back.
		player.findViewById(R.id.button_pause).performClick();
		assertEquals("播放暂停", text(player, R.id.info_text));
		assertEquals(View.VISIBLE, player.findViewById(R.id.button_play).getVisibility());
		idle(100);
		player.findViewById(R.id.button_play).performClick();
		assertEquals(View.VISIBLE, player.findViewById(R.id.button_pause).getVisibility());
	}

	@Test
	public void aUrlWithAProxyAndABufferTimeGivesBoth() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		// The url extra packs a proxy after @@ and a buffer time after ***. The asserts check that
		// these are split off, and that the 3000 from the url replaces the 6000 extra.
		Intent intent = new Intent().putExtra("url", "rtsp://203.0.113.54:554/traffic/hubin.mp4@@10.0.0.172:80***3000")
				.putExtra("moniter_mode", 0).putExtra("display_mode", 0).putExtra("link_type", 0).putExtra("buffer_time", 6000);
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		assertEquals("rtsp://203.0.113.54:554/traffic/hubin.mp4", player.playUrl);
		assertEquals("10.0.0.172", player.proxy_addr);
		assertEquals(80, player.proxy_port);
		assertEquals(3000, player.buffertime);
	}

	@Test
	public void theDemoWindowsOpenThePlayer() {
		ApnSelectWindow apn = Robolectric.buildActivity(ApnSelectWindow.class, new Intent()).setup().get();
		// button_11 on the access-point window leads to TestWindow.
		apn.findViewById(R.id.button_11).performClick();
		assertEquals(TestWindow.class.getName(), shadowOf(apn).getNextStartedActivity().getComponent().getClassName());

		TestWindow window = Robolectric.buildActivity(TestWindow.class, new Intent()).setup().get();
		// TestWindow is given 600 ms of looper time before button_7 is tapped.
		idle(600);
		window.findViewById(R.id.button_7).performClick();
		Intent play = shadowOf(window).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("rtsp://203.0.113.54:554/1/H264_main_lydmx2_320x480_400kbps.mp4", play.getStringExtra("url"));
	}
}
