/*
 * Covers sending a report, keeping a camera shot across a rebuild, and reading one's own reports.
 * The first test captions a photo into a draft that a fresh edit screen then shows, sends the
 * report after a confirm, and checks the form, the file and that the draft file is deleted. The
 * second writes a shot at the path the edit screen chose, recreates the screen and delivers the
 * camera result. The third lists one user's reports, opens one, fetches its photo and shares it to
 * WeChat.
 */
package com.drarenix.weather.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.UgcTestBase;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PeopleReportTest extends UgcTestBase {

	/** P3: a photo with its caption goes into the draft, the report is sent with it, the draft goes. */
	@Test
	public void aReportIsSentWithItsPhotoAndTheDraftCleared() throws Exception {
		login("13800000009");
		// A 2048-byte photo; the same length is checked on the uploaded file part below.
		String file = photo("r.jpg", 2048);
		PeoplePostPicActivity pic = Robolectric.buildActivity(PeoplePostPicActivity.class,
				new Intent().putExtra("fileName", file)).setup().get();
		pic.findViewById(R.id.post_photo_submit_view).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.news_send_comment_edit)).setText("The bench");
		clickInDialog(R.id.news_send_comment_btn);
		// Sending the caption closes the photo screen at once; the photo is now held in the draft.
		assertTrue(pic.isFinishing());

		PeopleEditActivity edit = Robolectric.buildActivity(PeopleEditActivity.class, new Intent()).setup().get();
		// Two cells in a fresh edit screen's grid show the draft was read back.
		assertEquals(2, ((android.widget.GridView) edit.findViewById(R.id.people_gridView)).getAdapter().getCount());
		((EditText) edit.findViewById(R.id.people_title_edit)).setText("Broken bench");
		((EditText) edit.findViewById(R.id.people_content_edit)).setText("In the park by the lake.");
		edit.findViewById(R.id.people_submit_btn).performClick();
		// The submit asks for a confirmation first; the report is only sent after the OK.
		clickInDialog(R.id.login_again_ok_btn);
		await(edit::isFinishing);

		StubServer.Request sent = last("/wxxm/broke_submit.json");
		// The form carries the category id, and the first photo's caption and bytes under index 0.
		assertEquals("329", sent.param("cid"));
		assertEquals("The bench", sent.param("picremark0"));
		assertEquals(2048, sent.files.get("files0").length);
		// The draft file is deleted once the report is sent.
		assertFalse(new File(DATA + "editphotolist.drarenix22").exists());
	}

	/** P3: a photo taken while the screen was rebuilt still goes on to the crop. */
	@Test
	public void aPhotoTakenAcrossARebuildGoesOnToTheCrop() throws Exception {
		ActivityController<PeopleEditActivity> screen = Robolectric.buildActivity(PeopleEditActivity.class, new Intent()).setup();
		screen.get().showAvatarDialog();
		clickInDialog(R.id.dialog_photograph_btn);
		// The path is set when the camera option is picked; a small JPEG is written where the
		// camera would have saved it.
		File shot = new File(screen.get().photoPath);
		shot.getParentFile().mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Recreating destroys and rebuilds the activity, so the crop can only point at the shot if
		// the path survives the rebuild.
		PeopleEditActivity edit = screen.recreate().get();
		edit.onActivityResult(12, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(shot), crop.getData());
	}

	/** P4 then P2: "my reports" lists only mine; a row opens its detail with the photo served back. */
	@Test
	public void myReportsOpenTheirDetailWithThePhoto() throws Exception {
		login("13800000001");
		PeopleUserActivity mine = Robolectric.buildActivity(PeopleUserActivity.class, new Intent()).setup().get();
		await(() -> texts(mine.getWindow().getDecorView()).contains("Pothole on Hubin Road"));
		assertFalse(texts(mine.getWindow().getDecorView()).contains("Street lights out"));

		android.widget.ListView list = (android.widget.ListView) mine.findViewById(R.id.people_user_list);
		// Skips the list's header views to reach the first report row.
		android.view.View row = list.getChildAt(list.getHeaderViewsCount());
		row.findViewById(R.id.news_list_content_view).performClick();
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals("9001", open.getStringExtra("id"));

		PeopleDetailActivity detail = Robolectric.buildActivity(PeopleDetailActivity.class, open).setup().get();
		ShadowWebView web = shadowOf((android.webkit.WebView) detail.findViewById(R.id.new_detail_content_text));
		await(() -> web.getLastLoadDataWithBaseURL() != null);
		String html = web.getLastLoadDataWithBaseURL().data;
		// Cuts the image URL out of the loaded HTML, from just after the first src=" to the end of
		// the first .png.
		String img = html.substring(html.indexOf("src=\"") + 5, html.indexOf(".png") + 4);
		try (InputStream in = new URL(img).openStream()) {
			// 0x89 is the first byte of the PNG signature, so the served file is a PNG.
			assertEquals(0x89, in.read());
		}
		assertTrue(texts(detail.getWindow().getDecorView()).contains("Pothole on Hubin Road"));
		detail.findViewById(R.id.news_detail_share_view).performClick();
		clickInDialog(R.id.share_wx_friend_view);
		// The share sends a web page object whose URL ends in the report's id.
		assertEquals("http://wap.example/wxxm/9001", ((WXWebpageObject) ((SendMessageToWX.Req) WXAPIFactory.lastReq).message.mediaObject).webpageUrl);
	}
}
