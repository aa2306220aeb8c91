/*
 * Shows a paged grid of one user's photos, requested from a JSON endpoint with the mobile number
 * and isnome flag taken from the launch intent. onCreate reads those extras, wires the views in
 * initView, then calls loadPhotoList for page 1. Pull-to-refresh resets page to 1 and pull-to-load
 * increments it, and both then call the same loader. Each request runs on a JsonRequestThread that
 * reports to the shared handler, and bindAdapter needs photoList to be set before it builds the
 * grid adapter.
 */
package com.drarenix.weather.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.PhotoListBean;
import com.drarenix.weather.bean.PhotoListData;
import com.drarenix.weather.widget.PullToRefreshView;
import com.drarenix.weather.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LoadingDialog;
import unnamed.MyPhotoHandler;
import unnamed.OnPullLoadListener;
import unnamed.OnPullRefreshListener;
import unnamed.JsonRequestThread;
import unnamed.PhotoWallAdapter;

public class MyPhotoActivity extends BaseUmActivity implements View.OnClickListener ,OnPullRefreshListener,OnPullLoadListener{
	
	public PhotoWallAdapter photoAdapter;
	public PhotoListBean photoList;
	/**
	 * Page number sent with every request, so repeated pulls ask for pages 1, 2, 3 in turn until a
	 * refresh sets it back to 1.
	 */
	public int page = 1;
	public Handler handler = new MyPhotoHandler(this);
	
	public PullToRefreshView refreshView;
	public ScrollGridView gridView;
	public LoadingDialog progressDialog;
	View postView;
	String mobile;
	/**
	 * Copied from the "isnome" intent extra (default 0) and sent unchanged as the isnome
	 * parameter.
	 */
	int isNome = 0;
	
	public void initView(){
		postView = findViewById(R.id.handy_photo_post_view);
		postView.setOnClickListener(this);
		
		progressDialog = new LoadingDialog(this);
		findViewById(R.id.news_back_view).setOnClickListener(this);
		refreshView = (PullToRefreshView)findViewById(R.id.photo_wall_pullToRefreshView);
		gridView = (ScrollGridView)findViewById(R.id.photo_wall_gridView);
		
		
		refreshView.setOnPullLoadListener((OnPullLoadListener)this);
		refreshView.setOnPullRefreshListener((OnPullRefreshListener)this);
	}
	
	/**
	 * 从第一页重新加载
	 */
	@Override
	public void onPullRefresh(PullToRefreshView view) {
		page = 1;
		loadPhotoList();
	}
	
	public void loadPhotoList(){
		// Only the first page shows the blocking dialog, so a pull-to-load for page 2 fetches
		// without it.
		if (page == 1) {
			progressDialog.show();
		}
		// Each request parameter is its own name/value map, and the page size is fixed at 12.
		List<Map<String, String>> parames = new ArrayList<Map<String,String>>();
		Map<String, String> m2 = new HashMap<String, String>();
		m2.put("name", "num");
		m2.put("value", "12");
		parames.add(m2);
		
		m2 = new HashMap<String, String>();
		m2.put("name", "page");
		m2.put("value", page+"");
		parames.add(m2);
		
		m2 = new HashMap<String, String>();
		m2.put("name", "isnome");
		m2.put("value", isNome+"");
		parames.add(m2);
		
		m2 = new HashMap<String, String>();
		m2.put("name", "mobile");
		m2.put("value", mobile);
		parames.add(m2);
		
		new JsonRequestThread(this, PhotoListBean.class, "http://203.0.113.10:8030/wxxm/paipai_mypiclist.json", parames, handler, 2).start();
	}

	/**
	 * 加载下一页
	 */
	@Override
	public void onPullLoad(PullToRefreshView view) {
		page++;
		loadPhotoList();
	}
	
	public void bindAdapter(){
		photoAdapter = new PhotoWallAdapter(this,photoList,this);
		gridView.setAdapter(photoAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back_view:
			this.finish();
			break;
		case R.id.photo_wall_grid_image:
		case R.id.photo_wall_grid_content_view:
			// Grid cells carry their PhotoListData in the view tag, and both the image and its
			// content view open the detail screen, which shows the thumbnail from imgtburl while
			// the full detail loads.
			PhotoListData photo = (PhotoListData)v.getTag();
			Intent showIntent = new Intent(this,ShowImageActivity.class);
			showIntent.putExtra("id", photo.id);
			showIntent.putExtra("imgtburl", photo.imgtburl);
			startActivity(showIntent);
			break;
		case R.id.handy_photo_post_view:
			Intent post = new Intent(MyPhotoActivity.this, HandyPhotoActivity.class);
			post.putExtra("title", "我的梦·中国梦随手拍");
			post.putExtra("id", "24");
			startActivity(post);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_photo_activity);
		// Must be read before loadPhotoList, which sends it; a missing extra puts a null value
		// into the mobile parameter.
		mobile = getIntent().getStringExtra("mobile");
		isNome = getIntent().getIntExtra("isnome",0);
		initView();
		loadPhotoList();
	}
}
