/*
 * Tests the market screens against the stub server with the UgcTestBase helpers. The events list
 * opens a contest whose buttons lead to winners and suggestions. The winners list opens a notice,
 * the login prize shows linked text and refuses a second draw, and the top comments open their
 * article. Lists fill asynchronously, so rows are always fetched through row.
 */
package com.drarenix.weather.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.UgcTestBase;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.setting.SuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketTest extends UgcTestBase {

	/**
	 * Waits until the list has laid out the child at index headerCount + i and then returns it, so
	 * i counts rows after the headers. For example, with one header and i = 3, it waits for more
	 * than four children and returns child 4.
	 */
	private static View row(ListView list, int i) throws Exception {
		await(() -> list.getChildCount() > list.getHeaderViewsCount() + i);
		return list.getChildAt(list.getHeaderViewsCount() + i);
	}

	/** M1 and M4: the events; a finished contest's buttons open its winners and the suggestions. */
	@Test
	public void anEventsButtonsOpenItsWinnersAndTheSuggestions() throws Exception {
		MarketActivity market = Robolectric.buildActivity(MarketActivity.class, new Intent().putExtra("id", "20")
				.putExtra("title", "活动").putExtra("comments", 0).putExtra("url", "")).setup().get();
		ListView list = (ListView) market.findViewById(R.id.market_list);
		// The fourth event row is the finished contest, and it opens QuickspotActivity.
		row(list, 3).findViewById(R.id.market_list_content_view).performClick();
		Intent quick = shadowOf(market).getNextStartedActivity();
		assertEquals(QuickspotActivity.class.getName(), quick.getComponent().getClassName());

		QuickspotActivity spot = Robolectric.buildActivity(QuickspotActivity.class, quick).setup().get();
		GridView buttons = (GridView) spot.findViewById(R.id.quick_gridView);
		// The contest shows exactly two buttons: the winners button first and the suggestions
		// button second.
		await(() -> buttons.getChildCount() == 2);
		assertEquals("Winners", ((TextView) buttons.getChildAt(0)).getText().toString());
		buttons.getChildAt(0).performClick();
		Intent winners = shadowOf(spot).getNextStartedActivity();
		assertEquals(WinnerActivity.class.getName(), winners.getComponent().getClassName());
		// The contest's id, 601, is passed on to the winners screen as hcid.
		assertEquals("601", winners.getStringExtra("hcid"));
		buttons.getChildAt(1).performClick();
		assertEquals(SuggestionActivity.class.getName(), shadowOf(spot).getNextStartedActivity().getComponent().getClassName());
	}

	/** M5 and M6: the winners' notices of a contest, and one of them in full. */
	@Test
	public void theWinnersListOpensANotice() throws Exception {
		WinnerActivity winners = Robolectric.buildActivity(WinnerActivity.class,
				new Intent().putExtra("title", "中奖公告").putExtra("hcid", "601")).setup().get();
		ListView list = (ListView) winners.findViewById(R.id.winner_list);
		// row(list, 1) waits for two rows to exist before the texts are searched.
		row(list, 1);
		assertTrue(texts(list).contains("Quick shot: how to collect your prize"));
		row(list, 0).findViewById(R.id.news_list_content_view).performClick();
		Intent open = shadowOf(winners).getNextStartedActivity();
		assertEquals("8801", open.getStringExtra("id"));

		WinnerDetailActivity detail = Robolectric.buildActivity(WinnerDetailActivity.class, open).setup().get();
		await(() -> texts(detail.getWindow().getDecorView()).contains("Quick shot: the winners"));
	}

	/** M2: an event's text, its links opening inside the app; a second draw on one day is "already drawn". */
	@Test
	public void theLoginPrizeShowsItsTextWithInAppLinks() throws Exception {
		login("13800000001");
		LoginPrizeActivity prize = Robolectric.buildActivity(LoginPrizeActivity.class,
				new Intent().putExtra("id", "1").putExtra("title", "Log in for a prize")).setup().get();
		TextView info = (TextView) prize.findViewById(R.id.login_prize_info_text);
		await(() -> info.getText().toString().contains("red packet"));
		// The spans are read over the whole text, and exactly one link must exist. Its click
		// starts an activity inside the app that carries the link in its "url" extra.
		ClickableSpan[] links = ((Spannable) info.getText()).getSpans(0, info.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(info);
		assertEquals("http://203.0.113.10:8030/web/rules.html", shadowOf(prize).getNextStartedActivity().getStringExtra("url"));
		// Two draws in a row: each waits for the dialog's confirm button and closes it. After the
		// second draw, the dialog title says the prize was already taken.
		for (int draw = 0; draw < 2; draw++) {
			prize.findViewById(R.id.login_prize_btn).performClick();
			await(() -> "确定".equals(dialogText(R.id.login_again_ok_btn)));
			clickInDialog(R.id.login_again_ok_btn);
		}
		await(() -> "已抢过".equals(dialogText(R.id.login_again_title_text)));
	}

	private static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/** M3: the best comments under the event's header, the most liked first; one opens its article. */
	@Test
	public void theTopCommentsAreListed() throws Exception {
		MarketActivity market = Robolectric.buildActivity(MarketActivity.class, new Intent().putExtra("id", "20")
				.putExtra("title", "活动").putExtra("comments", 0).putExtra("url", "")).setup().get();
		// The second event row opens the top-comments screen.
		row((ListView) market.findViewById(R.id.market_list), 1).findViewById(R.id.market_list_content_view).performClick();
		TopCommentActivity top = Robolectric.buildActivity(TopCommentActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
		ListView list = (ListView) top.findViewById(R.id.top_comment_list);
		row(list, 1);
		assertTrue(texts(list).contains("The comments our readers liked most."));
		// Row 0 is the most-liked comment, and clicking it opens the article it belongs to.
		assertEquals("第一条评论，写得好", ((TextView) row(list, 0).findViewById(R.id.top_comment_list_content_text)).getText().toString());
		row(list, 0).findViewById(R.id.top_comment_content_view).performClick();
		NewsDetailActivity3 article = Robolectric.buildActivity(NewsDetailActivity3.class, shadowOf(top).getNextStartedActivity()).setup().get();
		await(() -> "头条新闻第1条".equals(((TextView) article.findViewById(R.id.news_detail_title_text)).getText().toString()));
	}
}
