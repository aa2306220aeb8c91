/*
 * Shows a paged list of the logged-in user's own submissions, fetched over HTTP. loadData builds
 * name/value parameters from the current page and starts a JsonRequestThread that posts a
 * SimpleNewsBean result to the handler with code 0. Refresh resets the page to 1, load-more
 * advances it, and an OK result from the edit screen reloads from page 1. Tapping an item opens
 * either a topic screen or a detail screen.
 */
package com.drarenix.weather.people;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.PeopleUserAdapter;
import unnamed.PeopleUserHandler;
import unnamed.XListViewListener;

public class PeopleUserActivity extends BaseTitleActivity 
		implements View.OnClickListener, XListViewListener{

	public XListView listView;
	public View emptyView;
	/**
	 * 1-based page number sent as the "page" parameter. Refresh and a returning edit reset it to
	 * 1, and onLoadMore increments it before each request.
	 */
	public int page = 1;

	public LoadingDialog loadingDialog;
	public PeopleUserAdapter adapter;
	
	/**
	 * Built with this activity so request results can reach it. The static getHandler gives other
	 * classes the same handler that loadData passes to its requests.
	 */
	private Handler handler = new PeopleUserHandler(this);
	public static Handler getHandler(PeopleUserActivity ac) {
		return ac.handler;
	}
	
	public void resetPage(){
		page = 1;
	}
	public void showNews(SimpleNewsBean result){
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// A new adapter is built from result on each call, so the list shows only this result
		// rather than appending it to earlier pages.
		adapter = new PeopleUserAdapter(this, result, this);
		listView.setAdapter(adapter);
	}
	@Override
	public void onRetry() {
		super.onRetry();
		// Request code 34 is the one onActivityResult checks to reload the list after editing.
		startActivityForResult(new Intent(this, PeopleEditActivity.class), 34);
	}
	public void initViews() {
		loadingDialog = new LoadingDialog(this);

		emptyView = findViewById(R.id.comment_empty_view);
		
		listView = (XListView) findViewById(R.id.people_user_list);
		
		setRightImage(R.drawable.ic_top_baoliao);
		rightView.setVisibility(View.VISIBLE);
		
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	public void loadData(){
		// The loading dialog appears only for page 1 (first load, refresh, reload after editing).
		// Later pages load without it.
		if(page == 1) loadingDialog.show();
		
		// Each parameter is a map with "name" and "value" keys, and every value is a string; for
		// example, page 3 becomes {name=page, value="3"}.
		ArrayList<HashMap> params = new ArrayList<HashMap>();

		HashMap num = new HashMap();
		num.put("name", "num");
		num.put("value", "10");
		params.add(num);
		
		HashMap page1 = new HashMap();
		page1.put("name", "page");
		page1.put("value", page+"");
		params.add(page1);
		
		HashMap cid = new HashMap();
		cid.put("name", "cid");
		cid.put("value", "329");
		params.add(cid);
				
		UserBean userBean = UserBean.getLoginUser();
		// mobile is sent only when UserBean.getLoginUser() returns a user, and left out otherwise.
		if (userBean != null) {
			HashMap mobile = new HashMap();
			mobile.put("name", "mobile");
			mobile.put("value", userBean.mobile);
			params.add(mobile);
		}
		
		// Runs on its own thread. The response is parsed as SimpleNewsBean and delivered to
		// handler with code 0.
		JsonRequestThread jsonThread = new JsonRequestThread(this, 
				SimpleNewsBean.class, 
				"http://203.0.113.10:8030/wxxm/broke_list.json", 
				params, handler, 0);

		jsonThread.start();
	}
	@Override
	public void onRefresh() {
		resetPage();
		loadData();
	}
	@Override
	public void onLoadMore() {
		page++;
		loadData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only an OK result for code 34 reloads; a cancelled edit leaves the current list as it
		// is.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 34:
		        resetPage();
		        loadData();
				break;

			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_list_content_view:
			SimpleNewData data = (SimpleNewData) v.getTag();
			
			// Items with special "1" and fid "0" pass the whole item to the topic screen. All
			// other items send separate fields to the detail screen.
			if(data.special.equals("1")&&data.fid.equals("0")){
				Intent intent = new Intent(this, NewsTopicActivity.class);
				intent.putExtra("data", data);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, PeopleDetailActivity.class);
				intent.putExtra("id", data.id);
				intent.putExtra("hcid", data.hcid);
				intent.putExtra("username", data.username);
				intent.putExtra("mobile", data.mobile);
				intent.putExtra("avatarUrl", data.iconurl);
				startActivity(intent);
			}
			
			
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.BrowserThemeDefault);
		setContentView(R.layout.people_user_list_activity);

		setTitleText("我的爆料");
		
		// initViews must run first, since loadData uses loadingDialog and the handler results need
		// the list views.
		initViews();
		loadData();
	}
}
