/*
 * Shows a news topic screen built from whichever banner, news item or widget entry arrives in the
 * intent. Its id and hcid build a paged list request, and a JsonRequestThread posts the result to
 * NewsTopicHandler. showNews fills the XListView and adds a header with a banner gallery and a hot
 * list only when the result has banners or votes. Pull-to-refresh resets paging and load-more
 * raises the page. A night-mode change seen in onResume rebuilds the layout and redraws from
 * cachedBean when it is set. Static accessors let outside classes reach the private handler and
 * request method.
 */
package com.drarenix.weather.news;

import android.content.Intent;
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
import com.drarenix.weather.bean.HotData;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.WidgetData;
import com.drarenix.weather.desktopplug.UpdateUIService4x2;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.weather.WeatherActivity;
import com.drarenix.weather.web.WebActivity2;
import com.drarenix.weather.widget.FlingGallery;
import com.drarenix.weather.widget.GalleryIndicator;
import com.drarenix.weather.widget.ScrollListView;
import com.drarenix.weather.widget.XListView;

import unnamed.HotListAdapter;
import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.NewsBannerAdapter;
import unnamed.NewsListAdapter3;
import unnamed.NewsTopicHandler;
import unnamed.NewsTopicRetryListener;
import unnamed.JsonRequestThread;
import unnamed.XListViewListener;

public class NewsTopicActivity extends BaseUmActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, ViewSwitcher.ViewFactory, XListViewListener {

	/**
	 * Gives outside classes the private handler; requestNewsListFrom below does the same for the
	 * private requestNewsList.
	 */
	public static Handler getHandler(NewsTopicActivity a) {
		return a.handler;
	}

	public static void requestNewsListFrom(NewsTopicActivity a) {
		a.requestNewsList();
	}

	/**
	 * Picks one list URL and starts a JsonRequestThread that reports to handler with code 54. The
	 * loading dialog appears only for a first-page state (itemOffset 0), and only once initViews
	 * has created listView and loadingDialog together.
	 */
	private void requestNewsList() {
		String banner_para = "";
		String new_para = "";
		String widget_para = "";
		if (itemOffset == 0 && listView != null)
			loadingDialog.show();

		// the last available source (widget, then news item, then banner) decides the URL
		if (homeBanner == null)
			banner_para = "";
		else
			banner_para = "http://203.0.113.10:8030/wxxm/news_list.json?fid=" + homeBanner.specialid + "&type=1"
					+ "&page=" + page;
		// Each step falls back to the previous one, so with only homeBanner set all three strings
		// hold the banner URL. The current page is appended in every variant, so after two
		// load-mores the request carries page=3.
		if (newData == null)
			new_para = banner_para;
		else
			new_para = "http://203.0.113.10:8030/wxxm/news_list.json?fid=" + newData.id + "&hcid="
					+ newData.hcid + "&type=1" + "&page=" + page;
		if (widgetData == null)
			widget_para = new_para;
		else
			widget_para = "http://203.0.113.10:8030/wxxm/news_list.json?fid=" + widgetData.id + "&hcid="
					+ widgetData.hcid + "&type=1" + "&page=" + page;

		// The thread is kept in requestTask; each call replaces the field with a new thread.
		requestTask = new JsonRequestThread(this, SimpleNewsBean.class,
				widget_para, handler, 54);
		requestTask.start();
	}

	/**
	 * Built with this activity, and given to every JsonRequestThread and ImageDownloadThread
	 * started here, so all results come back through it.
	 */
	private Handler handler = new NewsTopicHandler(this);

	/**
	 * itemOffset is reset to 0 by resetPaging, and 0 is what shows the loading dialog; page starts
	 * at 1 and onLoadMore increments it.
	 */
	public int itemOffset = 0;
	public int page = 1;
	int pageSize = 10;

	/**
	 * onCreate stores the value only in night mode. In day mode it stays -1, so the first onResume
	 * sees it differ from a stored 0 and rebuilds the layout once.
	 */
	int nightMode = -1;

	public HomeBannerData homeBanner;
	JsonRequestThread requestTask;
	public SimpleNewData newData;
	public WidgetData widgetData;
	ImageView topImage;
	TextView titleText;
	View localView;
	View searchView;
	public View refreshView;

	public NewsBannerAdapter bannerAdapter;
	public NewsListAdapter3 newsAdapter;

