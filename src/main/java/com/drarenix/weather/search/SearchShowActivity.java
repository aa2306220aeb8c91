/*
 * Shows search results for a keyword passed in the "searchWord" intent extra, and lets the user
 * search again, manage app subscriptions and open results. onCreate fills the edit box and calls
 * search, which sends the keyword, a page size of 10, page 1 and, when someone is logged in, their
 * mobile number to a JsonRequestThread together with this activity's handler and the code 23. A
 * new search from the button or the Enter key resets appOffset and page, stores the word and
 * records it in the search history first. showAppResult and showNewsResult bind new adapters, and
 * updateEmptyView switches between the empty view and the content view depending on whether either
 * adapter is set. Subscription toggles update both the in-memory appBean and the subscription
 * cache file, and markSubscribed uses that same file to flag results already subscribed, matching
 * by title.
 */
package com.drarenix.weather.search;

import android.content.Intent;

import com.drarenix.weather.bean.SearchHistoryData;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseNoTitleActivity;
import com.drarenix.weather.bean.SearchHistoryBean;
import com.drarenix.weather.bean.SearchHistoryData;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.web.WebActivity2;
import com.drarenix.weather.widget.ScrollListView;
import com.drarenix.weather.widget.XScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppDownloader;
import unnamed.AppUtils;
import unnamed.LoadingDialog;
import unnamed.NewsListAdapter3;
import unnamed.JsonRequestThread;
import unnamed.SearchCloseListener2;
import unnamed.SearchShowHandler;
import unnamed.SearchTextWatcher4;
import unnamed.SubscriptionListAdapter;
import unnamed.XListViewListener;

