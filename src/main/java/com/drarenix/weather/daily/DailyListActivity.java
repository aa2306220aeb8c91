/*
 * Shows a paged list of posts for category 330 and a badge with the comment count. It runs as a
 * child of a MainActivity, which it gets through getParent. loadNewsPage sends the page request
 * with code 0, requestCommentCount sends with code 555 and openPhoto downloads with code 56; all
 * of them post to handler. Pull-to-refresh and returning from the editor both reset the page to 1,
 * while load-more moves it forward. The comment count is kept in a static cache that
 * refreshHeader, the comment click and request 216 read and update. onResume loads the first page
 * when there is no adapter yet and rebuilds the views when the night-mode setting has changed.
 */
package com.drarenix.weather.daily;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.CommentCountBean;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.people.PeopleDetailActivity;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.widget.PhotoUrlBrowseActivity;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityResultListener;
import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.ImageDownloadThread;
import unnamed.ListActivityHandler;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.NewsListAdapter;
import unnamed.JsonRequestThread;
import unnamed.RetryClickListener2;
import unnamed.SharePopup2;
import unnamed.XListViewListener;

public class DailyListActivity extends BaseUmActivity implements View.OnClickListener, ActivityResultListener, XListViewListener {

	/**
	 * The 1-based page number sent as "page"; the loading dialog is shown only for page 1.
	 */
	public int page = 1;

	public XListView newsList;
	public NewsListAdapter newsAdapter;
	public View refreshView;
	View showCommentView;
	public TextView commentCountText;

	View localView, searchView, peopleView;
	TextView titleText;
	ImageView topImage;
	public SimpleNewData selectedNew;
	public LoadingDialog loadingDialog;

	MainActivity mainActivity;
	NewsChannelData channelData;
	/**
	 * The night-mode value last applied; it stays -1 when no read setting is stored.
	 */
	int nightMode = -1;

	private Handler handler = new ListActivityHandler(this);

	/**
	 * Static accessor that gives other classes the private handler.
	 */
	public static Handler getHandler(DailyListActivity activity) {
		return activity.handler;
	}

	/**
	 * The id 12 and type 1 match the fid and type that onClick passes to CommentListActivity; the
	 * count response is posted to handler with code 555.
	 */
	private void requestCommentCount() {
		List<Map<String, String>> argsList = new ArrayList<Map<String, String>>();

		Map<String, String> m0 = new HashMap<String, String>();
		m0.put("name", "id");
		m0.put("value", "12");
		argsList.add(m0);

		Map<String, String> m1 = new HashMap<String, String>();
		m1.put("name", "type");
		m1.put("value", "1");
		argsList.add(m1);

		UserBean userBean = UserBean.getLoginUser();
		if (userBean != null) {
			Map<String, String> m5 = new HashMap<String, String>();
			m5.put("name", "mobile");
			m5.put("value", userBean.mobile);
			argsList.add(m5);
		}
		new JsonRequestThread(this, CommentCountBean.class, "http://203.0.113.1:8030/wxxm/comment_amount.json", argsList, handler, 555).start();
	}

	/**
	 * The header takes its title from the selected channel, and its image only when that image is
	 * already cached. The badge is shown only when the cached count is above zero; a grey
	 * background means isRead is 1.
	 */
	public void refreshHeader() {
		channelData = mainActivity.slidingMenu.getSelectedChannelData();
		if (channelData != null) {
			titleText.setText(channelData.title);
			Bitmap newBitmap = ImageCache.getInstance().getBitmap(channelData.imgurl);
			if (newBitmap != null) {
				topImage.setImageBitmap(newBitmap);
			}
		}
		CommentCountBean countBean = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2one12");
		if (countBean != null && countBean.comments > 0) {
			commentCountText.setVisibility(View.VISIBLE);
			commentCountText.setText(countBean.comments + "");
			if (countBean.isRead == 1) {
				commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			} else {
				commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 44:
				resetPage();
				loadNewsPage();
				break;
			case 45:
				Logger.debug("onActivityResult", "onActivityResult  ON_RESULT_LOGIN");
				mainActivity.paused = true;
				break;
			case 216:
				int count = intent.getIntExtra("count", 0);
				CommentCountBean countBean = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2one12");
				if (countBean == null) {
					countBean = new CommentCountBean();
				}
				countBean.isRead = 1;
				commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				commentCountText.setVisibility(View.VISIBLE);
				countBean.comments = countBean.comments + count;
				countBean.save("/data/data/com.drarenix.weather/commentscount.drarenix2one12");
				commentCountText.setText(countBean.comments + "");
				break;
			}
		}
	}