	public ImageDownloadThread bannerImageLoader;
	public LoadingDialog loadingDialog;

	ScrollListView hotList;
	HotListAdapter hotAdapter;

	/**
	 * When non-null, onResume redraws from this result after a theme change instead of sending a
	 * new request.
	 */
	public SimpleNewsBean cachedBean;

	public XListView listView;

	View headerView;
	View bannerContentView;
	FlingGallery bannerGallery;
	GalleryIndicator bannerIndicator;
	TextSwitcher bannerTitle;

	public void resetPaging() {
		itemOffset = 0;
		page = 1;
	}

	/**
	 * With no banners and no votes, an existing header is detached and forgotten. Otherwise the
	 * first call that needs a header re-inflates the whole layout and reruns initViews, then
	 * inflates the header and adds it to the fresh listView. That happens before the adapter is
	 * set below.
	 */
	public void showNews(SimpleNewsBean result) {
		if (result.bannerlist.isEmpty() && result.votelist.isEmpty()) {
			if (headerView != null) {
				listView.removeHeaderView(headerView);
				headerView = null;
			}
		} else {
			if (headerView == null) {
				setContentView(R.layout.news_activity);
				initViews();
				headerView = LayoutInflater.from(this).inflate(
						R.layout.news_topic_header, null);
				bannerContentView = headerView
						.findViewById(R.id.news_banner_content_view);

				bannerGallery = (FlingGallery) headerView
						.findViewById(R.id.news_banner_gallery);

				bannerGallery.setOnItemSelectedListener(this);
				bannerGallery.setOnItemClickListener(this);

				bannerIndicator = (GalleryIndicator) headerView
						.findViewById(R.id.news_gallery_indicator);

				bannerTitle = (TextSwitcher) headerView
						.findViewById(R.id.news_banner_title);

				hotList = (ScrollListView) headerView
						.findViewById(R.id.new_topic_hot_list);

				bannerTitle.setFactory(this);
				bannerTitle.setInAnimation(AnimationUtils.loadAnimation(this,
						android.R.anim.fade_in));
				bannerTitle.setOutAnimation(AnimationUtils.loadAnimation(this,
						android.R.anim.fade_out));

				listView.addHeaderView(headerView);
			}
			// The hot list is shown only when votes exist, and its adapter gets this activity as
			// click listener.
			if (result.votelist.isEmpty()) {
				hotList.setVisibility(View.GONE);
			} else {
				hotList.setVisibility(View.VISIBLE);
				hotAdapter = new HotListAdapter(this, result, this);
				hotList.setAdapter(hotAdapter);
			}
			if (result.bannerlist.isEmpty()) {
				bannerContentView.setVisibility(View.GONE);
			} else {
				bannerContentView.setVisibility(View.VISIBLE);
				bannerAdapter = new NewsBannerAdapter(this, result.bannerlist);
				bannerGallery.setAdapter(bannerAdapter);

				// The indicator gets one dot per banner, and onItemSelected moves it as the
				// gallery scrolls.
				bannerIndicator.setCount(bannerAdapter.getCount());

				// Banner images are fetched on a background thread that reports to handler with
				// code 60.
				new ImageDownloadThread(handler, result.getBannerImages(),
						60)
						.start();
			}
		}

		// initViews turns load-more off, so it becomes available only after a result has been
		// shown.
		listView.setPullLoadEnable(true);
		newsAdapter = new NewsListAdapter3(this, result, this);
		listView.setAdapter(newsAdapter);

	}

	/**
	 * Looks up views in the current content layout, so it must follow every setContentView;
	 * onCreate, showNews and onResume each call it right after one. The title comes from newData,
	 * then homeBanner, then widgetData. That order differs from requestNewsList, where widgetData
	 * wins.
	 */
	public void initViews() {
		refreshView = findViewById(R.id.base_refresh_view);
		// The retry view, hidden below, calls back into this activity through
		// NewsTopicRetryListener.
		refreshView.setOnClickListener(new NewsTopicRetryListener(this));

		findViewById(R.id.news_fav_view).setVisibility(View.GONE);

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

		if (newData != null)
			titleText.setText(newData.title);
		else if (homeBanner != null)
			titleText.setText(homeBanner.title);
		else if (widgetData != null)
			titleText.setText(widgetData.title);
	}

