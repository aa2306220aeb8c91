package com.drarenix.weather.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.UgcTestBase;
import com.drarenix.weather.bean.NewsDetailBean;
import com.drarenix.weather.comment.CommentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.NewsService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DailyDetailTest extends UgcTestBase {

	/** Post 9003 opened with the extras of the daily list's row (no cached copy), once its body shows. */
	private static DailyDetailActivity open() throws Exception {
		new File(DATA + "newDetail323.drarenix29003").delete();
		Intent open = new Intent().putExtra("id", "9003").putExtra("hcid", "330").putExtra("username", "Chen")
				.putExtra("mobile", "13800000002").putExtra("avatarUrl", "/img/avatar_chen.png");
		DailyDetailActivity detail = Robolectric.buildActivity(DailyDetailActivity.class, open).setup().get();
		await(() -> html(detail) != null);
		return detail;
	}

	/** The body last loaded into the screen's (current) web view. */
	private static String html(DailyDetailActivity detail) {
		return shadowOf((WebView) detail.findViewById(R.id.new_detail_content_text)).getLastLoadDataWithBaseURL().data;
	}

	/** Clicks an entry of the popup shown last (the settings menu, a comment's actions). */
	private static void clickInPopup(int id) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** D3: a daily post opened with the extras of the daily list's row shows its text and photo; a comment reaches the replacement. */
	@Test
	public void showsThePostAndSendsAComment() throws Exception {
		login("13800000009");
		DailyDetailActivity detail = open();
		assertTrue(html(detail).contains("/img/daily_harbour.png"));
		assertTrue(texts(detail.getWindow().getDecorView()).contains("Morning at the harbour"));

		detail.findViewById(R.id.news_send_comment_btn_loca).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.news_send_comment_edit)).setText("Lovely light");
		clickInDialog(R.id.news_send_comment_btn);
		await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		StubServer.Request sent = last("/wxxm/comment_submit.json");
		assertEquals("9003", sent.param("fid"));
		assertEquals("330", sent.param("cid"));
		assertEquals("Lovely light", sent.param("content"));

		// D3 likes: the post's comments open in the comment list, where a like shows the praise dialog.
		detail.findViewById(R.id.news_detail_show_comment_view).performClick();
		CommentListActivity comments = Robolectric.buildActivity(CommentListActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		await(() -> texts(comments.getWindow().getDecorView()).contains("Lovely light"));
		ListView list = (ListView) comments.findViewById(R.id.comment_last_list);
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.comment_group_list_content_view).performClick();
		clickInPopup(R.id.comment_pop_applaud_view);
		await(() -> comments.praiseDialog != null && comments.praiseDialog.isShowing());
		assertTrue(NewsService.current.comments.toString().contains("\"lauds\":1"));
	}

	/** D3 read settings: a larger font and the night theme (the screen re-inflated) are kept for the next post opened. */
	@Test
	public void readSettingsChangeTheBodyAndAreKept() throws Exception {
		new File(DATA + "readset.drarenix2").delete();
		DailyDetailActivity detail = open();
		assertTrue(html(detail).contains("font-size:15px"));
		detail.findViewById(R.id.new_detail_set).performClick();
		clickInPopup(R.id.news_set_pop_read_setting);
		clickInDialog(R.id.news_readset_big_btn);
		assertTrue(html(detail).contains("font-size:17px"));
		View before = detail.findViewById(R.id.new_detail_content_text);
		clickInDialog(R.id.news_readset_night_btn);
		assertFalse(before == detail.findViewById(R.id.new_detail_content_text));
		assertTrue(html(detail).contains("background:#000000;color:#777777;font-size:17px"));
		clickInDialog(R.id.news_readset_ok_btn);

		String again = html(open());
		new File(DATA + "readset.drarenix2").delete();
		assertTrue(again.contains("background:#000000;color:#777777;font-size:17px"));
	}

	/** D3 favourite: stored for the user by the replacement and in the post's cached copy, shown when reopened; a click there cancels it. */
	@Test
	public void favouriteIsStoredAndCancelled() throws Exception {
		login("13800000009");
		DailyDetailActivity detail = open();
		detail.findViewById(R.id.new_detail_set).performClick();
		clickInPopup(R.id.news_set_pop_fav);
		await(() -> NewsService.current.favorites.contains("13800000009|1|9003") && !detail.loadingDialog.isShowing());
		assertEquals(1, ((NewsDetailBean) NewsDetailBean.getStaticCache(DATA + "newDetail323.drarenix29003")).isfavorites);

		DailyDetailActivity again = open();
		again.findViewById(R.id.new_detail_set).performClick();
		ImageView icon = (ImageView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.news_set_pop_fav_img);
		assertEquals(R.drawable.ic_top_fav_focus, shadowOf(icon.getDrawable()).getCreatedFromResId());
		clickInPopup(R.id.news_set_pop_fav);
		await(() -> NewsService.current.favorites.isEmpty() && !again.loadingDialog.isShowing());
		assertEquals(0, ((NewsDetailBean) NewsDetailBean.getStaticCache(DATA + "newDetail323.drarenix29003")).isfavorites);
	}

	/** D3 share: the share sheet's "more" hands the post's title, link text and photo to the system's chooser. */
	@Test
	public void shareHandsThePostToTheChooser() throws Exception {
		DailyDetailActivity detail = open();
		await(() -> new File(DATA + "shareInfo.drarenix34").exists());
		detail.findViewById(R.id.news_detail_share_view).performClick();
		clickInDialog(R.id.share_more_view);
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Morning at the harbour,详细信息可访问"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("推荐给你！"));
	}

	/** D3 swipe: left opens the previous post (9004), again says there is none; right comes back. */
	@Test
	public void swipesOpenThePreviousAndNextPost() throws Exception {
		DailyDetailActivity detail = open();
		swipe(detail, -200);
		await(() -> "A cat on the stairs".equals(detail.titleText.getText().toString()));
		swipe(detail, -200);
		await(() -> "没有上一条新闻".equals(ShadowToast.getTextOfLatestToast()));
		swipe(detail, 200);
		await(() -> "Morning at the harbour".equals(detail.titleText.getText().toString()));
	}

	private static void swipe(DailyDetailActivity detail, int dx) {
		View web = detail.findViewById(R.id.new_detail_content_text);
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 300 + dx, 100, 0));
	}
}
