/*
 * Shows the posts of one circle: onCreate reads apiurl, parameter and title from the launching
 * intent and immediately requests the first page as JSON on a background thread that reports to
 * XMWeiboListHandler. Refresh resets page to 1 and load-more increments it before fetchPage.
 * Tapping a post's text opens a share popup, and tapping its image opens PhotoUrlBrowseActivity
 * when the big image is already cached, otherwise it starts a download whose result goes to the
 * same handler.
 */
package com.drarenix.weather.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.WeiboListBean;
import com.drarenix.weather.bean.WeiboListData;
import com.drarenix.weather.widget.PhotoUrlBrowseActivity;
import com.drarenix.weather.widget.XListView;

import unnamed.ImageCache;
import unnamed.ImageDownloadThread;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.SignUtil;
import unnamed.SharePopup;
import unnamed.WeiboListAdapter;
import unnamed.XListViewListener;
import unnamed.XMWeiboListHandler;

public class XMWeiboListActivity extends BaseTitleActivity
		implements View.OnClickListener, XListViewListener {

	public XListView listView;
	public WeiboListAdapter adapter;
	String key, apiUrl, parameter, title;
	public int page = 1;
	public LoadingDialog progressDialog;
	public Handler handler = new XMWeiboListHandler(this);
	/**
	 * Holds the most recently tapped post, set before sharing or opening its image.
	 */
	public WeiboListData selectedItem;

	public void fetchPage() {
		if (page == 1) {
			progressDialog.show();
		}
		// The URL is built as base + apiUrl + ".json?" + parameter + "&page=" + page; apiUrl "a",
		// parameter "b=1" and page 2 give "a.json?b=1&page=2", so parameter must be a query string
		// without a leading "?".
		String urlstring = "http://203.0.113.10:8030/" + apiUrl + ".json?"
				+ parameter + "&page=" + page;
		JsonRequestThread getCnshowBannerThread = new JsonRequestThread(this,
				WeiboListBean.class, urlstring, handler,
				23);
		getCnshowBannerThread.start();
	}

	public void showList(WeiboListBean weiboListBean) {
		adapter = new WeiboListAdapter(this, weiboListBean, this);
		listView.setAdapter(adapter);
	}

	public void openImage(WeiboListData data) {
		// A cached big image opens at once; otherwise the dialog shows while the download runs,
		// reporting to the handler tagged 56.
		if (ImageCache.getInstance().getBitmap(data.bigimg) != null) {
			Intent i = new Intent(this, PhotoUrlBrowseActivity.class);
			i.putExtra("path", data.bigimg);
			startActivity(i);
		} else {
			progressDialog.show();
			ImageDownloadThread imageCheckThread = new ImageDownloadThread(handler,
					data.bigimg, 56);
			imageCheckThread.start();
		}
	}

	public void initViews() {
		// The dialog belongs to this activity itself, unlike the circle list, which attaches it to
		// its parent.
		progressDialog = new LoadingDialog(this);

		listView = (XListView) this.findViewById(R.id.xm_weibo_list);
		listView.setXListViewListener(this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		this.fetchPage();
	}

	@Override
	public void onLoadMore() {
		page++;
		this.fetchPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xm_weibo_list_content_view:
		case R.id.xm_weibo_list_content_text:
			selectedItem = (WeiboListData) v.getTag();
			// The share text is the poster name, a full-width colon, then the content with HTML
			// markup removed through Html.fromHtml.
			String strContent = selectedItem.weiboname + "："
					+ Html.fromHtml(selectedItem.content).toString();
			SharePopup popup;
			// The big image is shared when already cached; otherwise the smaller imgurl is used so
			// no download is needed.
			if (ImageCache.getInstance().getBitmap(selectedItem.bigimg) != null) {
				popup = new SharePopup(this,
						selectedItem.weiboname,
						strContent, selectedItem.bigimg, "http://wap.example/wxxm/");
			} else {
				popup = new SharePopup(this,
						selectedItem.weiboname,
						strContent, selectedItem.imgurl, "http://wap.example/wxxm/");
			}
			// 分享
			popup.showSharePopup(v);
			break;
		case R.id.xm_weibo_list_img:
			selectedItem = (WeiboListData) v.getTag();
			openImage(selectedItem);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NewsReadSetBean newsReadSetBean = NewsReadSetBean.getInatance();
		if (newsReadSetBean != null && newsReadSetBean.isNightMode > 0) {
			setTheme(R.style.HotThemeNight);
		} else {
			setTheme(R.style.HotThemeDefault);
		}
		setContentView(R.layout.xm_weibo_list_activity);
		key = getIntent().getStringExtra("id");
		apiUrl = getIntent().getStringExtra("apiurl");
		parameter = getIntent().getStringExtra("parameter");
		title = getIntent().getStringExtra("title");
		key = SignUtil.md5(apiUrl + parameter);
		initViews();
		setTitleText(title);
		// The first page is requested here, so every launch fetches fresh data with no cache step.
		fetchPage();
	}

}
