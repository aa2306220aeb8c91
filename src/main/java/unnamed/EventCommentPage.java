/*
 * A page view that shows an event's details in a list header above a paged list of its best
 * comments. onResume asks for the event detail while no adapter exists, and EventCommentHandler
 * then shows it and asks for comment page 1. Refresh resets page to 1 and load-more increments it
 * before each request; the handler reads page to choose between replacing and appending. Tapping a
 * comment row opens a hot-topic or article detail screen, chosen by the row's isopinion flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.MarketInfoBean;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.bean.MyCommentData;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class EventCommentPage extends BaseView implements View.OnClickListener, XListViewListener {

	/**
	 * 1-based page of comments, shared with EventCommentHandler, which steps it back after a
	 * failed later page.
	 */
	int page = 1;
	LoadingDialog loadingDialog;

	XListView listView;
	MyCommentAdapter adapter;
	MarketInfoBean market;

	ImageView prizeImage;
	TextView infoText;
	View prizeTitleView;
	ImageView finishImage;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * creates this page.
	 */
	Handler handler = new EventCommentHandler(this);
	public EventCommentPage(Context context,LoadingDialog loadingDialog) {
		super(context);
		this.context=context;
		this.loadingDialog=loadingDialog;
	}
	@Override
	protected void init() {
		super.init();
		// bindViews looks up views in the inflated layout, so it must follow inflateView.
		inflateView(R.layout.top_comment_activity);
		bindViews();
	}
	
	/**
	 * market.content is rendered as HTML. The image shows a placeholder until the downloaded
	 * bitmap is in ImageCache and code 12 redraws it.
	 */
	public void showMarketInfo(MarketInfoBean market) {
		infoText.setText(Html.fromHtml(market.content));
		Bitmap bm = ImageCache.getInstance().getBitmap(market.imgurl);
		if (bm != null) {
			prizeImage.setImageBitmap(bm);
		} else {
			prizeImage.setImageResource(R.drawable.loading_img);
		}

		// An isover of 1 shows the finished badge; any other value hides it.
		if (market.isover == 1) {
			finishImage.setVisibility(View.VISIBLE);
		} else {
			finishImage.setVisibility(View.GONE);
		}
	}

	public void showComments(MyCommentBean bean) {
		// Builds a fresh adapter, which drops any earlier pages; this page is the click listener
		// for its rows.
		adapter = new MyCommentAdapter(context, bean, this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Shows the loading dialog and fetches the event with a fixed id; the result comes back to
	 * handler as code 10.
	 */
	public void requestEventDetail() {
		loadingDialog.show();
		String request = "http://203.0.113.10:8030/wxxm/eventdetail.json";
		ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();

		// Each request field is one map with a name entry and a value entry.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("name", "id");
		param.put("value", "2");
		params.add(param);

		JsonRequestThread thread = new JsonRequestThread(context, MarketInfoBean.class, request, params, handler, 10);
		thread.start();
	}

	public void requestComments() {
		// Only the first page shows the blocking dialog; later pages use the list's load-more
		// indicator.
		if (page == 1) {
			loadingDialog.show();
		}
		String request = "http://203.0.113.10:8030/wxxm/bestcomment.json";
		ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("name", "num");
		param.put("value", "10");
		params.add(param);

		HashMap<String, String> param2 = new HashMap<String, String>();
		param2.put("name", "page");
		param2.put("value", page + "");
		params.add(param2);

		// Results come back to handler as code 0 whatever the page.
		JsonRequestThread thread = new JsonRequestThread(context, MyCommentBean.class, request, params, handler, 0);
		thread.start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A null adapter means no comments have been shown yet, so each resume until then starts
		// again from the event detail.
		if (adapter == null) {
			requestEventDetail();
		}
	}
	
	@Override
	public void bindViews() {
		listView = (XListView) findView(R.id.top_comment_list);
		listView.setXListViewListener(this);
		// Load-more stays off until the handler finds that the server has more comments than are
		// loaded.
		listView.setPullLoadEnable(false);

		// The header holds the prize image, event text, finished badge and prize title, which the
		// handler and showMarketInfo fill later.
		View headerView = LayoutInflater.from(context).inflate(R.layout.top_comment_activity_header, null);
		if (headerView != null) {
			finishImage = (ImageView) headerView.findViewById(R.id.login_prize__tag_finish_img);
			prizeImage = (ImageView) headerView.findViewById(R.id.login_prize_img);
			infoText = (TextView) headerView.findViewById(R.id.top_commet_info_text);
			prizeTitleView = headerView.findViewById(R.id.top_commet_prize_title_view);
			// The prize title stays hidden until a non-empty comment page arrives.
			prizeTitleView.setVisibility(View.GONE);
		}
		listView.addHeaderView(headerView);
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
			// Rows carry their MyCommentData as the view tag; both targets receive the article id
			// and comment id as extras.
			MyCommentData data = (MyCommentData) v.getTag();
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
			break;
		}
		}
	}

}
