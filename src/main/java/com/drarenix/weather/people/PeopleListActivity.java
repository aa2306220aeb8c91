/*
 * Shows a paged list of reports inside the parent MainActivity, under a header for the channel
 * selected in the parent's sliding menu, with a badge for the comment count. onCreate sets the
 * theme, finds the views, fills the header and requests the comment count, and onResume loads the
 * first page while there is no adapter. Requests run on JsonRequestThread and post their results
 * to handler with what codes 0 and 555. The page counter is shared by onRefresh, onLoadMore and
 * loadPage, and the cached comment-count file is shared by updateHeader, onClick and
 * onActivityResult.
 */
package com.drarenix.weather.people;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityResultListener;
import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.Logger;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.PeopleListAdapter;
import unnamed.PeopleListHandler;
import unnamed.PeopleListRetryListener;
import unnamed.XListViewListener;

public class PeopleListActivity extends BaseUmActivity implements
		View.OnClickListener, ActivityResultListener, XListViewListener {

	/**
	 * Bound to this activity; getHandler lets other classes post to the same handler the request
	 * threads report to.
	 */
	private Handler handler = new PeopleListHandler(this);

	public PeopleListAdapter adapter;
	/**
	 * One-based page index; resetPage sets it to 1 for a fresh load and onLoadMore increments it
	 * before each further request.
	 */
	public int page = 1;
	public LoadingDialog loadingDialog;
	public XListView listView;
	public View refreshView;
	public TextView commentCountText;

	TextView titleText;
	NewsChannelData channelData;
	ImageView bannerImage;
	View localView;
	View searchView;
	View peopleView;
	View headerView;
	ImageView topImage;
	View showCommentView;
	/**
	 * -1 until onCreate reads the saved setting, so onResume can tell whether night mode changed
	 * while this screen was away.
	 */
	int nightMode = -1;

	MainActivity mainActivity;

	public static Handler getHandler(PeopleListActivity activity) {
		return activity.handler;
	}

	/**
	 * Builds the request as a list of name/value maps; the mobile entry is added only when a user
	 * is logged in, and the reply is posted to handler with what 555.
	 */
	private void loadCommentCount() {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "id");
		map.put("value", "40");
		list.add(map);

		map = new HashMap<String, String>();
		map.put("name", "type");
		map.put("value", "2");
		list.add(map);

		UserBean bean = UserBean.getLoginUser();
		if (bean != null) {
			map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", bean.mobile);
			list.add(map);
		}

		new JsonRequestThread(this, CommentCountBean.class, "http://203.0.113.10:8030/wxxm/comment_amount.json", list, handler, 555).start();
	}
	
	/**
	 * The banner image is set only if it is already in ImageCache, and nothing is downloaded here.
	 * The badge is touched only when the cached count is above zero; with a count of 0 its
	 * visibility is left as the layout has it.
	 */
	public void updateHeader() {
		channelData = mainActivity.slidingMenu.getSelectedChannelData();
		if (channelData != null) {
			titleText.setText(channelData.title);
		
			Bitmap bitmap = ImageCache.getInstance().getBitmap(channelData.imgurl);
			if (bitmap != null) {
				topImage.setImageBitmap(bitmap);
			}
		}
		
		CommentCountBean bean = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix240");
		if (bean != null && bean.comments > 0) {
			commentCountText.setVisibility(View.VISIBLE);
			commentCountText.setText(bean.comments + "");
			if (bean.isRead == 1) {
				commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			} else {
				commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
			}
		}
	}

	// 处理onActivityResult结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// 34 is the request code onClick uses to open PeopleEditActivity; after a successful edit
		// the list reloads from page 1.
		case 34:
			resetPage();
			loadPage();
			break;
		case 35:
			Logger.log("onActivityResult", "onActivityResult " + " ON_RESULT_LOGIN");
			mainActivity.paused = true;
			break;
		// 216 is the request code for CommentListActivity. The returned count, 0 if the extra is
		// absent, is added to the cached total, which is marked read and saved. For example, a
		// cached 5 plus a returned 2 shows a grey badge reading 7.
		case 216:
			int commentCount = intent.getIntExtra("count", 0);
			CommentCountBean bean = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix240");
			if (bean == null) {
				bean = new CommentCountBean();
			}
			bean.isRead = 1;
			commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			commentCountText.setVisibility(View.VISIBLE);
			bean.comments += commentCount;
			bean.save("/data/data/com.drarenix.weather/commentscount.drarenix240");
			commentCountText.setText(bean.comments + "");
			break;
		}
	}

	// 显示爆料列表
	public void bindList(SimpleNewsBean bean) {
		// Load-more stays disabled from initViews until the first data arrives; each call replaces
		// the adapter with a new one for the given bean.
		listView.setPullLoadEnable(true);
		adapter = new PeopleListAdapter(this, bean, this);
		listView.setAdapter(adapter);
	}

	public void resetPage() {
		page = 1;
	}

	public void loadPage() {
		// Only the first page shows the blocking dialog, so pull-to-load-more does not cover the
		// screen.
		if (page == 1) {
			loadingDialog.show();
		}

		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "num");
		// After two onLoadMore calls page is 3, so the request asks for items 21 to 30.
		map.put("value", "10"); // 每页里新闻条数
		list.add(map);

		map = new HashMap<String, String>();
		map.put("name", "page");
		map.put("value", page + ""); // 第几页
		list.add(map);

		map = new HashMap<String, String>();
		map.put("name", "cid");
		map.put("value", "329"); // 栏目id
		list.add(map);
		
		map = new HashMap<String, String>();
		map.put("name", "isall");
		map.put("value", "1");
		list.add(map);

		UserBean bean = UserBean.getLoginUser();
		if (bean != null) {
			map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", bean.mobile);
			list.add(map);
		}

		new JsonRequestThread(this, SimpleNewsBean.class, "http://203.0.113.10:8030/wxxm/broke_list.json", list, handler, 0).start();
	}

	/**
	 * Runs again from onResume after setContentView, so every view reference is looked up anew.
	 * The cast assumes this activity is hosted by MainActivity; any other parent would throw
	 * ClassCastException.
	 */
	public void initViews() {
		// 评论
		showCommentView = findViewById(R.id.show_comment_view);
		showCommentView.setOnClickListener(this);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);
		
		// 访问失败提示
		refreshView = findViewById(R.id.base_refresh_view);
		refreshView.setOnClickListener(new PeopleListRetryListener(this));
		refreshView.setVisibility(View.GONE);

		topImage = (ImageView) findViewById(R.id.news_top_img);
		titleText = (TextView) findViewById(R.id.news_title_text);
		localView = findViewById(R.id.news_local_view);
		searchView = findViewById(R.id.news_search_view);
		peopleView = findViewById(R.id.news_people_view);
		localView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		peopleView.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.news_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);

		loadingDialog = new LoadingDialog(this.getParent());

		mainActivity = (MainActivity) this.getParent();

		// onResume clears headerView before calling, so the newly inflated list gets its own
		// header instead of reusing the old one.
		if (headerView == null) {
			headerView = LayoutInflater.from(this).inflate(R.layout.news_activity_header_pic, null);
			bannerImage = (ImageView) headerView.findViewById(R.id.news_banner_img);
			bannerImage.setOnClickListener(this);
			listView.addHeaderView(headerView);
		}

		// The list stays hidden and empty until data is bound.
		listView.setAdapter(null);
		listView.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		resetPage();
		loadPage();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Marks the cached count read and greys the badge as soon as the list is opened, before
		// any result returns.
		case R.id.show_comment_view:
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("cid", "0");  // 栏目id
			intent.putExtra("fid", "40");
			intent.putExtra("type", "2");
			intent.putExtra("isallowcomment", "1"); // 是否允许发评论
			// Started through the parent with code 216, matching the case in onActivityResult.
			this.getParent().startActivityForResult(intent, 216);
			
			CommentCountBean bean = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix240");
			if (bean != null) {
				bean.isRead = 1;
				bean.save("/data/data/com.drarenix.weather/commentscount.drarenix240");
			}
			commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			break;
		case R.id.news_local_view:
			mainActivity.updateTitleBar();
			break;
		case R.id.news_search_view:
			Intent intent2 = new Intent(this, SearchActivity.class);
			startActivity(intent2);
			break;
		// The banner and the people entry both open the editor with code 34.
		case R.id.news_banner_img:
		case R.id.news_people_view:
			Intent intent1 = new Intent(this, PeopleEditActivity.class);
			this.getParent().startActivityForResult(intent1, 34);
			break;
		// Row views carry their SimpleNewData in the tag. A row with special "1" and fid "0" opens
		// the topic screen; every other row opens the detail screen.
		case R.id.news_list_content_view:
			SimpleNewData data = (SimpleNewData) v.getTag();

			if (data.special.equals("1") && data.fid.equals("0")) {
				Intent intent5 = new Intent(this, NewsTopicActivity.class);
				intent5.putExtra("data", data);
				startActivity(intent5);
				break;
			}
			
			Intent intent4 = new Intent(this, PeopleDetailActivity.class);
			intent4.putExtra("id", data.id);
			intent4.putExtra("hcid", data.hcid);
			intent4.putExtra("username", data.username);
			intent4.putExtra("mobile", data.mobile);
			intent4.putExtra("avatarUrl", data.iconurl);
			startActivity(intent4);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NewsReadSetBean readSetBean = NewsReadSetBean.getInatance();
		// Any value above zero means night mode. nightMode is recorded in both branches so
		// onResume compares against the theme actually applied.
		if (readSetBean != null && readSetBean.isNightMode > 0) {
			setTheme(R.style.BrowserThemeNight);
			nightMode = readSetBean.isNightMode;
		} else {
			setTheme(R.style.BrowserThemeDefault);
			if (readSetBean != null) {
				nightMode = readSetBean.isNightMode;
			}
		}

		setContentView(R.layout.people_list_activity);

		initViews();
		
		updateHeader();

		loadCommentCount();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back key down this returns false without calling super, so this activity's default
		// back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Logger.log("onMenuItemSelected", item.getItemId() + "  onMenuItemSelected");
		switch (item.getItemId()) {
		// Item 0 is the exit entry added in onPrepareOptionsMenu; it finishes the parent rather
		// than this child.
		case 0:
			AppUtils.markAppOpened();
			getParent().finish();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first stops the exit item from being added again each time the menu is
		// prepared.
		menu.clear();
		menu.add(0, 0, Menu.NONE, "退出");
		return super.onPrepareOptionsMenu(menu);
	}

	public void onResume() {
		super.onResume();

		NewsReadSetBean readSetBean = NewsReadSetBean.getInatance();
		// When the setting changed, the layout is inflated again under the new theme. Views are
		// re-found, and any existing adapter is reattached so the loaded pages survive the switch.
		if (readSetBean != null && nightMode != readSetBean.isNightMode) {
			nightMode = readSetBean.isNightMode;
			if (readSetBean.isNightMode > 0) {
				setTheme(R.style.BrowserThemeNight);
			} else {
				setTheme(R.style.BrowserThemeDefault);
			}

			setContentView(R.layout.people_list_activity);

			headerView = null;
			initViews();

			if (adapter != null) {
				updateHeader();
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
			}
		}

		// True on the first resume after onCreate, which is what triggers the initial page load.
		if (adapter == null) {
			resetPage();
			loadPage();
		}
	}
}
