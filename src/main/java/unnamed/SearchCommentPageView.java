/*
 * Searches comments for the keyword typed in the shared input field and lists them page by page.
 * Each search sends the keyword, a page size of 10, the page number and, when a user is logged in,
 * that user's mobile. The request runs on a background thread and its result comes back as code 43
 * to CommentSearchHandler. pageNo is the state the two share: reload sets it to 1 so the handler
 * replaces the list, and onLoadMore increments it so the handler appends. Tapping a listed comment
 * opens the article it belongs to.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.bean.MyCommentData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchCommentPageView extends BasePageView implements
		View.OnClickListener, XListViewListener {
	MyCommentAdapter3 adapter;
	XListView listView;
	int pageNo = 1;
	int pageSize = 10;
	private Handler handler = new CommentSearchHandler(this);
	LoadingDialog loadingDialog;
	EditText keywordInput;

	public SearchCommentPageView(Context context, LoadingDialog loadingDialog,
			EditText input) {
		super(context);
		this.context = context;
		this.loadingDialog = loadingDialog;
		this.keywordInput = input;
	}

	@Override
	protected void init() {
		super.init();

		inflateView(R.layout.result_pageview_item);
		bindViews();
	}

	/**
	 * Replaces any previous adapter, so a first-page result discards earlier rows.
	 */
	public void showComments(MyCommentBean comments) {
		adapter = new MyCommentAdapter3(context, comments, this);
		listView.setAdapter(adapter);
	}

	public void searchComments(String keyword) {
		// Later pages rely on the list's own load-more indicator instead of the dialog.
		if (pageNo == 1) {
			loadingDialog.show();
		}

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> key = new HashMap<String, String>();
		key.put("name", "keyword");
		key.put("value", keyword);
		list.add(key);

		key = new HashMap<String, String>();
		key.put("name", "num");
		key.put("value", "10");
		list.add(key);

		key = new HashMap<String, String>();
		key.put("name", "page");
		// Concatenating with "" turns the int into text, since every value in the list is a
		// string.
		key.put("value", pageNo + "");
		list.add(key);

		UserBean u = UserBean.getLoginUser();
		// The mobile parameter is added only when a logged-in user exists.
		if (u != null) {
			key = new HashMap<String, String>();
			key.put("name", "mobile");
			key.put("value", u.mobile);
			list.add(key);
		}

		JsonRequestThread t = new JsonRequestThread(context,
				MyCommentBean.class,
				"http://203.0.113.10:8030/wxxm/comment_search.json", list,
				handler, 43);
		t.start();
	}

	public void searchFromInput() {
		String s = keywordInput.getText().toString().trim();
		// An empty or all-blank input sends no request and only logs a prompt, so neither reload
		// nor onLoadMore reaches the server.
		if (s.length() == 0) {
			BaseApp.logDesktop("请输入搜索内容");
		} else {
			searchComments(s);
		}
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		reload();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Searches only while nothing has been shown yet, so returning to the page keeps the
		// current results.
		if (adapter == null) {
			searchFromInput();
		}
	}

	@Override
	public void bindViews() {
		listView = (XListView) findView(R.id.search_show_list);
		listView.setXListViewListener(this);
		// Pull-loading starts off and is turned on by the handler once the server reports more
		// rows than are shown.
		listView.setPullLoadEnable(false);
	}

	public void reload() {
		pageNo = 1;
		searchFromInput();
	}

	@Override
	public void onLoadMore() {
		pageNo++;
		searchFromInput();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_comment_content_view:
			MyCommentData data = (MyCommentData) v.getTag();
			// Comments whose article title is empty or the literal text "null" open nothing.
			if (data.articletitle.equals("") || data.articletitle.equals("null")) {
				break;
			}
			// An isopinion of 1 opens the hot detail screen, and any other value opens the news
			// detail screen. Both get the article id and the comment's cid as "hcid".
			if(data.isopinion == 1){
				Intent in = new Intent(context, HotDetailActivity3.class);
				in.putExtra("id", data.articleid);
				in.putExtra("hcid", data.cid);
				context.startActivity(in);
			}else{
				Intent in = new Intent(context, NewsDetailActivity3.class);
				in.putExtra("id", data.articleid);
				in.putExtra("hcid", data.cid);
				context.startActivity(in);
			}
			break;
		}
	}
}
