/*
 * Lists market events in an XListView. onCreate builds the views and calls loadCommentCount, which
 * sends the app's version code to the event-list endpoint. The MarketListBean reply goes to
 * handler2 tagged 0, and showMarketList shows it through a fresh adapter that also receives this
 * activity as its click listener. Both refresh and load-more repeat the same full request. A
 * tapped row is routed by its isviewcontent flag and id to one of four in-app screens, or to a web
 * page.
 */
package com.drarenix.weather.market;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseCommentActivity;
import com.drarenix.weather.bean.MarketListBean;
import com.drarenix.weather.bean.MarketListData;
import com.drarenix.weather.web.WebActivity;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.MarketHandler;
import unnamed.MarketListAdapter;
import unnamed.XListViewListener;

public class MarketActivity extends BaseCommentActivity implements
		View.OnClickListener, XListViewListener {
	public LoadingDialog progressDialog2;
	public XListView listView;
	public MarketListAdapter adapter;
	public Handler handler2 = new MarketHandler(this);

	/**
	 * A new adapter is built on each call, so the rows shown are whatever the latest reply
	 * contains.
	 */
	public void showMarketList(MarketListBean bean) {
		adapter = new MarketListAdapter(this, bean, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Fetches the event list, not comments. The only parameter is clientCode, the installed
	 * versionCode as a string. For example, version 57 is sent as "57".
	 */
	public void loadCommentCount() {
		progressDialog2.show();
		int versionCode;
		try {
			versionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package cannot be found, the request still goes out with clientCode
			// 0.
			e.printStackTrace();
			versionCode = 0;
		}
		ArrayList list = new ArrayList();
		HashMap param = new HashMap();
		param.put("name", "clientCode");
		param.put("value", (new StringBuilder()).append(versionCode).toString());
		list.add(param);
		new JsonRequestThread(this,
				MarketListBean.class,
				"http://203.0.113.10:8030/wxxm/eventlist.json", list,
				handler2, 0).start();
	}

	@Override
	public void onRefresh() {
		loadCommentCount();
	}

	@Override
	public void onLoadMore() {
		loadCommentCount();
	}

	public void initViews() {
		progressDialog2 = new LoadingDialog(this);
		listView = (XListView) findViewById(R.id.market_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.market_list_content_view:
			// Expects the tapped row's tag to be its MarketListData.
			MarketListData data = (MarketListData) view.getTag();
			// isviewcontent == 1 opens an in-app screen. Id 2 goes to top comments. Ids 8, 9 and
			// 10 go to QuickspotActivity with the int title flag 1, 0 and 0, and id 10 also passes
			// join=true. Every other id goes to LoginPrizeActivity. Any other isviewcontent value
			// opens data.url in WebActivity.
			if (data.isviewcontent == 1) {
				if (data.id.equals("2")) {
					Intent intent = new Intent(this, TopCommentActivity.class);
					intent.putExtra("data", data);
					startActivity(intent);
				} else if (data.id.equals("8")) {
					Intent intent = new Intent(this, QuickspotActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("title", 1);
					startActivity(intent);
				} else if (data.id.equals("9")) {
					Intent intent = new Intent(this, QuickspotActivity.class);
					intent.putExtra("data", data);
					intent.putExtra("title", 0);
					startActivity(intent);
				} else if (data.id.equals("10")) {
					Intent intent = new Intent(this, QuickspotActivity.class);
					intent.putExtra("join", true);
					intent.putExtra("data", data);
					intent.putExtra("title", 0);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, LoginPrizeActivity.class);
					Logger.log("id", itemId);
					intent.putExtra("id", data.id);
					intent.putExtra("title", data.title);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", data.url);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.market_activity);
		setTitleText(title);
		initViews();
		// The list request is sent as soon as the screen is created, with the loading dialog shown
		// until the handler responds.
		loadCommentCount();
	}
}
