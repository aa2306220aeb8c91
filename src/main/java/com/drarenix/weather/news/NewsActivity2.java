/*
 * Shows one news channel as a paged list of headlines, with an optional swipeable banner header,
 * driven by the intent extras id, title, parameter, imgurl and apiurl. onCreate builds the views,
 * and onResume then shows the channel's cached result or, when nothing is cached, requests one.
 * requestNews starts a background JSON request that reports to the shared handler, which other
 * classes reach through getHandler and loadNews; showNews turns a SimpleNewsBean into list and
 * banner adapters. pageIndex and requestPage carry paging state between pull-to-refresh, load-more
 * and cache restore. A change to the stored night-mode setting rebuilds the whole screen on
 * resume.
 */
package com.drarenix.weather.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.HomeBannerData;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.weather.WeatherActivity;
import com.drarenix.weather.web.WebActivity2;
import com.drarenix.weather.widget.FlingGallery;
import com.drarenix.weather.widget.GalleryIndicator;
import com.drarenix.weather.widget.XListView;

import java.net.URLEncoder;

import unnamed.Logger;
import unnamed.NewsActivityHandler;
import unnamed.ErrorRetryClickListener2;
import unnamed.NewsBannerAdapter;
import unnamed.NewsListAdapter3;
import unnamed.ImageCache;
import unnamed.ImageDownloadThread;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.XListViewListener;

public class NewsActivity2 extends BaseUmActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory, XListViewListener {

	View localView, searchView;
	TextView titleText;
	/**
	 * 新闻列表控件
	 */
	public XListView listView;
	/**
	 * 加载更多列表适配器
	 */
	public NewsListAdapter3 listAdapter;

	public NewsBannerAdapter bannerAdapter;
	/**
	 * Handler bound to this activity; it is given to each request and image-download thread
	 * started here as the target for their results.
	 */
	private Handler handler = new NewsActivityHandler(NewsActivity2.this);

	/**
	 * Static accessors that expose the private handler and requestNews to other classes.
	 */
	public static Handler getHandler(NewsActivity2 activity) {
		return activity.handler;
	}

	public static void loadNews(NewsActivity2 activity) {
		activity.requestNews();
	}

	/**
	 * 上一次请求成功后的页面标识
	 */
	public int pageIndex = 0;
	/**
	 * 下一次请求的页面标识
	 */
	public int requestPage = 1;
	int pageSize = 10;

	/**
	 * 新闻加载对话框
	 */
	public LoadingDialog loadingDialog;

	/**
	 * 后台请求任务
	 */
	JsonRequestThread requestTask;

	/**
	 * 读取页面提供的参数，显示已缓存过的新闻，没有缓存时发起请求
	 */
	public void showCachedNews() {
		// Without a "title" extra there is no channel to load, so the list is hidden and the retry
		// view is shown instead.
		if (title != null) {
			titleText.setText(title);
			// The cache key is a fixed path plus the channel id, so each channel keeps its own
			// cached list; a null articleId yields the suffix "null".
			SimpleNewsBean newss = (SimpleNewsBean) SimpleNewsBean
					.getCache("/data/data/com.drarenix.weather/allnews.drarenix13"
							+ articleId);
			if (newss == null)
				requestNews();
			else {
				pageIndex = newss.pageIndex;
				// On restore, requestPage is set equal to the cached pageIndex, so a later
				// load-more asks for the following page; for example, cached pageIndex 3 gives
				// requestPage 3, and load-more then requests page 4.
				requestPage = pageIndex;
				showNews(newss);
			}
		} else {
			listView.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
		}
	}

	public ImageDownloadThread bannerImageTask;

	View headerView;
	/**
	 * banner控件
	 */
	FlingGallery bannerGallery;
	/**
	 * banner指示器
	 */
	GalleryIndicator bannerIndicator;
	/**
	 * banner文字显示
	 */
	TextSwitcher bannerTitle;

