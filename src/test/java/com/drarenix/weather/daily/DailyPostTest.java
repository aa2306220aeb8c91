/*
 * Checks the daily-post draft from the photo screen to the send. A captioned photo added on
 * DailyPostPicActivity is kept in the editdailylist draft file. DailyEditActivity then refuses a
 * post with no title, and then one whose content is blank. Only a complete post reaches
 * broke_submit, and sending it removes the draft file.
 */
package com.drarenix.weather.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.drarenix.weather.R;
import com.drarenix.weather.UgcTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DailyPostTest extends UgcTestBase {

	/** D2: the draft's photo stays while a post without a title is refused, and goes once sent. */
	@Test
	public void theDraftIsKeptUntilThePostIsSent() throws Exception {
		// The user is logged in before posting; the later send is checked only after this login.
		login("13800000009");
		DailyPostPicActivity pic = Robolectric.buildActivity(DailyPostPicActivity.class,
				new Intent().putExtra("fileName", photo("d.jpg", 1500))).setup().get();
		// Submitting the photo opens a caption dialog, and the caption typed there, "Dawn", goes
		// into the draft.
		pic.findViewById(R.id.post_photo_submit_view).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.news_send_comment_edit)).setText("Dawn");
		clickInDialog(R.id.news_send_comment_btn);
		assertTrue(new File(DATA + "editdailylist.drarenix22").exists());

		DailyEditActivity edit = Robolectric.buildActivity(DailyEditActivity.class, new Intent()).setup().get();
		// With one photo in the draft, the edit screen's grid holds two cells.
		assertEquals(2, ((GridView) edit.findViewById(R.id.people_gridView)).getAdapter().getCount());
		((EditText) edit.findViewById(R.id.people_content_edit)).setText("Boats at dawn.");
		edit.findViewById(R.id.people_submit_btn).performClick();
		// The refusal toast is posted to the main looper, so the looper is idled before the toast
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请填入标题", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.people_title_edit)).setText("Harbour");
		((EditText) edit.findViewById(R.id.people_content_edit)).setText(" ");
		edit.findViewById(R.id.people_submit_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请填入内容", ShadowToast.getTextOfLatestToast());
		// last returns null here because neither refusal sent a request, and the draft is still
		// kept.
		assertNull(last("/wxxm/broke_submit.json"));
		assertTrue(new File(DATA + "editdailylist.drarenix22").exists());

		((EditText) edit.findViewById(R.id.people_content_edit)).setText("Boats at dawn.");
		edit.findViewById(R.id.people_submit_btn).performClick();
		// A valid post is sent only after the confirm dialog's OK button is clicked.
		clickInDialog(R.id.login_again_ok_btn);
		await(edit::isFinishing);
		StubServer.Request sent = last("/wxxm/broke_submit.json");
		assertEquals("330", sent.param("cid"));
		// The photo's caption is sent as picremark0, the field for the first photo.
		assertEquals("Dawn", sent.param("picremark0"));
		assertFalse(new File(DATA + "editdailylist.drarenix22").exists());
	}
}