	/**
	 * Each response gets a new adapter that replaces the old one, and load-more is turned on only
	 * after data has arrived.
	 */
	public void showNews(SimpleNewsBean response) {
		newsList.setPullLoadEnable(true);
		newsAdapter = new NewsListAdapter(this, response, this);
		newsList.setAdapter(newsAdapter);
	}

	/**
	 * A cached image opens straight in the browser; otherwise it is downloaded with code 56 while
	 * the loading dialog shows.
	 */
	public void openPhoto(String url) {
		Bitmap newBitmap = ImageCache.getInstance().getBitmap(url);
		if (newBitmap != null) {
			Intent intent = new Intent(this, PhotoUrlBrowseActivity.class);
			intent.putExtra("path", url);
			startActivity(intent);
		} else {
			loadingDialog.show();
			new ImageDownloadThread(handler, url, 56).start();
		}
	}

	public void resetPage() {
		page = 1;
	}

	/**
	 * Requests 10 posts per page; for example, after two load-mores from a fresh start, page is 3
	 * and "3" is sent.
	 */
	public void loadNewsPage() {
		if (page == 1) {
			loadingDialog.show();
		}
		List<Map<String, String>> argsList = new ArrayList<Map<String, String>>();

		Map<String, String> m2 = new HashMap<String, String>();
		m2.put("name", "num");
		m2.put("value", "10");
		argsList.add(m2);

		Map<String, String> m3 = new HashMap<String, String>();
		m3.put("name", "page");
		m3.put("value", page + "");
		argsList.add(m3);

		Map<String, String> m4 = new HashMap<String, String>();
		m4.put("name", "cid");
		m4.put("value", "330");
		argsList.add(m4);

		Map<String, String> m5 = new HashMap<String, String>();
		m5.put("name", "isall");
		m5.put("value", "1");
		argsList.add(m5);

		Map<String, String> m6 = new HashMap<String, String>();
		m6.put("name", "isShowAllContent");
		m6.put("value", "1");
		argsList.add(m6);

		UserBean userBean = UserBean.getLoginUser();
		if (userBean != null) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("name", "mobile");
			m.put("value", userBean.mobile);
			argsList.add(m);
		}

