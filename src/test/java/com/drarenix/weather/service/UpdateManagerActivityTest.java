/*
 * Builds the update screen from an UpdateInfo extra, checks its message, and presses OK to
 * download the APK. The file at getApkPath is compared byte for byte with what SideService.content
 * gives for that name and size. The path is then routed to a 500 status to check the failure toast
 * and that no notification is left. The second test passes a question string instead of an
 * UpdateInfo, and the screen then shows the UpdateInfo saved in its cache file.
 */
package com.drarenix.weather.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.TestBaseApp;
import com.drarenix.weather.bean.UpdateInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.SideService;
import stubserver.StubServer;

/** The update screen: the version text, then OK downloads the APK that the update info names, or says that it failed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBaseApp.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		new File(UpdateInfo.FILE_CACHE_UPDATEINFO).delete();
	}

	@Test
	public void okDownloadsTheApkFromTheUpdateInfo() throws Exception {
		UpdateInfo info = new UpdateInfo();
		info.name = "无线厦门";
		info.version = "2.0";
		info.info = "修复已知问题";
		info.dowUrl = "http://203.0.113.10:8088/files/wxxm.apk";
		info.version_code = 2;
		UpdateManagerActivity activity = Robolectric.buildActivity(UpdateManagerActivity.class,
				new Intent().putExtra("UpdateInfo", info)).setup().get();
		// The message joins the name and the version with no space between them, so the check
		// looks for that joined text.
		assertTrue(((TextView) activity.findViewById(R.id.msg_text)).getText().toString().contains("无线厦门2.0"));
		activity.findViewById(R.id.ok_btn).performClick();
		// The wait needs the file to exist and to hold all 204800 bytes. The looper is idled each
		// round so download callbacks run, and comparing only then avoids reading a half-written
		// file.
		File apk = new File(UpdateManagerActivity.getApkPath());
		byte[] expected = SideService.content("wxxm.apk", 204800);
		for (int i = 0; i < 100 && !(apk.exists() && apk.length() == expected.length); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		// An exact byte match shows the app wrote the whole body it received from the server.
		assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));

		// a download that fails takes its notification away and says so
		server.route("/files/wxxm.apk", r -> StubServer.Reply.status(500));
		Robolectric.buildActivity(UpdateManagerActivity.class, new Intent().putExtra("UpdateInfo", info)).setup().get()
				.findViewById(R.id.ok_btn).performClick();
		// The failure text is the app's net_exc string resource, read from the first activity,
		// which uses the same resources.
		String failed = activity.getString(R.string.net_exc);
		for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		// Zero notifications means the download's notification was cancelled when the request
		// failed.
		assertEquals(0, shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void aPushedQuestionShowsTheKeptUpdateInfo() {
		UpdateInfo info = new UpdateInfo();
		info.name = "无线厦门";
		info.version = "3.1";
		info.info = "新版";
		info.dowUrl = "";
		// Saved where the screen looks when its extra is a String rather than an UpdateInfo;
		// tearDown deletes it again.
		info.save(UpdateInfo.FILE_CACHE_UPDATEINFO);
		UpdateManagerActivity activity = Robolectric.buildActivity(UpdateManagerActivity.class,
				new Intent().putExtra("UpdateInfo", "是否更新无线厦门新版？")).setup().get();
		assertTrue(((TextView) activity.findViewById(R.id.msg_text)).getText().toString().contains("无线厦门3.1"));
	}
}