	/**
	 * 显示新闻列表
	 * 
	 * @param newss
	 */
	public void showNews(SimpleNewsBean newss) {
		// A banner header is built only for a non-empty banner list; otherwise any existing header
		// is removed and forgotten, so a later banner result builds a fresh one.
		if (newss.bannerlist != null && !newss.bannerlist.isEmpty()) {
			// On the first banner result the layout is reloaded and initViews reruns, so listView,
			// titleText and a new loadingDialog all refer to the layout that the header is
			// attached to; a non-null headerView marks that this has been done.
			if (headerView == null) {
				setContentView(R.layout.news_activity);
				initViews();
				titleText.setText(title);
				showTopImage();
				headerView = LayoutInflater.from(NewsActivity2.this).inflate(
						R.layout.news_activity_header, null);
				bannerGallery = (FlingGallery) headerView
						.findViewById(R.id.news_banner_gallery);
				bannerGallery.setOnItemSelectedListener(NewsActivity2.this);
				bannerGallery.setOnItemClickListener(NewsActivity2.this);
				bannerIndicator = (GalleryIndicator) headerView
						.findViewById(R.id.news_gallery_indicator);
				bannerTitle = (TextSwitcher) headerView
						.findViewById(R.id.news_banner_title);
				bannerTitle.setFactory(NewsActivity2.this);
				bannerTitle.setInAnimation(AnimationUtils.loadAnimation(
						NewsActivity2.this, android.R.anim.fade_in));
				bannerTitle.setOutAnimation(AnimationUtils.loadAnimation(
						NewsActivity2.this, android.R.anim.fade_out));
				listView.addHeaderView(headerView);
			}
			// The adapter, indicator count and image download are redone on every call, so a
			// refreshed banner list replaces the old one; the download thread reports to the
			// handler with code 60.
			bannerAdapter = new NewsBannerAdapter(NewsActivity2.this,
					newss.bannerlist);
			bannerGallery.setAdapter(bannerAdapter);
			bannerIndicator.setCount(bannerAdapter.getCount());
			new ImageDownloadThread(handler, newss.getBannerImages(), 60).start();
		} else if (headerView != null) {
			listView.removeHeaderView(headerView);
			headerView = null;
		}

		// Load-more stays off until data arrives, because initViews disables it; each call also
		// replaces the list adapter with a new one.
		listView.setPullLoadEnable(true);
		listAdapter = new NewsListAdapter3(this, newss, this);
		listView.setAdapter(listAdapter);
	}

	/**
	 * 重置分页
	 */
	public void resetPaging() {
		// Returns paging to its start state: pageIndex 0 makes requestNews show the loading
		// dialog, and requestPage 1 is the first page requested.
		pageIndex = 0;
		requestPage = 1;
	}

	/**
	 * 页面id，用于区分缓存
	 */
	public String articleId;
	String title, parameter, imageUrl, apiUrl;
	String specialId;

	/** Shows the image named by the "imgurl" extra at the top once it is in the image cache. */
	private void showTopImage() {
		// Reads only the image cache; if the bitmap is not cached yet, nothing is shown and
		// nothing is downloaded here.
		if (imageUrl != null) {
			Bitmap bmp = ImageCache.getInstance().getBitmap(imageUrl);
			if (bmp != null)
				topImage.setImageBitmap(bmp);
		}
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		// Looks up every view in the current layout, so it must run again after each
		// setContentView, because old references belong to the replaced layout; the retry view
		// starts hidden, and load-more stays off until showNews.
		refreshView = findViewById(R.id.base_refresh_view);
		refreshView.setOnClickListener(new ErrorRetryClickListener2(this));
		refreshView.setVisibility(View.GONE);
		topImage = (ImageView) findViewById(R.id.news_top_img);
		titleText = (TextView) findViewById(R.id.news_title_text);
		localView = findViewById(R.id.news_local_view);
		searchView = findViewById(R.id.news_search_view);
		localView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.news_list);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	public void onRefresh() {
		// Resets paging first so the refresh fetches page 1.
		resetPaging();
		requestNews();
	}

	@Override
	public void onLoadMore() {
		// Advances requestPage before requesting; pageIndex is untouched, so the loading dialog
		// appears only if nothing has loaded yet.
		requestPage++;
		requestNews();
	}

	/**
	 * 重试提示的控件
	 */
	public View refreshView;
	ImageView topImage;