		new JsonRequestThread(this, SimpleNewsBean.class, "http://203.0.113.1:8030/wxxm/broke_list.json", argsList, handler, 0).start();
	}

	/**
	 * Views are looked up again on each call, which onResume needs after re-inflating. The people
	 * entry is hidden, and load-more stays off until showNews runs.
	 */
	public void initViews() {
		showCommentView = findViewById(R.id.show_comment_view);
		showCommentView.setOnClickListener(this);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);

		refreshView = findViewById(R.id.base_refresh_view);
		refreshView.setOnClickListener(new RetryClickListener2(this));
		refreshView.setVisibility(View.GONE);

		topImage = (ImageView) findViewById(R.id.news_top_img);
		titleText = (TextView) findViewById(R.id.news_title_text);
		localView = findViewById(R.id.news_local_view);
		searchView = findViewById(R.id.news_search_view);
		peopleView = findViewById(R.id.news_people_view);
		peopleView.setVisibility(View.GONE);
		localView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		peopleView.setOnClickListener(this);

		newsList = (XListView) findViewById(R.id.news_list);
		newsList.setXListViewListener(this);
		newsList.setPullLoadEnable(false);

		// The dialog uses the parent activity as its context, and the parent must be a
		// MainActivity or the cast fails.
		loadingDialog = new LoadingDialog(getParent());
		mainActivity = (MainActivity) getParent();
	}

	@Override
	public void onRefresh() {
		resetPage();
		loadNewsPage();
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request, so it names the next page to fetch.
		page++;
		loadNewsPage();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// The comment list opens through the parent under 216, and the cached count is marked read
		// right away, before the list returns.
		case R.id.show_comment_view: // 评论入口
			intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("cid", "0");
			intent.putExtra("fid", "12");
			intent.putExtra("type", "1");
			intent.putExtra("isallowcomment", "1");
			getParent().startActivityForResult(intent, 216);
			CommentCountBean countBean = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2one12");
			if (countBean != null) {
				countBean.isRead = 1;
				countBean.save("/data/data/com.drarenix.weather/commentscount.drarenix2one12");
			}
			commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			break;
		case R.id.news_local_view:
			mainActivity.updateTitleBar();
			break;
		case R.id.news_search_view:
			intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		// A post with special "1" and fid "0" opens as a topic; any other post opens its detail
		// page with the author's fields.
		case R.id.xm_weibo_list_title_text:
		case R.id.xm_weibo_list_content_view:
			SimpleNewData newData = (SimpleNewData) v.getTag();
			if (newData.special.equals("1") && newData.fid.equals("0")) {
				intent = new Intent(this, NewsTopicActivity.class);
				intent.putExtra("data", newData);
				startActivity(intent);
			} else {
				intent = new Intent(this, PeopleDetailActivity.class);
				intent.putExtra("id", newData.id);
				intent.putExtra("hcid", newData.hcid);
				intent.putExtra("username", newData.username);
				intent.putExtra("mobile", newData.mobile);
				intent.putExtra("avatarUrl", newData.iconurl);
				startActivity(intent);
			}
			break;
		// An image of "" or "null" counts as no image; otherwise the URL is shared only when its
		// bitmap is already cached.
		case R.id.xm_weibo_list_content_text:
			selectedNew = (SimpleNewData) v.getTag();
			String desc = selectedNew.title + "----" + selectedNew.content.trim();
			if (selectedNew.image.equals("") || selectedNew.image.equals("null")) {
				new SharePopup2(getParent(), selectedNew.title, selectedNew.id, selectedNew.hcid, desc, null, selectedNew.collectionurl).show(v);
			} else {
				Bitmap newBitmap = ImageCache.getInstance().getBitmap(selectedNew.image);
				new SharePopup2(getParent(), selectedNew.title, selectedNew.id, selectedNew.hcid, desc, newBitmap != null ? selectedNew.image : null, selectedNew.collectionurl).show(v);
			}
			break;
		case R.id.xm_weibo_list_img:
			selectedNew = (SimpleNewData) v.getTag();
			openPhoto(selectedNew.image);
			break;
		// Opens the editor through the parent under 44, so a successful post reloads this list.
		case R.id.news_banner_img:
		case R.id.news_people_view:
			intent = new Intent(this, DailyEditActivity.class);
			getParent().startActivityForResult(intent, 44);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NewsReadSetBean readBean = NewsReadSetBean.getInatance();
		if (readBean != null && readBean.isNightMode > 0) {
			setTheme(R.style.HotThemeNight);
			nightMode = readBean.isNightMode;
		} else {
			if (readBean != null) {
				nightMode = readBean.isNightMode;
			}
			setTheme(R.style.HotThemeDefault);
		}
		setContentView(R.layout.people_list_activity);
		initViews();
		refreshHeader();
		requestCommentCount();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Logger.debug("onMenuItemSelected", item.getItemId() + "  onMenuItemSelected");
		switch (item.getItemId()) {
		case 0:
			AppUtils.markAppOpened();
			getParent().finish();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time, so it always holds just the one exit item.
		menu.clear();
		menu.add(0, 0, 0, "退出");
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		NewsReadSetBean readBean = NewsReadSetBean.getInatance();
		if (readBean != null) {
			if (nightMode != readBean.isNightMode) {
				nightMode = readBean.isNightMode;
				if (readBean.isNightMode > 0) {
					setTheme(R.style.HotThemeNight);
				} else {
					setTheme(R.style.HotThemeDefault);
				}
				setContentView(R.layout.people_list_activity);
				initViews();
				if (newsAdapter != null) {
					refreshHeader();
					newsList.setAdapter(newsAdapter);
					newsList.setVisibility(View.VISIBLE);
				}
			}
		}
		if (newsAdapter == null) {
			resetPage();
			loadNewsPage();
		}
	}
}