	@Override
	public void onRefresh() {
		resetPaging();
		requestNewsList();
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request, so the URL asks for the next page of the same feed.
		page++;
		requestNewsList();
	}

	@Override
	public View makeView() {
		TextView view = new TextView(this);
		view.setTextColor(Color.parseColor("#ffffff"));
		view.setTextSize(14);
		view.setSingleLine(true);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 34, used when opening HotDetailActivity3, is handled; a RESULT_OK from
		// it reloads from page 1. Results for code 35 fall through.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 34:
				resetPaging();
				requestNewsList();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_local_view: {
			finish();
			break;
		}
		case R.id.news_search_view: {
			startActivity(new Intent(this, SearchActivity.class));
			break;
		}
		// Hot and news rows carry their data object as the view tag, which the casts below rely
		// on.
		case R.id.hot_list_content_view: {
			HotData data = (HotData) v.getTag();
			Intent intent = new Intent(this, HotDetailActivity3.class);
			intent.putExtra("id", data.id);
			intent.putExtra("hcid", data.hcid);
			startActivityForResult(intent, 34);
			break;
		}
		case R.id.news_list_content_view: {
			SimpleNewData data = (SimpleNewData) v.getTag();
			// special "1" with fid "0" marks a nested topic, opened as another NewsTopicActivity
			// with the item as "data". Any other item opens the article detail by id and hcid.
			if (data.special.equals("1") && data.fid.equals("0")) {
				Intent intent = new Intent(this, NewsTopicActivity.class);
				intent.putExtra("data", data);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, NewsDetailActivity3.class);
				intent.putExtra("id", data.id);
				intent.putExtra("hcid", data.hcid);
				startActivity(intent);
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature and the theme are applied before setContentView, which they must
		// precede to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NewsReadSetBean nrsb = NewsReadSetBean.getInatance();
		if (nrsb != null && nrsb.isNightMode > 0) {
			setTheme(R.style.BrowserThemeNight);
			nightMode = nrsb.isNightMode;
		} else {
			setTheme(R.style.BrowserThemeDefault);
		}
		setContentView(R.layout.news_activity);

		// The extras are read before initViews, which picks the title from them.
		homeBanner = (HomeBannerData) getIntent().getSerializableExtra(
				"HomeBanner");
		newData = (SimpleNewData) getIntent().getSerializableExtra("data");
		widgetData = (WidgetData) getIntent().getSerializableExtra(
				"WidgetData");

		initViews();

		sendBroadcast(new Intent(UpdateUIService4x2.actionRefreshNews));
	}

	/**
	 * Only clicks from the banner gallery are handled here. Type 1 opens an article for result 35
	 * with an empty hcid, type 2 a nested topic, and type 4 a web page. Type 3 compares
	 * internalprogram against fixed labels to open the weather, video list or traffic query
	 * screen; the last two labels do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.news_banner_gallery: {
			HomeBannerData data = bannerAdapter.getBanner(position);
			if (data.type == 1) {
				Intent intent = new Intent(this, NewsDetailActivity3.class);
				intent.putExtra("id", data.articleid);
				intent.putExtra("hcid", "");
				startActivityForResult(intent, 35);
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
		}
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Keeps the indicator dot and the switcher title in step with the selected banner.
		bannerIndicator.setCurrentIndex(position);
		bannerTitle.setText(bannerAdapter.getBanner(position).title);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * When the stored night-mode value differs from nightMode, the theme and layout are rebuilt.
	 * headerView is cleared because the old header belonged to the discarded list, so showNews
	 * builds a new one. If no adapter exists yet afterwards, a request is made as well.
	 */
	@Override
	public void onResume() {
		super.onResume();
		NewsReadSetBean nrsb = NewsReadSetBean.getInatance();
		if (nrsb != null && nightMode != nrsb.isNightMode) {
			if (nrsb.isNightMode > 0) {
				setTheme(R.style.BrowserThemeNight);
			} else {
				setTheme(R.style.BrowserThemeDefault);
			}
			nightMode = nrsb.isNightMode;
			setContentView(R.layout.news_activity);
			initViews();

			headerView = null;
			if (cachedBean != null)
				showNews(cachedBean);
			else
				requestNewsList();
		}
		if (newsAdapter == null)
			requestNewsList();
	}
}
