/*
 * Lists news items for one channel, with an optional banner gallery as the list header. onCreate
 * reads title and hcid from the intent, builds the list, and calls loadNews. That method builds a
 * GET URL from the page size, channel id, page number and encoded title, and hands it to
 * JsonRequestThread tagged 54 for WinnerHandler. showNews renders each reply, adding or removing
 * the banner header and starting banner image downloads tagged 60. Refresh resets paging, while
 * load-more increments pageNumber before fetching again.
 */
package com.drarenix.weather.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.widget.FlingGallery;
import com.drarenix.weather.widget.GalleryIndicator;
import com.drarenix.weather.widget.XListView;

import java.net.URLEncoder;

import unnamed.ImageDownloadThread;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.NewsBannerAdapter;
import unnamed.NewsListAdapter2;
import unnamed.WinnerHandler;
import unnamed.WinnerRetryClickListener;
import unnamed.XListViewListener;

public class WinnerActivity extends BaseTitleActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory, XListViewListener {

	public int startIndex;
	public int pageNumber;
	int pageSize;
	View bannerHeader;
	FlingGallery bannerGallery;
	GalleryIndicator bannerIndicator;
	public NewsBannerAdapter bannerAdapter;
	public NewsListAdapter2 listAdapter;
	public ImageDownloadThread imageCheckThread;
	int selectedPosition;
	public XListView listView;

	/**
	 * Static bridges give code outside the class access to the private handler and the private
	 * loadNews.
	 */
	public static Handler getHandler(WinnerActivity t) {
		return t.handler;
	}

	public static void reload(WinnerActivity t) {
		t.loadNews();
	}
	
	String channelId;
	public LoadingDialog progressDialog;
	public View refreshView2;
	private String title;

	/**
	 * Defaults are 10 items per page, page 1, no selection (-1), and empty channel and title until
	 * onCreate reads the intent.
	 */
	public WinnerActivity()
	{
		startIndex = 0;
		pageNumber = 1;
		pageSize = 10;
		selectedPosition = -1;
		channelId = "";
		title = "";
	}

	/**
	 * For page 2 and channel abc, the query reads num=10&type=1&hcid=abc&page=2&title=<encoded
	 * title>. type is always 1, and only the title is URL-encoded, using the one-argument encode
	 * with the platform default charset.
	 */
	private void loadNews()
	{
		progressDialog.show();
		String url = (new StringBuilder())
				.append("http://203.0.113.10:8030/wxxm/")
				.append("news_list.json").append("?")
				.append("num").append("=").append(pageSize).append("&")
				.append("type").append("=").append(1).append("&")
				.append("hcid").append("=").append(channelId)
				.append("&").append("page").append("=").append(pageNumber)
				.append("&")
				.append("title").append("=").append(URLEncoder.encode(title))
				.toString();
		Logger.debug("urlurl", (new StringBuilder()).append(title).append("  url ").append(url).toString());
		JsonRequestThread t = new JsonRequestThread(this,
				SimpleNewsBean.class, url, handler, 54);
		t.start();
	}

	public void resetPaging()
	{
		startIndex = 0;
		pageNumber = 1;
	}

	/**
	 * The banner header is created once and kept across replies; a later reply with no banners
	 * removes it and clears the field, so the next banner reply inflates a new one.
	 */
	public void showNews(SimpleNewsBean newsBean)
	{
		if (newsBean.bannerlist != null && !newsBean.bannerlist.isEmpty()) {
			if (bannerHeader == null) {
				bannerHeader = LayoutInflater.from(this).inflate(R.layout.news_activity_header, null);
				bannerGallery = (FlingGallery) bannerHeader.findViewById(R.id.news_banner_gallery);
				bannerGallery.setOnItemSelectedListener(this);
				bannerIndicator = (GalleryIndicator) bannerHeader.findViewById(R.id.news_gallery_indicator);
				listView.addHeaderView(bannerHeader);
			}
			bannerAdapter = new NewsBannerAdapter(this, newsBean.bannerlist);
			bannerGallery.setAdapter(bannerAdapter);
			// The indicator's count follows the banner adapter, and onItemSelected moves its
			// current mark as the gallery scrolls.
			bannerIndicator.setCount(bannerAdapter.getCount());
			ImageDownloadThread ict = new ImageDownloadThread(handler, newsBean.getBannerImages(), 60);
			ict.start();
		} else if (bannerHeader != null) {
			listView.removeHeaderView(bannerHeader);
			bannerHeader = null;
		}
		// Load-more is switched off in initListView and turned on only once a reply has been
		// shown.
		listView.setPullLoadEnable(true);
		listAdapter = new NewsListAdapter2(this, newsBean, this);
		listView.setAdapter(listAdapter);
	}

	/**
	 * Must run before loadNews, which shows progressDialog. The retry view starts hidden, and its
	 * click goes to WinnerRetryClickListener.
	 */
	public void initListView() {
		listView = (XListView) findViewById(R.id.winner_list);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		progressDialog = new LoadingDialog(this);
		refreshView2 = findViewById(R.id.base_refresh_view);
		refreshView2.setOnClickListener(new WinnerRetryClickListener(this));
		refreshView2.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh()
	{
		resetPaging();
		loadNews();
	}

	@Override
	public void onLoadMore()
	{
		// The page advances before the request, so page N+1 is asked for next; onRefresh puts it
		// back to 1.
		pageNumber++;
		loadNews();
	}

	@Override
	public View makeView()
	{
		TextView t = new TextView(this);
		t.setTextColor(Color.parseColor("#ffffff"));
		t.setTextSize(14F);
		t.setSingleLine(true);
		return t;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId())
		{
		case R.id.news_list_content_view:
			int pos = (Integer)view.getTag(R.string.subscrip_group_position);
			// The row tag holds its SimpleNewData. The detail screen opens with that item's id and
			// this activity's channel id.
			SimpleNewData news = (SimpleNewData)view.getTag();
			Intent intent = new Intent(this, WinnerDetailActivity.class);
			intent.putExtra("id", news.id);
			intent.putExtra("hcid", channelId);
			Logger.log("intent", (new StringBuilder()).append(news.id).append("   ")
					.append(channelId).toString());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// Window features have to be requested before setContentView, which is why this comes
		// before the layout is set.
		requestWindowFeature(1);
		setTheme(com.drarenix.weather.R.style.BrowserThemeDefault);
		setContentView(R.layout.winner_activity);
		title = getIntent().getStringExtra("title");
		setTitleText(title);
		channelId = getIntent().getStringExtra("hcid");
		initListView();
		bannerHeader = null;
		loadNews();
	}

	/**
	 * Although declared below the constructor, this is a field initialiser, so it runs on
	 * construction and handler is set before onCreate calls loadNews.
	 */
	private Handler handler = new WinnerHandler(this);

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		// Keeps the banner indicator in step with the gallery position.
		bannerIndicator.setCurrentIndex(position);
	}

	@Override
	public void onNothingSelected(AdapterView parent)
	{
	}

}
