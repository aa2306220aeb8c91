package com.drarenix.weather.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.comment.CommentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.NewsService;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends NewsTestBase {

	/** J5: an article from a list row's intent; a comment sent; a favourite; its comments opened. */
	@Test
	public void articleShowsAndTakesCommentsAndFavourites() throws Exception {
		login("13800000001");
		Intent intent = new Intent().putExtra("id", "101").putExtra("hcid", "233");
		NewsDetailActivity3 a = Robolectric.buildActivity(NewsDetailActivity3.class, intent).setup().get();
		await(() -> "头条新闻第1条".equals(a.titleText.getText().toString()));
		assertEquals("3", ((TextView) a.findViewById(R.id.news_detail_comment_count_text)).getText().toString());

		a.findViewById(R.id.news_send_comment_view).performClick();
		Dialog send = ShadowDialog.getLatestDialog();
		((EditText) send.findViewById(R.id.news_send_comment_edit)).setText("说得对");
		send.findViewById(R.id.news_send_comment_btn).performClick();
		await(() -> NewsService.current.comments.toString().contains("说得对"));

		a.toggleFavorite(0);
		await(() -> NewsService.current.favorites.contains("13800000001|1|101"));

		a.findViewById(R.id.news_detail_show_comment_view).performClick();
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("101", comments.getStringExtra("fid"));
		assertEquals("233", comments.getStringExtra("cid"));
		assertTrue(comments.getIntExtra("isallowcomment", 0) == 1);
	}
}
