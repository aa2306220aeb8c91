/*
 * Shows the logged-in user's own comments in a pull-to-refresh list that loads them ten at a time
 * from the server, and opens the linked article, hot topic or image when one is tapped. Requests
 * run on a thread that reports to the shared handler with the number 0. A refresh resets paging
 * and then reloads, while load-more asks again for whatever page holds, because this class never
 * increments it.
 */
package com.drarenix.weather.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.bean.MyCommentData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.photo.ShowImageActivity;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LoadingDialog;
import unnamed.MyCommentAdapter3;
import unnamed.MyCommentHandler;
import unnamed.JsonRequestThread;
import unnamed.XListViewListener;

public class MyCommentActivity extends BaseTitleActivity implements
		View.OnClickListener, XListViewListener {

	/**
	 * dataIndex is reset together with page but is not read in this class; both are public so the
	 * handler can change them.
	 */
	public int dataIndex = 0, page = 1;
	public LoadingDialog loadingDialog;
	public XListView listView;
	public MyCommentAdapter3 adapter;
	public View emptyView;

	Handler handler = new MyCommentHandler(this);

	public void resetPaging() {
		dataIndex = 0;
		page = 1;
	}

	/**
	 * Each call builds a new adapter for the whole bean and replaces the one the list showed
	 * before.
	 */
	public void showComments(MyCommentBean bean) {
		adapter = new MyCommentAdapter3(this, bean, this);
		listView.setAdapter(adapter);
	}

	public void loadComments() {
		UserBean userBean = UserBean.getLoginUser();
		// With no logged-in user nothing happens: no dialog and no request.
		if (userBean != null) {
			// The blocking dialog appears only for the first page, so loading more does not cover
			// the list.
			if (page == 1) {
				loadingDialog.show();
			}
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", userBean.mobile);
			list.add(map);
			map = new HashMap<String, String>();
			map.put("name", "num");
			map.put("value", "10");
			list.add(map);
			map = new HashMap<String, String>();
			map.put("name", "page");
			map.put("value", page + "");
			list.add(map);

			new JsonRequestThread(this, MyCommentBean.class,
					"http://203.0.113.10:8030/wxxm/mycomment.json", list,
					handler, 0).start();
		}
	}

	public void initViews() {
		emptyView = findViewById(R.id.my_comment_isEmpty_view);
		// Hidden at the start; this class never shows it again.
		emptyView.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(this);
		listView = (XListView) findViewById(R.id.refresh_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment_activity);

		setTitleText("我的评论");
		initViews();

		loadComments();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_comment_content_view:
			// The tapped view's tag must hold a MyCommentData.
			MyCommentData data = (MyCommentData) v.getTag();
			// Type 1 opens only with a real title, one that is neither empty nor the text "null".
			// isopinion 1 opens the hot-topic screen and anything else opens the news screen, both
			// with fid and cid. Type 3 opens the image with fid alone, and every other case does
			// nothing.
			if (!data.articletitle.equals("") && !data.articletitle.equals("null") && data.type == 1) {
				if (data.isopinion == 1) {
					Intent intent = new Intent(this, HotDetailActivity3.class);
					intent.putExtra("id", data.fid);
					intent.putExtra("hcid", data.cid);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, NewsDetailActivity3.class);
					intent.putExtra("id", data.fid);
					intent.putExtra("hcid", data.cid);
					startActivity(intent);
				}
			} else if (data.type == 3) {
				Intent intent = new Intent(this, ShowImageActivity.class);
				intent.putExtra("id", data.fid);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onRefresh() {
		resetPaging();
		loadComments();
	}

	@Override
	public void onLoadMore() {
		loadComments();
	}

}
