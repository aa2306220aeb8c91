/*
 * Covers the photo wall, its featured tab, posting a photo, the upload size limit and a photo's
 * detail with votes, every test logged in first. The featured helper switches the wall to its
 * second tab and waits for two day groups; the wall test and the pull test both use it. Posting
 * runs the whole pick, crop and post chain by feeding activity results back to the wall, then
 * checks the uploaded length against the cropped file.
 */
package com.drarenix.weather.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.UgcTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends UgcTestBase {

	/** Ph1: the wall shows the photos of the rounds, a vote counts and shows at once; the featured page groups them by day. */
	@Test
	public void theWallShowsThePhotosAndCountsAVote() throws Exception {
		login("13800000009");
		HandyPhotoActivity wall = Robolectric.buildActivity(HandyPhotoActivity.class,
				new Intent().putExtra("title", "随手拍").putExtra("id", "24")).setup().get();
		// Waits first for four photos in the adapter, then below for four child views, since the
		// grid lays out its cells after the data arrives.
		await(() -> ((GridView) wall.findViewById(R.id.photo_wall_gridView)).getAdapter().getCount() == 4);
		GridView grid = (GridView) wall.findViewById(R.id.photo_wall_gridView);
		await(() -> grid.getChildCount() == 4);
		// newest first: 504, 503 (no votes yet), 502, 501
		grid.getChildAt(1).findViewById(R.id.photo_wall_grid_vote_view).performClick();
		await(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", ((TextView) grid.getChildAt(1).findViewById(R.id.photo_wall_grid_count_text)).getText().toString());
		assertEquals("503", last("/wxxm/paipai_vote.json").param("id"));

		featured(wall);
	}

	/** Opens the wall's featured tab and waits for its two groups. */
	private static android.widget.ExpandableListView featured(HandyPhotoActivity wall) throws Exception {
		// The wall's tab grid, in which position 1 is the featured tab.
		GridView tabs = (GridView) wall.findViewById(R.id.app_grid);
		// Child views exist only after layout, so the click waits for them.
		await(() -> tabs.getChildCount() > 1);
		tabs.performItemClick(tabs.getChildAt(1), 1, 0);
		android.widget.ExpandableListView featured = (android.widget.ExpandableListView) wall.findViewById(R.id.image_featured_expandableList);
		await(() -> featured.getExpandableListAdapter().getGroupCount() == 2);
		return featured;
	}

	/** Pulling the featured page down reloads its first page. */
	@Test
	public void pullingTheFeaturedPageDownReloadsItsFirstPage() throws Exception {
		login("13800000009");
		HandyPhotoActivity wall = Robolectric.buildActivity(HandyPhotoActivity.class,
				new Intent().putExtra("title", "随手拍").putExtra("id", "24")).setup().get();
		android.widget.ExpandableListView featured = featured(wall);
		// The request count before the pull, so exactly one new featured request can be waited
		// for.
		int before = count("/wxxm/paipai_toppic.json");
		android.view.View pull = wall.findViewById(R.id.image_featured_pullToRefreshView);
		// Down, a move 400 pixels down, then up: a full pull gesture on the refresh view.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 10, 400, 0));
		await(() -> count("/wxxm/paipai_toppic.json") == before + 1);
		// A pull reloads page 1, not the next page.
		assertEquals("1", last("/wxxm/paipai_toppic.json").param("page"));
		await(() -> featured.getExpandableListAdapter().getGroupCount() == 2);
	}

	/** Ph2: a picked photo is cropped, then posted with its caption; the replacement serves it back. */
	@Test
	public void aPickedAndCroppedPhotoIsPosted() throws Exception {
		login("13800000009");
		HandyPhotoActivity wall = Robolectric.buildActivity(HandyPhotoActivity.class,
				new Intent().putExtra("title", "随手拍").putExtra("id", "24")).setup().get();
		wall.findViewById(R.id.handy_photo_post_view).performClick();
		// Picks the gallery option; the pick request it starts is answered with a 4096-byte file.
		clickInDialog(R.id.dialog_pic_btn);
		Intent pick = shadowOf(wall).getNextStartedActivity();
		shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo("picked.jpg", 4096)))));
		Intent crop = shadowOf(wall).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop writes to the path in its output extra; 1000 bytes are written there before the
		// crop result is delivered.
		Uri out = crop.getParcelableExtra("output");
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			f.write(new byte[1000]);
		}
		// An OK crop result takes the wall straight on to the post screen.
		shadowOf(wall).receiveResult(crop, Activity.RESULT_OK, new Intent());
		Intent post = shadowOf(wall).getNextStartedActivity();
		assertEquals(PostPhotoActivity.class.getName(), post.getComponent().getClassName());

		PostPhotoActivity poster = Robolectric.buildActivity(PostPhotoActivity.class, post).setup().get();
		poster.findViewById(R.id.post_photo_submit_view).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.news_send_comment_edit)).setText("Lanterns");
		// Read before sending, so the cropped length can be matched against the uploaded file
		// part.
		long cropped = new File(AppConfig.cameraImagePath).length();
		clickInDialog(R.id.news_send_comment_btn);
		await(poster::isFinishing);
		assertEquals(cropped, last("/wxxm/paipai_uploadpic.json").files.get("file").length);

		MyPhotoActivity mine = Robolectric.buildActivity(MyPhotoActivity.class,
				new Intent().putExtra("isnome", 1).putExtra("mobile", "13800000009")).setup().get();
		// The user's own wall now lists the one uploaded photo, served back.
		await(() -> ((GridView) mine.findViewById(R.id.photo_wall_gridView)).getAdapter().getCount() == 1);
	}

	/** The 2 MB limit: a bigger photo is not sent. */
	@Test
	public void aPhotoOverTwoMegabytesIsNotSent() throws Exception {
		login("13800000009");
		// One byte over the limit, 2 * 1024 * 1024 + 1 = 2097153 bytes, written to the temp photo
		// path.
		try (FileOutputStream f = new FileOutputStream(AppConfig.tempPhotoPath)) {
			f.write(new byte[2 * 1024 * 1024 + 1]);
		}
		PostPhotoActivity poster = Robolectric.buildActivity(PostPhotoActivity.class, new Intent()).setup().get();
		poster.findViewById(R.id.post_photo_submit_view).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.news_send_comment_edit)).setText("Too big");
		clickInDialog(R.id.news_send_comment_btn);
		// The size check runs before any request, so the toast shows at once and no upload is
		// logged.
		assertEquals("您的文件大小超过2M，请压缩后再上传", ShadowToast.getTextOfLatestToast());
		assertNull(last("/wxxm/paipai_uploadpic.json"));
	}

	/** Ph4: a photo's detail with its votes; a second vote of the same user is not counted. */
	@Test
	public void aPhotoShowsItsVotesAndAUserVotesOnce() throws Exception {
		login("13800000009");
		ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class,
				new Intent().putExtra("id", "502").putExtra("imgtburl", "")).setup().get();
		TextView votes = (TextView) show.findViewById(R.id.show_image_vote_text);
		await(() -> "1".equals(votes.getText().toString()));
		assertEquals("Night market", ((TextView) show.findViewById(R.id.show_image_content_text)).getText().toString());
		show.findViewById(R.id.show_image_vote_view).performClick();
		// Photo 502 starts with one vote, and the first vote raises it to 2.
		await(() -> "2".equals(votes.getText().toString()));
		show.findViewById(R.id.show_image_vote_view).performClick();
		// The second vote is still sent, making two vote requests, and its refusal is shown as a
		// toast while the count stays at 2.
		await(() -> count("/wxxm/paipai_vote.json") == 2 && "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", votes.getText().toString());
		ShowImageActivity again = Robolectric.buildActivity(ShowImageActivity.class, new Intent().putExtra("id", "502")).setup().get();
		await(() -> "2".equals(((TextView) again.findViewById(R.id.show_image_vote_text)).getText().toString()));
		// A fresh detail screen shows the server now flags this user's vote.
		assertTrue(again.photoDetail.isvote.equals("1"));
	}
}