public class SearchShowActivity extends BaseNoTitleActivity implements
		View.OnClickListener, View.OnKeyListener, XListViewListener {
	View searchButton;
	public Button clearButton;
	public EditText searchEdit;
	public LoadingDialog loadingDialog;

	TextView appCountText, newsCountText;
	ScrollListView appListView;
	public XScrollListView newsListView;
	
	public SubscriptionListAdapter appAdapter;
	/**
	 * The current keyword: taken from the launching intent, replaced by each new search, and
	 * reused by onRefresh to reload news.
	 */
	public String searchWord;
	
	
	public NewsListAdapter3 newsAdapter;
	public View newsTitleView, appTitleView;
	
	View emptyView, contentView5;
	
	/**
	 * onClick indexes appBean.childList with the row position stored on the tapped view, so
	 * appBean must hold the same list that appAdapter shows.
	 */
	public SunscripAppChildListBean appBean;
	public int appOffset = 0;

	/**
	 * 1-based news page: reset to 1 on each new search; loadNews shows the loading dialog only for
	 * page 1 and appends the value to the request's query string.
	 */
	public int page = 1;
	int pageSize = 10;
	

	/**
	 * Built with the activity when the activity object is created, so it exists before onCreate,
	 * and every request thread started here reports to it.
	 */
	private Handler handler = new SearchShowHandler(SearchShowActivity.this);

	/**
	 * Static accessor that gives code outside the class the private handler of a given activity.
	 */
	public static Handler getHandler(SearchShowActivity activity) {
		return activity.handler;
	}

	/**
	 * Only looks up views and wires listeners; the title and empty views start hidden and are
	 * shown only after results arrive and updateEmptyView runs.
	 */
	private void initViews() {
		contentView5 = findViewById(R.id.search_show_content_view);
		emptyView = findViewById(R.id.search_isEmpty_view);
		
		emptyView.setVisibility(View.GONE);
		newsTitleView = findViewById(R.id.search_show_news_title_view);
		newsTitleView.setVisibility(View.GONE);
		
		appTitleView = findViewById(R.id.search_show_app_title_view);
		appTitleView.setVisibility(View.GONE);
		
		appCountText = (TextView) findViewById(R.id.search_show_app_count_text);
		newsCountText = (TextView) findViewById(R.id.search_show_news_count_text);
		
		appListView = (ScrollListView) findViewById(R.id.search_show_app_list);
		newsListView = (XScrollListView) findViewById(R.id.search_show_news_list);

		// This activity is the news list's XListViewListener, so a pull-to-refresh reaches
		// onRefresh.
		newsListView.setXListViewListener(SearchShowActivity.this);
		newsListView.setPullLoadEnable(true);

		clearButton = (Button) findViewById(R.id.search_x_btn);
		clearButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnKeyListener(this);
		loadingDialog = new LoadingDialog(SearchShowActivity.this);

		searchButton = findViewById(R.id.search_but);
		searchButton.setOnClickListener(this);

		searchEdit.addTextChangedListener(new SearchTextWatcher4(this));
		findViewById(R.id.back_view).setOnClickListener(new SearchCloseListener2(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.BrowserThemeDefault);
		setContentView(R.layout.search_show_activity);
		searchWord = getIntent().getStringExtra("searchWord");
		// initViews assigns searchEdit and loadingDialog, so it must run before setText and before
		// search shows the dialog.
		initViews();
		searchEdit.setText(searchWord);
		search(searchWord);
	}
	
	
	public void showNewsResult(SimpleNewsBean result) {
		// Appending an empty string turns the numeric count into text for setText.
		newsCountText.setText(result.count+"");
		
		// A new adapter on every call replaces whatever the list showed before.
		newsAdapter = new NewsListAdapter3(this, result, this);
		newsListView.setAdapter(newsAdapter);
	}
	
	public void showAppResult(SunscripAppChildListBean result) {
		appCountText.setText(result.count + "");
		
		appAdapter = new SubscriptionListAdapter(SearchShowActivity.this, result,
				SearchShowActivity.this);
		appListView.setAdapter(appAdapter);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The subscribe icon on an app row: the row position is stored under the
		// subscrip_child_position key and the row's data under the plain tag.
		case R.id.app_services_list_tag_img:
			
			int pos = (Integer) v.getTag(R.string.subscrip_child_position);
			SunscripAppChildListData data = (SunscripAppChildListData) v.getTag();
			// Already subscribed: clear the flag in the shown list, then drop the entry from the
			// cached subscription list.
			if (data.isSubscript == 1) {
				appBean.childList.get(pos).isSubscript = 0;
				appAdapter.notifyDataSetChanged();

				SunscripAppChildListBean bean = (SunscripAppChildListBean) SunscripAppChildListBean
						.getStaticCache("/data/data/com.drarenix.weather/subscriplist.drarenix36");
				// With no cache file the length is 0, so the loop below is skipped and the null
				// check keeps save from running.
				int len = bean == null ? 0 : bean.childList.size();
				String title = data.title;
				
				// Entries match by title, and only the first match is removed; for a cache of [A,
				// B, B], unsubscribing B leaves [A, B].
				for (int i = 0; i < len; i++) {
					if (title.equals(bean.childList.get(i).title)) {
						bean.childList.remove(i);
						break;
					}
				}
				
				if (bean != null) {
					bean.save("/data/data/com.drarenix.weather/subscriplist.drarenix36");
				}
				BaseApp.showToast("取消订阅"+data.title+"应用服务成功");
				
			} else {

				// Not subscribed: set the flag, then create the cache bean and its list if they
				// are absent and append this entry.
				appBean.childList.get(pos).isSubscript = 1;
				appAdapter.notifyDataSetChanged();

				SunscripAppChildListBean bean = (SunscripAppChildListBean) SunscripAppChildListBean
						.getStaticCache("/data/data/com.drarenix.weather/subscriplist.drarenix36");
				if (bean == null) {
					bean = new SunscripAppChildListBean();
				}
				if (bean.childList == null) {
					bean.childList = new ArrayList<SunscripAppChildListData>();
				}
				// Appends without looking for an existing entry with the same title.
				bean.childList.add(data);

				bean.save("/data/data/com.drarenix.weather/subscriplist.drarenix36");

				BaseApp.showToast("添加订阅"+data.title+"应用服务成功");
				
			}
			
			break;
		case R.id.app_services_list_content_view:
			
			SunscripAppChildListData item_data = (SunscripAppChildListData) v
					.getTag();
			// Items marked as in-app open a built-in screen chosen by interproname; any other
			// interproname does nothing.
			if (item_data.isinterpro == 1) {
				if (item_data.interproname.equals("trafficvideo")) {
					// 路况视频，跳转路况视频界面
					Intent intent = new Intent(SearchShowActivity.this,
							VideoListActivity.class);
					startActivity(intent);

				} else if (item_data.interproname.equals("jtwz")) {
					// 交通违章，跳转违章查询界面
					Intent intent = new Intent(SearchShowActivity.this,
							TrafficQueryActivity.class);
					startActivity(intent);
				}
			} else {

				openAppItem(item_data);
			}
			
			break;
		case R.id.news_list_content_view:
			
			SimpleNewData item_news_data = (SimpleNewData) v.getTag();
			// A special item whose fid is "0" opens the topic screen with the whole item; every
			// other item opens the detail screen by id and hcid.
			if (item_news_data.special.equals("1")
					&& item_news_data.fid.equals("0")) {

				Intent intent = new Intent(SearchShowActivity.this,
						NewsTopicActivity.class);
				intent.putExtra("data", item_news_data);
				startActivity(intent);

			} else {

				Intent intent = new Intent(SearchShowActivity.this,
						NewsDetailActivity3.class);
				intent.putExtra("id", item_news_data.id);
				intent.putExtra("hcid", item_news_data.hcid);
				startActivity(intent);

			}
			
			break;

		case R.id.search_but:

			String word = searchEdit.getText().toString().trim();
			// An empty or all-blank entry logs a prompt and returns before any state changes.
			if (word.length() == 0) {
				BaseApp.logDesktop("请输入搜索内容");

				return;
			}
			
			// 各种参数初始化
			appOffset = 0;
			page = 1;
			searchWord = word;
			
			
			// 记录搜索历史
			saveSearchHistory();
			
			// 搜索
			appAdapter = null;
			newsAdapter = null;
			appListView.setAdapter(null);
			newsListView.setAdapter(null);
			
			
			search(word);

			break;

			
		case R.id.search_x_btn:

			searchEdit.setText("");

			break;
			
			
		default:
			break;
		}

	}
	
	
	/**
	 * Shows the loading dialog, then builds the request parameters as a list of maps, each holding
	 * one "name" and one "value" entry.
	 */
	public void search(String word) {
		// 显示进度框
		loadingDialog.show();

		// 获取请求
		JsonRequestThread pt;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "keyword");
		map.put("value", word);
		list.add(map);

		
		map = new HashMap<String, String>();
		map.put("name", "num");
		// Page size and page are fixed at 10 and 1 here, whatever the page and pageSize fields
		// hold.
		map.put("value", "10");
		list.add(map);
		
		map = new HashMap<String, String>();
		map.put("name", "page");
		map.put("value", "1");
		list.add(map);

		// The mobile parameter is added only when someone is logged in.
		UserBean userBean = UserBean.getLoginUser();
		if (userBean != null) {
			map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", userBean.mobile);
			list.add(map);
		}

		// The Class argument names the bean type the reply is read into, and 23 is the code passed
		// along with the handler for this request.
		pt = new JsonRequestThread(SearchShowActivity.this,
				SunscripAppChildListBean.class,
				"http://203.0.113.1:8030/wxxm/applist2.json", list, handler, 23);
		pt.start();
	}

	/**
	 * Sets isSubscript to 1 on each result whose title also appears in the cached subscription
	 * list; for results [A, B, C] and a cache of [B], only B is flagged. Unmatched items keep
	 * their current value, and a null bean is returned unchanged.
	 */
	public SunscripAppChildListBean markSubscribed(SunscripAppChildListBean b) {
		if (b == null) {
			return b;
		}

		SunscripAppChildListBean cache = (SunscripAppChildListBean) SunscripAppChildListBean
				.getStaticCache("/data/data/com.drarenix.weather/subscriplist.drarenix36");
		if (cache != null) {
			int len1 = b.childList.size();
			int len2 = cache.childList.size();
			
			for (int i = 0; i < len1; i++) {
				SunscripAppChildListData data = b.childList.get(i);
				// Stops at the first matching cache entry; the cost is at most the result count
				// times the cache count comparisons.
				for (int j = 0; j < len2; j++) {
					if (data.title.equals(cache.childList.get(j).title)) {
						b.childList.get(i).isSubscript = 1;
						break;
					}
				}
			}
		}

		return b;
	}

	
	/**
	 * Example: after a search-button press both adapters are null, so the empty view shows until
	 * showAppResult or showNewsResult sets one and this runs again.
	 */
	public void updateEmptyView() {
		if (appAdapter == null && newsAdapter == null) {
			emptyView.setVisibility(View.VISIBLE);
			contentView5.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			contentView5.setVisibility(View.VISIBLE);
		}
	}
	
	
	
	/**
	 * Requests one page of news for the keyword; page goes into the query string, for example page
	 * 2 ends it with "&page=2", while keyword and mobile go as parameters. The reply is read into
	 * SimpleNewsBean and passed with code 43, which differs from the app search's 23.
	 */
	public void loadNews(String word) {
		
		// Later pages load without the dialog.
		if (page == 1) {
			// 显示进度框
			loadingDialog.show();
		}
		
		JsonRequestThread pt;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "keyword");
		map.put("value", word);
		list.add(map);

		UserBean userBean = UserBean.getLoginUser();
		if (userBean != null) {
			map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", userBean.mobile);
			list.add(map);
		}

		// The page size in the query string is fixed at 10.
		pt = new JsonRequestThread(SearchShowActivity.this, SimpleNewsBean.class,
				"http://203.0.113.1:8030/wxxm/news_list.json?num=10&page="+page, list,
				handler, 43);
		pt.start();
	}
	
	
	
	/**
	 * Chooses how to open an app entry: entries without a package open as a web page; entries with
	 * one launch the app when installed and otherwise start a download.
	 */
	public void openAppItem(SunscripAppChildListData data) {
		// Both an empty package name and the literal text "null" count as no package.
		if (data.pkgname.equals("") || data.pkgname.equals("null")) {

			Intent in = new Intent(SearchShowActivity.this, WebActivity2.class);
			in.putExtra("id", data.id);
			in.putExtra("title", data.title);
			in.putExtra("url", data.url);
			startActivity(in);

		} else {

			if (AppUtils.isAppInstalled(data.pkgname, this)) {

				AppUtils.launchApp(SearchShowActivity.this, data.pkgname);

			} else {

				// Not installed: hand the entry to AppDownloader, started with the argument 1.
				AppDownloader adp = new AppDownloader(
						SearchShowActivity.this, data);
				adp.start(1);

			}
		}
	}
	
	
	
	/**
	 * Adds the trimmed edit text to the front of the saved history, newest first, unless it is
	 * blank or already present. Example: history [weather, traffic] stays unchanged for "traffic"
	 * and becomes [news, weather, traffic] for "news".
	 */
	public void saveSearchHistory() {
		String text = searchEdit.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}

		// 搜索历史相关
		SearchHistoryBean his = (SearchHistoryBean) SearchHistoryBean
				.getStaticCache("/data/data/com.drarenix.weather/searchhistory.drarenix2");
		if (his != null) {

			int len = his.list.size();
			// An existing keyword returns early, so it keeps its old position instead of moving to
			// the front.
			for (int i = 0; i < len; i++) {
				if (((SearchHistoryData) his.list.get(i)).keyword.equals(text)) {
					return;
				}
			}
		} else {
			his = new SearchHistoryBean();
		}

		SearchHistoryData ahd = new SearchHistoryData();
		ahd.keyword = text;
		his.list.add(0, ahd);
		his.save("/data/data/com.drarenix.weather/searchhistory.drarenix2");

	}
	
	
	/**
	 * Enter key handling that mirrors the search button, except the old adapters stay in place
	 * until the new results replace them.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
		// Only the key-down half of Enter acts, so one press starts one search, not two.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			
			String word = searchEdit.getText().toString().trim();
			if (word.length() == 0) {
				BaseApp.logDesktop("请输入搜索内容");
				return false;
			}
			
			// 各种参数初始化
			appOffset = 0;
			page = 1;
			searchWord = word;

			// 记录搜索历史
			saveSearchHistory();
			
			// 搜索
			search(word);
		}
		// Returning false on every path leaves the key event unconsumed, so the edit box still
		// gets its own handling.
		return false;
	}
	

	/**
	 * Reloads news for the current keyword at the current page value.
	 */
	@Override
	public void onRefresh() {
		loadNews(searchWord);
	}

	@Override
	public void onLoadMore() {
		
		
	}

}
