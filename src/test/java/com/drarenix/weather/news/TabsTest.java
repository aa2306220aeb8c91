package com.drarenix.weather.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.hot.HotActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.NewsService;
import unnamed.BaoPingDialog;

/** The news and hot tabs inside the tab host, on the channel that the sliding menu selects. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends NewsTestBase {

	private static Activity tab(int channel) throws Exception {
		SlidingMenuActivity frame = Robolectric.buildActivity(SlidingMenuActivity.class, new Intent().putExtra("index", 1)).setup().get();
		await(() -> frame.mainActivity != null && frame.channelAdapter != null);
		frame.selectedChannel = channel;
		MainActivity tabs = frame.mainActivity;
		tabs.findViewById(R.id.main_tab_but_1).performClick();
		return tabs.getCurrentActivity();
	}

	private static int titleColor(NewsActivity news, int row) {
		return ((TextView) news.newsAdapter.getView(row, null, news.listView).findViewById(R.id.news_list_title_text)).getCurrentTextColor();
	}

	/** J1, J2: the channel's news; the daily prize prompt for a user not logged in; a row opens its article. */
	@Test
	public void newsTab() throws Exception {
		NewsActivity news = (NewsActivity) tab(0);
		await(() -> texts(news.listView).contains("头条新闻第1条"));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.login_again_title_text) != null);
		news.newsAdapter.getView(0, null, news.listView).findViewById(R.id.news_list_content_view).performClick();
		Intent article = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetailActivity3.class.getName(), article.getComponent().getClassName());
		assertEquals("101", article.getStringExtra("id"));
	}

	/**
	 * Rules of the news list: a row once opened is drawn read, also in a list built again; load-more
	 * drops the rows that a newer article pushed from page 1 onto page 2.
	 */
	@Test
	public void readMarksAndLoadMoreDeduplication() throws Exception {
		NewsActivity news = (NewsActivity) tab(0);
		await(() -> news.newsAdapter != null && news.newsAdapter.getCount() == 10);
		int unread = titleColor(news, 1);
		news.newsAdapter.getView(1, null, news.listView).findViewById(R.id.news_list_content_view).performClick();
		assertEquals(news.getResources().getColor(R.color.color_8), titleColor(news, 1));
		assertEquals(news.getResources().getColor(R.color.color_4), unread);

		NewsService.current.articles.add(0, new JSONObject(NewsService.current.articles.get(0).toString()).put("id", "199").put("title", "最新新闻"));
		news.onLoadMore();
		await(() -> news.newsAdapter.getCount() > 10);
		assertEquals(15, news.newsAdapter.getCount());
		assertEquals(1, texts(news.listView).split("头条新闻第10条\n", -1).length - 1);

		news.onRefresh();
		await(() -> texts(news.listView).contains("最新新闻"));
		assertEquals(news.getResources().getColor(R.color.color_8), titleColor(news, 2));
	}

	/** J3: a logged-in user without the aquarius service gets the BaoPing dialog. */
	@Test
	public void aquariusCheck() throws Exception {
		UserBean user = new UserBean();
		user.mobile = "13800000001";
		user.save(UserBean.FILE_CACHE_LOGIN);
		tab(0);
		await(() -> ShadowDialog.getLatestDialog() instanceof BaoPingDialog);
	}

	/** J7: the hot tab lists the hot topics with their votes. */
	@Test
	public void hotTab() throws Exception {
		HotActivity hot = (HotActivity) tab(5);
		await(() -> texts(hot.getWindow().getDecorView()).contains("热点话题1：是否支持限行"));
	}
}
