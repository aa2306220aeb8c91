/*
 * A list of hot comments fetched page by page, ten per request, with the logged-in user's mobile
 * number added when someone is logged in. onResume makes the first request while no adapter
 * exists. Refresh resets page to 1 and load-more increments it, and HotCommentHandler uses page to
 * replace or append rows. Tapping a row that has a real article title opens a hot-topic or article
 * detail screen, chosen by isopinion.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.bean.MyCommentData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class HotCommentPage extends BaseView implements View.OnClickListener ,XListViewListener{
	/**
	 * 1-based page number shared with HotCommentHandler, which reads it to choose between
	 * replacing and appending, and steps it back after a failed later page.
	 */
	int page=1;
	XListView listView;
	MyCommentAdapter2 adapter;
	LoadingDialog loadingDialog;
	/**
	 * Bound to the looper of the thread that creates the page; JsonRequestThread results arrive
	 * here as code 0.
	 */
	private Handler handler = new HotCommentHandler(this);
	public HotCommentPage(Context context,LoadingDialog loadingDialog) {
		super(context);
		this.context=context;
		this.loadingDialog=loadingDialog;
	}

	@Override
	protected void init() {
		super.init();
		inflateView(R.layout.top_comment_activity);
		bindViews();
	}

	public void showComments(MyCommentBean bean) {
		// Replaces any existing adapter, so earlier pages are dropped; this page handles row
		// clicks.
		adapter = new MyCommentAdapter2(context, bean, this);
		listView.setAdapter(adapter);
	}
	
	public void requestComments() {
		// Only the first page shows the blocking dialog.
		if (page == 1) {
			loadingDialog.show();
		}
		String request = "http://203.0.113.10:8030/wxxm/hotcomment.json";
		ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> numParam = new HashMap<String, String>();
		numParam.put("name", "num");
		numParam.put("value", "10");
		params.add(numParam);

		HashMap<String, String> pageParam = new HashMap<String, String>();
		pageParam.put("name", "page");
		pageParam.put("value", page + "");
		params.add(pageParam);

		// With no logged-in user the mobile parameter is left out of the request.
		UserBean user = UserBean.getLoginUser();
		if (user != null) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("name", "mobile");
			param.put("value", user.mobile);
			params.add(param);
		}

		JsonRequestThread thread = new JsonRequestThread(context, MyCommentBean.class, request, params, handler, 0);
		thread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter == null) {
			requestComments();
		}
	}
	
	@Override
	public void bindViews() {
		listView = (XListView) findView(R.id.top_comment_list);
		listView.setXListViewListener(this);
		// Load-more starts off and is turned on only when the handler sees fewer rows than the
		// server's count.
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onRefresh() {
		page = 1;
		requestComments();
	}

	@Override
	public void onLoadMore() {
		page++;
		requestComments();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_comment_content_view: {
			MyCommentData data = (MyCommentData) v.getTag();
			// Rows whose article title is empty or the text null have nowhere to go, so taps on
			// them do nothing.
			if (!data.articletitle.equals("") && !data.articletitle.equals("null")) {
				// An isopinion of 1 opens the hot-topic screen and any other value opens the
				// article screen; both get the article id and comment id.
				if (data.isopinion == 1) {
					Intent intent = new Intent(context, HotDetailActivity3.class);
					intent.putExtra("id", data.articleid);
					intent.putExtra("hcid", data.cid);
					context.startActivity(intent);
				} else {
					// 跳转到文章详情页
					Intent intent = new Intent(context, NewsDetailActivity3.class);
					intent.putExtra("id", data.articleid);
					intent.putExtra("hcid", data.cid);
					context.startActivity(intent);
				}
			}
			break;
		}
		}
	}

}
