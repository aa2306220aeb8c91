/*
 * Runs two flows from settings on the UserTestBase helpers. The update check first compares
 * against the installed package info, which Robolectric lets the test lower to version code 0 and
 * name 0.9, so the server's 1.0 becomes newer. The offered download is then routed to a 500 status
 * to check the failure path. The photo test walks the camera, crop and caption screens by
 * answering each started-for-result intent by hand and writing a small JPEG wherever an intent
 * asks for output. It ends by checking the feedback JSON that the user service received and
 * fetching the uploaded picture back from the server.
 */
package com.drarenix.weather.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.user.UserTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;
import stubserver.UserService;
import unnamed.AppConfig;

/** The update check from settings, and feedback sent with a photo. */
@RunWith(RobolectricTestRunner.class)
public class SettingUpdateAndPhotosTest extends UserTestBase {

	@Test
	public void theUpdateCheckSaysUpToDateOrOffersTheNewerVersion() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_check_update_view).performClick();
		// With the installed version equal to the server's, the check only shows a toast and the
		// current version text.
		waitForToast("当前版本已是最新版本");
		assertEquals("当前版本：1.0", ((TextView) settings.findViewById(R.id.setting_check_update_text)).getText().toString());

		// The package info is changed in place, and the next check reads the changed values with
		// no reinstall.
		android.content.pm.PackageInfo installed = shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName());
		installed.versionCode = 0;
		installed.versionName = "0.9";
		settings.findViewById(R.id.setting_check_update_view).performClick();
		waitFor(() -> "发现新版本：1.0".equals(((TextView) settings.findViewById(R.id.setting_check_update_text)).getText().toString()));
		// The dialog text names both the installed 0.9 and the server's 1.0, so it shows which
		// info the comparison used.
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_text)).getText().toString()
				.startsWith("尊敬的用户，您目前使用的版本为0.9版，当前最新版本为无线厦门1.0版"));

		// a download that fails takes its notification away and says so
		server.route("/files/wxxm.apk", r -> StubServer.Reply.status(500));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitForToast(settings.getString(R.string.net_exc));
		// No notification left means the failed download removed the notification it had posted.
		assertEquals(0, shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	private static void writePicture(String path) throws Exception {
		// The folder the app named may not exist yet, so its parents are made first. A 40 by 30
		// JPEG at quality 90 gives a real, decodable image at that path.
		new File(path).getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void aPhotoTakenForFeedbackReachesTheServerWithItsRemark() throws Exception {
		loginAs("13800000001", "abc123");
		// Storage is marked mounted because the capture output is a file path that the test writes
		// to itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With the kept photo list deleted the grid starts fresh, and position 0 is the cell that
		// opens the photo dialog.
		new File("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22").delete();
		SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		GridView grid = (GridView) suggestion.findViewById(R.id.suggestion_gridView);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.people_edit_grid_item_view).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photograph_btn).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(suggestion).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The test acts as the camera app: it writes the picture to the output Uri that the app
		// put in the capture intent, then returns RESULT_OK.
		writePicture(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shadowOf(suggestion).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// A successful capture makes the screen start a crop, whose output Uri comes from the
		// extra named output.
		ShadowActivity.IntentForResult crop = shadowOf(suggestion).getNextStartedActivityForResult();
		writePicture(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		shadowOf(suggestion).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		ShadowActivity.IntentForResult post = shadowOf(suggestion).getNextStartedActivityForResult();
		SuggestionPostPicActivity pic = Robolectric.buildActivity(SuggestionPostPicActivity.class, post.intent).setup().get();
		// Sending from the caption screen finishes it with a result code, and that code is passed
		// back to the suggestion screen as the result of its request.
		pic.findViewById(R.id.join_send_comment_btn_loca).performClick();
		assertTrue(pic.isFinishing());
		shadowOf(suggestion).receiveResult(post.intent, shadowOf(pic).getResultCode(), null);
		// The grid count rises to 2 once the captioned photo is added.
		assertEquals(2, grid.getAdapter().getCount());

		type(suggestion, R.id.suggestion_edit, "截图里的天气图标不对");
		suggestion.findViewById(R.id.suggestion_btn).performClick();
		waitFor(suggestion::isFinishing);
		// The user service appends each feedback it receives, so the last entry is the one just
		// sent.
		JSONObject sent = UserService.FEEDBACK.get(UserService.FEEDBACK.size() - 1);
		assertTrue(sent.getString("content").startsWith("截图里的天气图标不对"));
		JSONObject photo = sent.getJSONArray("pics").getJSONObject(0);
		assertEquals("1", photo.getString("remark"));
		try (InputStream served = new URL(AppConfig.serverUrl(photo.getString("url"))).openStream()) {
			// The fetched file must be as long as the cropped picture on disk, which shows the
			// upload reached the server whole.
			assertEquals(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).length(), served.readAllBytes().length);
		}
	}
}