	@Override
	public View makeView() {
		TextView t = new TextView(this);
		t.setTextColor(Color.parseColor("#ffffff"));
		t.setTextSize(14);
		t.setSingleLine(true);
		return t;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("onActivityResult", "onActivityResult");
		// A result from the banner article opened with request code 0x023 is only logged; nothing
		// else is done with it.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0x023) {
				Logger.log("onActivityResult", "onActivityResult  RESULT_OK");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// List rows carry their SimpleNewData as the view tag; special "1" together with fid "0"
		// opens the topic screen with the whole item, and anything else opens the detail screen by
		// id and hcid.
		case R.id.news_search_view:
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
			break;
		case R.id.news_local_view:
			finish();
			break;
		case R.id.news_list_content_view:
			SimpleNewData newsItem = (SimpleNewData) view.getTag();
			if (newsItem.special.equals("1") && newsItem.fid.equals("0")) {
			Intent topicIntent = new Intent(this, NewsTopicActivity.class);
				topicIntent.putExtra("data", newsItem);
				startActivity(topicIntent);
			} else {
				Intent nDetailIntent = new Intent(this,
						NewsDetailActivity3.class);
				nDetailIntent.putExtra("id", newsItem.id);
				nDetailIntent.putExtra("hcid", newsItem.hcid);
				startActivity(nDetailIntent);
			}
			break;
		}
	}

	int currentNightMode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature and theme are applied before setContentView so the layout inflates
		// with them; currentNightMode is remembered so onResume can detect a change, and it stays
		// -1 when there is no settings bean.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NewsReadSetBean setBean = NewsReadSetBean.getInatance();
		if (setBean != null && setBean.isNightMode > 0) {
			setTheme(R.style.BrowserThemeNight);
		} else
			setTheme(R.style.BrowserThemeDefault);
		if (setBean != null)
			currentNightMode = setBean.isNightMode;
		setContentView(R.layout.news_activity);

		// A null title makes showCachedNews show the retry view, while apiurl and parameter are
		// inserted into the request URL as given.
		specialId = getIntent().getStringExtra("specialid");
		articleId = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		parameter = getIntent().getStringExtra("parameter");
		imageUrl = getIntent().getStringExtra("imgurl");
		apiUrl = getIntent().getStringExtra("apiurl");
		initViews();
		showTopImage();

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long itemId) {
		switch (parent.getId()) {
		case R.id.news_banner_gallery:
			// Banner type picks the target: 1 opens article detail for a result with an empty
			// hcid; 2 opens the topic screen with the whole banner; 3 opens a built-in screen
			// chosen by its internalprogram name; 4 opens a web page with id, title and url. Other
			// types and unmatched names do nothing.
			HomeBannerData data = bannerAdapter.getBanner(position);
			if (data.type == 1) {
				Intent intent = new Intent(this, NewsDetailActivity3.class);
				intent.putExtra("id", data.articleid);
				intent.putExtra("hcid", "");
				startActivityForResult(intent, 0x023);
			} else if (data.type == 2) {
				Intent intent = new Intent(this, NewsTopicActivity.class);
				intent.putExtra("HomeBanner", data);
				startActivity(intent);
			} else if (data.type == 3) {
				if (data.internalprogram.equals("天气")) {
					startActivity(new Intent(this, WeatherActivity.class));
				} else if (data.internalprogram.equals("交通视频")) {
					startActivity(new Intent(this, VideoListActivity.class));
				} else if (data.internalprogram.equals("违章查询")) {
					startActivity(new Intent(this, TrafficQueryActivity.class));
				} else if (data.internalprogram.equals("应用服务")) {
				} else if (data.internalprogram.equals("新闻资讯")) {
				}
			} else if (data.type == 4) {
				Intent intent = new Intent(this, WebActivity2.class);
				intent.putExtra("id", data.id);
				intent.putExtra("title", data.title);
				intent.putExtra("url", data.url);
				startActivity(intent);
			}
			break;
		default:
			break;

		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long itemId) {
		return false;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long itemId) {
		// Keeps the indicator and the switching title in step with the selected banner position.
		bannerIndicator.setCurrentIndex(position);
		bannerTitle.setText(bannerAdapter.getBanner(position).title);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onResume() {
		super.onResume();
		NewsReadSetBean setBean = NewsReadSetBean.getInatance();
		// When night mode has changed, the theme is reapplied and the layout rebuilt. headerView
		// is dropped because it belonged to the discarded list, so showNews builds a new header,
		// and the list is then refilled from cache or network.
		if (setBean != null && currentNightMode != setBean.isNightMode) {
			if (setBean.isNightMode > 0) {
				setTheme(R.style.BrowserThemeNight);
			} else
				setTheme(R.style.BrowserThemeDefault);
			currentNightMode = setBean.isNightMode;
			setContentView(R.layout.news_activity);
			initViews();
			showTopImage();
			headerView = null;
			showCachedNews();
		}
		// On the first resume after onCreate there is no adapter yet, so news is loaded here
		// rather than in onCreate.
		if (listAdapter == null)
			showCachedNews();
	}

	/**
	 * 发送新闻列表请求
	 */
	private void requestNews() {
		// The loading dialog is shown only while nothing has been loaded yet.
		if (pageIndex == 0 && listView != null) {
			loadingDialog.show();
		}

		String requestUrl = "http://203.0.113.10:8030/"
				+ apiUrl
				+ ".json?num=10&"
				+ parameter
				+ "&page="
				+ requestPage
				+ "&title=" + URLEncoder.encode(title);
		Logger.log("urlurl", title + "  url " + requestUrl);
		// The reply is parsed as SimpleNewsBean and delivered to the handler with code 54;
		// requestTask holds only the latest request.
		requestTask = new JsonRequestThread(this, SimpleNewsBean.class,
				requestUrl, handler, 54);
		requestTask.start();
	}
}
