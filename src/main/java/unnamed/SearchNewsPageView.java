/*
 * Searches news for the keyword in the shared input field and lists the results page by page,
 * following the same pattern as the comment search page. The page number and a size of 10 go in
 * the URL query. The keyword and, when a user is logged in, that user's mobile go in the parameter
 * list. The result comes back as code 43 to NewsSearchHandler. reload sets pageNo to 1 so the
 * handler replaces the list, and onLoadMore increments it so the handler passes on the next page.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchNewsPageView extends BasePageView implements
		View.OnClickListener, XListViewListener {
	NewsListAdapter3 adapter;
	XListView listView;
	int pageNo = 1;
	int pageSize = 10;
	/**
	 * Package-visible because NewsSearchHandler passes it to the image download thread, so that
	 * code 42 comes back here.
	 */
	Handler handler = new NewsSearchHandler(this);
	LoadingDialog loadingDialog;
	EditText keywordInput;

	public SearchNewsPageView(Context context, LoadingDialog loadingDialog,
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

	public void showNews(SimpleNewsBean news) {
		adapter = new NewsListAdapter3(context, news, this);
		listView.setAdapter(adapter);
	}

	public void searchNews(String keyword) {
		if (pageNo == 1) {
			loadingDialog.show();
		}

		// For example, page 2 gives a query of num=10&page=2.
		String url = "http://203.0.113.10:8030/wxxm/news_list.json?num=10&page="
				+ pageNo;

		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> key = new HashMap<String, String>();
		key.put("name", "keyword");
		key.put("value", keyword);
		list.add(key);

		UserBean u = UserBean.getLoginUser();
		if (u != null) {
			key = new HashMap<String, String>();
			key.put("name", "mobile");
			key.put("value", u.mobile);
			list.add(key);
		}
		JsonRequestThread t;
		t = new JsonRequestThread(context, SimpleNewsBean.class, url, list,
				handler, 43);
		t.start();
	}

	public void searchFromInput() {
		String s = keywordInput.getText().toString().trim();
		// A blank input sends no request and only logs a prompt.
		if (s.length() == 0) {
			BaseApp.logDesktop("请输入搜索内容");
		} else {
			searchNews(s);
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

		// Searches only while no list has been shown, so returning to the page keeps the current
		// results.
		if (adapter == null) {
			searchFromInput();
		}
	}

	@Override
	public void bindViews() {
		listView = (XListView) findView(R.id.search_show_list);
		listView.setXListViewListener(this);
		// Pull-loading stays off until the handler sees more rows reported than are shown.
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
		case R.id.news_list_content_view:
			SimpleNewData data = (SimpleNewData) v.getTag();

			// A row with special "1" and fid "0" opens the topic screen with the whole row. Every
			// other row opens the detail screen with its id and hcid.
			if (data.special.equals("1") && data.fid.equals("0")) {
				Intent news_details = new Intent(context,
						NewsTopicActivity.class);
				news_details.putExtra("data", data);
				context.startActivity(news_details);
			} else {
				Intent news_details = new Intent(context,
						NewsDetailActivity3.class);
				news_details.putExtra("id", data.id);
				news_details.putExtra("hcid", data.hcid);
				context.startActivity(news_details);
			}
			break;
		}
	}
}
