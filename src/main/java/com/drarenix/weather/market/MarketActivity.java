package com.drarenix.weather.market;

import android.content.Intent;
import android.content.pm.PackageInfo;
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

	public void showMarketList(MarketListBean marketlistbean) {
		adapter = new MarketListAdapter(this, marketlistbean, this);
		listView.setAdapter(adapter);
	}

	public void loadCommentCount() {
		progressDialog2.show();
		int i;
		try {
			PackageInfo packageinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			i = packageinfo.versionCode;
		} catch (PackageManager.NameNotFoundException namenotfoundexception) {
			namenotfoundexception.printStackTrace();
			i = 0;
		}
		ArrayList list = new ArrayList();
		HashMap hashmap = new HashMap();
		hashmap.put("name", "clientCode");
		hashmap.put("value", (new StringBuilder()).append(i).toString());
		list.add(hashmap);
		JsonRequestThread jsonrequestthread = new JsonRequestThread(this,
				com.drarenix.weather.bean.MarketListBean.class,
				"http://203.0.113.10:8030/wxxm/eventlist.json", list,
				handler2, 0);
		jsonrequestthread.start();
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
			MarketListData marketlistdata = (MarketListData) view.getTag();
			if (marketlistdata.isviewcontent == 1) {
				if (marketlistdata.id.equals("2")) {
					Intent intent = new Intent(this, TopCommentActivity.class);
					intent.putExtra("data", marketlistdata);
					startActivity(intent);
				} else if (marketlistdata.id.equals("8")) {
					Intent intent4 = new Intent(this, QuickspotActivity.class);
					intent4.putExtra("data", marketlistdata);
					intent4.putExtra("title", 1);
					startActivity(intent4);
				} else if (marketlistdata.id.equals("9")) {
					Intent intent3 = new Intent(this, QuickspotActivity.class);
					intent3.putExtra("data", marketlistdata);
					intent3.putExtra("title", 0);
					startActivity(intent3);
				} else if (marketlistdata.id.equals("10")) {
					Intent intent2 = new Intent(this, QuickspotActivity.class);
					intent2.putExtra("join", true);
					intent2.putExtra("data", marketlistdata);
					intent2.putExtra("title", 0);
					startActivity(intent2);
				} else {
					Intent intent = new Intent(this, LoginPrizeActivity.class);
					Logger.log("id", itemId);
					intent.putExtra("id", marketlistdata.id);
					intent.putExtra("title", marketlistdata.title);
					startActivity(intent);
				}
			} else {
				Intent intent1 = new Intent(this, WebActivity.class);
				intent1.putExtra("url", marketlistdata.url);
				startActivity(intent1);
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
		loadCommentCount();
	}
}
