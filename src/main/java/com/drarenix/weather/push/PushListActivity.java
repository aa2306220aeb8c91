/*
 * Lists pushed news articles and opens the one chosen. loadNews shows the cached list if the cache
 * file has one. Otherwise, as with pull-to-refresh, it starts a JsonRequestThread that reports to
 * PushListHandler with request code 2. Tapping an item marks it read, opens a topic or detail
 * screen, and saves the list back to the cache. When started with the isRun extra, closing the
 * screen also brings back the home screen at index 3.
 */
package com.drarenix.weather.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.widget.XListView;

import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.PushListAdapter;
import unnamed.PushListHandler;
import unnamed.XListViewListener;

public class PushListActivity extends BaseTitleActivity 
		implements View.OnClickListener, AdapterView.OnItemClickListener, 
			XListViewListener {
	/** ui **/
	public XListView listView;
	
	/** adapters **/
	PushListAdapter adapter;
	
	/** 新闻数据 ***/
	public SimpleNewsBean news;
	
	public Handler handler;
	/**
	 * Set from the "isRun" intent extra; decides whether leaving reopens the home screen.
	 */
	boolean isRun = false; 

	public PushListActivity() {
		handler = new PushListHandler(this);
	}
	
	public void initViews(){
		backView.setOnClickListener(this);
		listView = (XListView) this.findViewById(R.id.push_list);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
	}
	
	/** 加载新闻 **/
	public void loadNews(){
		news = (SimpleNewsBean) SimpleNewsBean.getStaticCache(
				"/data/data/com.drarenix.weather/push.drarenix14");
		// A cache hit shows the list with no network request; only a missing cache triggers a
		// fetch.
		if(news == null){
			// 请求服务器消息
			JsonRequestThread thread = new JsonRequestThread(getApplicationContext(), SimpleNewsBean.class, 
					"http://203.0.113.10:8030/wxxm/articlepush.json", handler, 2);
			thread.start();
		} else {
			adapter = new PushListAdapter(this, news, 0);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onRefresh() {
		// 请求服务器消息
		JsonRequestThread thread = new JsonRequestThread(getApplicationContext(), SimpleNewsBean.class, 
				"http://203.0.113.10:8030/wxxm/articlepush.json", handler, 2);
		thread.start();
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back_view:
				if(isRun){
					Intent intent = new Intent(this, SlidingMenuActivity.class); 
					intent.putExtra("index", 3);
					startActivity(intent); 
				}
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.push_list_activity);
		this.setTitleText("消息推送");
		isRun = this.getIntent().getBooleanExtra("isRun", false);
		this.initViews();
		this.loadNews();
	}
	
	
	/** 跳转到新闻详情页面 **/
	public void goToNewsDetailActivity(SimpleNewData mData){
		// An item with special "1" and fid "0" opens the topic screen with the whole item; any
		// other item opens the detail screen by id and hcid. Both fields are compared with equals,
		// so they must be non-null.
		if(mData.special.equals("1") && mData.fid.equals("0")){
			// 特刊，打开新闻的父界面
			Intent intent = new Intent(this, NewsTopicActivity.class);
			intent.putExtra("data", mData);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, NewsDetailActivity3.class); 
			intent.putExtra("id", mData.id);
			intent.putExtra("hcid", mData.hcid);
			
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is one ahead of the news index: tapping position 3 opens news.list
		// entry 2.
		int position2 = position - 1;
		
		Logger.debug("position", "position  " + position2);
		
		SimpleNewData tmp = news.list.get(position2);
		this.news.list.get(position2).isRead = 1;
		goToNewsDetailActivity(tmp);
		// The read flag is saved to the cache after the next screen starts, so later loads show
		// the item as read.
		news.save("/data/data/com.drarenix.weather/push.drarenix14");
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Acts only on the first back event: it reopens home at index 3 when isRun is set,
			// finishes, and then passes the key to the superclass.
			if(event.getRepeatCount() == 0){ 
				if(isRun){
					Intent intent = new Intent(this, SlidingMenuActivity.class); 
					intent.putExtra("index", 3);
					startActivity(intent); 
				} 
				finish();
			} 
		}
		return super.onKeyDown(keyCode, event);
	}

}
