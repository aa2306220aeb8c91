/*
 * Drives the article detail screen against the stub server that NewsTestBase starts before each
 * test. Each test builds the screen from an intent with an article id and a channel id, then polls
 * the main looper until the reply fills the views. It then acts on the screen and checks what the
 * stub's NewsService stored, which request was sent, or which screen was started. Logging in only
 * saves a user file, so it must happen before the activity is built. commentCountBadge builds the
 * same article three times, and the seen state must carry over between those builds.
 */
package com.drarenix.weather.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.NewsService;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends NewsTestBase {

	/** An article from a list row's intent; a comment sent; a favourite; its comments opened. */
	@Test
	public void articleShowsAndTakesCommentsAndFavourites() throws Exception {
		login("13800000001");
		// The channel id given as "hcid" comes back as "cid" in the intent for the comment list.
		Intent intent = new Intent().putExtra("id", "101").putExtra("hcid", "233");
		NewsDetailActivity3 a = Robolectric.buildActivity(NewsDetailActivity3.class, intent).setup().get();
		await(() -> "头条新闻第1条".equals(a.titleText.getText().toString()));
		assertEquals("3", ((TextView) a.findViewById(R.id.news_detail_comment_count_text)).getText().toString());

		// The click opens the send dialog, and getLatestDialog takes it as the newest one, so no
		// other dialog may open in between.
		a.findViewById(R.id.news_send_comment_view).performClick();
		Dialog send = ShadowDialog.getLatestDialog();
		((EditText) send.findViewById(R.id.news_send_comment_edit)).setText("说得对");
		send.findViewById(R.id.news_send_comment_btn).performClick();
		// Sending happens off the main thread, so the test polls the stub's stored comments
		// instead of the screen.
		await(() -> NewsService.current.comments.toString().contains("说得对"));

		a.toggleFavorite(0);
		// The stub stores a favourite as mobile|type|id, and type 1 marks an article.
		await(() -> NewsService.current.favorites.contains("13800000001|1|101"));

		a.findViewById(R.id.news_detail_show_comment_view).performClick();
		// Robolectric only records the started intent and does not launch the comment list.
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("101", comments.getStringExtra("fid"));
		assertEquals("233", comments.getStringExtra("cid"));
		assertTrue(comments.getIntExtra("isallowcomment", 0) == 1);
	}

	/** A banner opens its article without a channel id: the comment goes under the article's own channel. */
	@Test
	public void aCommentFromABannerGoesUnderTheArticlesChannel() throws Exception {
		login("13800000001");
		// An empty channel id, as a banner sends it, so the screen must take "233" from the
		// article's own reply.
		Intent intent = new Intent().putExtra("id", "101").putExtra("hcid", "");
		NewsDetailActivity3 a = Robolectric.buildActivity(NewsDetailActivity3.class, intent).setup().get();
		await(() -> "头条新闻第1条".equals(a.titleText.getText().toString()));
		a.submitComment(UserBean.getLoginUser(), "说得对");
		// last returns null until the stub has logged a request on that path.
		await(() -> last("/wxxm/comment_submit.json") != null);
		assertEquals("101", last("/wxxm/comment_submit.json").param("fid"));
		assertEquals("233", last("/wxxm/comment_submit.json").param("cid"));
	}

	/**
	 * The comment count badge: red while it holds comments not yet seen, grey once the comments
	 * were opened, and red again with the new count when others have commented since.
	 */
	@Test
	public void commentCountBadge() throws Exception {
		Intent intent = new Intent().putExtra("id", "102").putExtra("hcid", "233");
		// This comment is added before the screen is built, so the first count shown is 1.
		NewsService.current.comments.add(new JSONObject().put("id", "901").put("type", 1).put("cid", "233").put("fid", "102")
				.put("parentid", 0).put("mobile", "13800000002").put("content", "一").put("intime", "2026-12-16 11:00"));
		NewsDetailActivity3 a = Robolectric.buildActivity(NewsDetailActivity3.class, intent).setup().get();
		TextView count = (TextView) a.findViewById(R.id.news_detail_comment_count_text);
		await(() -> "1".equals(count.getText().toString()));
		assertEquals(R.drawable.number_tips_hdip, shadowOf(count.getBackground()).getCreatedFromResId());
		a.findViewById(R.id.news_detail_show_comment_view).performClick();
		// No wait is needed here: opening the comments changes the badge at once.
		assertEquals(R.drawable.number_tips_grey_hdip, shadowOf(count.getBackground()).getCreatedFromResId());

		NewsDetailActivity3 again = Robolectric.buildActivity(NewsDetailActivity3.class, intent).setup().get();
		TextView seen = (TextView) again.findViewById(R.id.news_detail_comment_count_text);
		// Waiting for the article request as well makes the check run after the reply, not on the
		// badge's first state.
		await(() -> "1".equals(seen.getText().toString()) && last("/wxxm/article.json") != null);
		assertEquals(R.drawable.number_tips_grey_hdip, shadowOf(seen.getBackground()).getCreatedFromResId());

		// A comment from another user raises the count to 2, which makes the badge red again.
		NewsService.current.comments.add(new JSONObject().put("id", "902").put("type", 1).put("cid", "233").put("fid", "102")
				.put("parentid", 0).put("mobile", "13800000003").put("content", "二").put("intime", "2026-12-16 12:00"));
		NewsDetailActivity3 later = Robolectric.buildActivity(NewsDetailActivity3.class, intent).setup().get();
		TextView fresh = (TextView) later.findViewById(R.id.news_detail_comment_count_text);
		await(() -> "2".equals(fresh.getText().toString()));
		assertEquals(R.drawable.number_tips_hdip, shadowOf(fresh.getBackground()).getCreatedFromResId());
	}
}
