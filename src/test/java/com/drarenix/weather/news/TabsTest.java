package com.drarenix.weather.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.RealTabHost;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.circle.XMCircleActivity;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.hot.HotActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.BaoPingDialog;

/** The news and hot tabs inside the tab host, on the channel that the sliding menu selects. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.Host.class, RealTabHost.Spec.class, RealTabHost.Group.class, RealTabHost.Tabs.class })
public class TabsTest extends NewsTestBase {

	private static Activity tab(int channel) throws Exception {
		SlidingMenuActivity frame = Robolectric.buildActivity(SlidingMenuActivity.class, new Intent().putExtra("index", 1)).setup().get();
		await(() -> frame.mainActivity != null && frame.channelAdapter != null);
		frame.selectedChannel = channel;
		MainActivity tabs = frame.mainActivity;
		tabs.findViewById(R.id.main_tab_but_1).performClick();
		return tabs.getCurrentActivity();
	}

	/** The channel's news; the daily prize prompt for a user not logged in; a row opens its article. */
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

	/** The news tab keeps its channel's title and image once the banners rebuild its layout. */
	@Test
	public void newsTabKeepsItsTitleWithBanners() throws Exception {
		NewsActivity news = (NewsActivity) tab(0);
		await(() -> news.headerView != null && texts(news.listView).contains("头条新闻第1条"));
		assertEquals("头条", news.titleText.getText().toString());
	}

	/** A logged-in user not known to have the aquarius service is checked: one without it gets the BaoPing dialog, one with it not. */
	@Test
	public void aquariusCheck() throws Exception {
		UserBean user = new UserBean();
		user.mobile = "13800000003";
		user.save(UserBean.FILE_CACHE_LOGIN);
		tab(0);
		await(() -> baoPings() == 1);
		user.mobile = "13800000001"; // has the service, though his login file doesn't say so
		user.save(UserBean.FILE_CACHE_LOGIN);
		tab(0);
		await(() -> "13800000001".equals(last("/wxxm/aquarius_check.json").param("mobile")));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, baoPings());
	}

	private static long baoPings() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BaoPingDialog).count();
	}

	/** The hot tab lists the hot topics with their votes. */
	@Test
	public void hotTab() throws Exception {
		HotActivity hot = (HotActivity) tab(5);
		await(() -> texts(hot.getWindow().getDecorView()).contains("热点话题1：是否支持限行"));
	}

	/** A hot list the server refuses shows the server's message. */
	@Test
	public void hotTabShowsTheRefusal() throws Exception {
		server.route("/wxxm/hot_list.json", r -> StubServer.Reply.json(new JSONObject().put("code", 1002).put("result", "暂无热点话题")));
		tab(5);
		await(() -> "暂无热点话题".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The circle channel's tab lists the feeds. */
	@Test
	public void circleTab() throws Exception {
		XMCircleActivity circle = (XMCircleActivity) tab(4);
		await(() -> texts(circle.listView).contains("交警微博"));
	}
}
