/*
 * Manages news channel subscriptions with two lists. onCreate fills the subscribed list from a
 * cached channel bean and starts downloading its images, tagged 13. onResume, while the
 * unsubscribed adapter is absent, requests the full channel list, tagged 23. Both results go to
 * SubscripManageChannelHandler, and setupNotAdapter builds the second list from a bean. Taps move
 * a channel between the two adapters and set RESULT_OK.
 */
package com.drarenix.weather.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.widget.ScrollListView;

import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.NewsSubscribedAdapter;
import unnamed.NewsUnsubscribedAdapter;
import unnamed.JsonRequestThread;
import unnamed.SubscripManageChannelHandler;

public class SubscripManageChannelActivity extends BaseTitleActivity implements
		OnClickListener {

	public LoadingDialog loadingDialog;
	public NewsSubscribedAdapter adapterHad;
	public NewsUnsubscribedAdapter adapterNot;
	public Handler handler = new SubscripManageChannelHandler(this);

	ScrollListView listHad;
	ScrollListView listNot;

	/**
	 * Shows the loading dialog and posts the channel-list reply to the handler under tag 23.
	 */
	private void loadChannels() {
		loadingDialog.show();
		new JsonRequestThread(this, NewsChannelListBean.class,
				"http://203.0.113.1:8030/wxxm/channel.json", handler,
				23).start();
	}

	/**
	 * Needs initViews first, since listHad is assigned there. Image downloads start only when the
	 * cache file yields a bean; a null bean still goes to the adapter.
	 */
	public void initAdapters() {
		NewsChannelListBean channelListBean = (NewsChannelListBean) NewsChannelListBean
				.getStaticCache("/data/data/com.drarenix.weather/newsSubscriphannel2.drarenix4");
		adapterHad = new NewsSubscribedAdapter(this, channelListBean, this);
		listHad.setAdapter(adapterHad);
		if (channelListBean != null)
			new ImageDownloadThread(handler, channelListBean.getImages2(),
					13).start();
	}

	public void setupNotAdapter(NewsChannelListBean bean) {
		adapterNot = new NewsUnsubscribedAdapter(this, bean, this);
		listNot.setAdapter(adapterNot);
	}

	@Override
	public void onRetry() {
		super.onRetry();
		startActivity(new Intent(this, SearchActivity.class));
	}

	public void initViews() {
		rightView.setVisibility(View.VISIBLE);
		setRightImage(R.drawable.ic_top_search);

		loadingDialog = new LoadingDialog(this);
		listHad = (ScrollListView) findViewById(R.id.subscrip_info_news_had_list);
		listNot = (ScrollListView) findViewById(R.id.subscrip_info_news_not_list);
	}

	@Override
	public void onClick(View v) {
		int position = 0;
		switch (v.getId()) {
		case R.id.subscrip_info_news_had_list_unsubsc_view:
			// Unsubscribing does nothing until the unsubscribed list exists, since the removed
			// channel must have a place to go. The row index comes from the view's tag.
			if (adapterNot != null) {
				position = (Integer) v.getTag();
				NewsChannelData bean = adapterHad.removeChannel(position);
				adapterNot.insertChannel(bean);
				setResult(RESULT_OK);
			}
			break;

		case R.id.subscrip_info_news_not_list_subsc_view: {
			position = (Integer) v.getTag();
			NewsChannelData data = adapterNot.removeChannel(position);
			// The channel's index in the unsubscribed list is stored on it before it joins the
			// subscribed list.
			data.position = position;
			adapterHad.addChannel(data);
			setResult(RESULT_OK);
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscrip_info_news_pageview);
		setTitleText("订阅新闻频道");

		initViews();
		initAdapters();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The fetch runs only while the unsubscribed adapter is absent, so later resumes keep the
		// lists already built.
		if (adapterNot == null)
			loadChannels();
	}
}
