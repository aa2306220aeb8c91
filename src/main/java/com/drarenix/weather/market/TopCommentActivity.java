/*
 * Shows one event's details as a list header, above a pageable list of best comments. onCreate
 * reads the serialized MarketListData, builds the list with an inflated header, and requests the
 * event detail tagged 10. Comments are requested separately, tagged 0, and both replies go to
 * TopCommentHandler. startIndex and pageNumber are public paging state that resetPaging returns to
 * its starting values. Tapping a comment opens either an opinion detail or a news detail.
 */
package com.drarenix.weather.market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.MarketInfoBean;
import com.drarenix.weather.bean.MarketListData;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.bean.MyCommentData;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ImageCache;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.MyCommentAdapter;
import unnamed.TopCommentHandler;
import unnamed.XListViewListener;

public class TopCommentActivity extends BaseTitleActivity implements
		View.OnClickListener, XListViewListener {
	TextView infoText;
	public View headerPrizeTitle;
	public MyCommentAdapter adapter;
	public int startIndex;
	public int pageNumber;
	public Handler handler;
	public ImageView prizeImage;
	ImageView finishImage;
	public XListView listView;
	public LoadingDialog progressDialog;
	MarketListData listData;
	public MarketInfoBean info;

	/**
	 * Paging starts at page 1 with index 0, the same values resetPaging restores.
	 */
	public TopCommentActivity() {
		startIndex = 0;
		pageNumber = 1;
		handler = new TopCommentHandler(this);
	}

	public void resetPaging() {
		startIndex = 0;
		pageNumber = 1;
	}

	/**
	 * Unlike the event screen, this uses plain fromHtml with no movement method, so links in the
	 * text are not tappable. The image comes only from the cache, with a placeholder on a miss,
	 * and isover == 1 shows the finished tag.
	 */
	public void showPrizeInfo(MarketInfoBean bean) {
		infoText.setText(Html.fromHtml(bean.content));
		Bitmap bitmap = ImageCache.getInstance().getBitmap(
				bean.imgurl);
		if (bitmap != null) {
			prizeImage.setImageBitmap(bitmap);
		} else {
			prizeImage.setImageResource(R.drawable.loading_img);
		}
		if (bean.isover == 1) {
			finishImage.setVisibility(View.VISIBLE);
			return;
		} else {
			finishImage.setVisibility(View.GONE);
			return;
		}
	}

	/**
	 * A new adapter is built per reply; it also receives this activity as the row click listener.
	 */
	public void showComments(MyCommentBean bean) {
		adapter = new MyCommentAdapter(this, bean, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Sends the event's id as the only parameter. The reply parses as MarketInfoBean and arrives
	 * tagged 10, which keeps it apart from comment replies on the same handler.
	 */
	public void loadEventDetail() {
		progressDialog.show();
		ArrayList list = new ArrayList();
		HashMap param = new HashMap();
		param.put("name", "id");
		param.put("value",
				(new StringBuilder()).append(listData.id).toString());
		list.add(param);
		new JsonRequestThread(this,
				MarketInfoBean.class,
				"http://203.0.113.10:8030/wxxm/eventdetail.json", list,
				handler, 10).start();
	}

	/**
	 * Requests 10 comments for pageNumber. The dialog appears only for page 1, so fetching a later
	 * page does not cover the list. Within this class, pageNumber changes only in the constructor
	 * and resetPaging.
	 */
	public void loadComments() {
		if (pageNumber == 1)
			progressDialog.show();
		ArrayList list = new ArrayList();
		HashMap numParam = new HashMap();
		numParam.put("name", "num");
		numParam.put("value", "10");
		list.add(numParam);
		HashMap pageParam = new HashMap();
		pageParam.put("name", "page");
		pageParam.put("value", (new StringBuilder()).append(pageNumber)
				.toString());
		list.add(pageParam);
		new JsonRequestThread(this,
				MyCommentBean.class,
				"http://203.0.113.10:8030/wxxm/bestcomment.json", list,
				handler, 0).start();
	}

	public void initViews() {
		progressDialog = new LoadingDialog(this);
		listView = (XListView) findViewById(R.id.top_comment_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		// The header is inflated without a parent and added before any adapter is set. Its
		// prize-title row is hidden, and its views become this activity's info, image and
		// finished-tag fields.
		View view = LayoutInflater.from(this).inflate(R.layout.top_comment_activity_header, null);
		if (view != null) {
			finishImage = (ImageView) view.findViewById(R.id.login_prize__tag_finish_img);
			prizeImage = (ImageView) view.findViewById(R.id.login_prize_img);
			infoText = (TextView) view.findViewById(R.id.top_commet_info_text);
			headerPrizeTitle = view.findViewById(R.id.top_commet_prize_title_view);
			headerPrizeTitle.setVisibility(View.GONE);
		}
		listView.addHeaderView(view);
	}

	@Override
	public void onRefresh() {
		// A refresh resets paging and refetches the event detail, not the comments directly.
		resetPaging();
		loadEventDetail();
	}

	@Override
	public void onLoadMore() {
		// Load-more is switched off in initViews, so this path is not offered unless the list
		// enables it later.
		loadComments();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_comment_content_view:
			MyCommentData data = (MyCommentData) view.getTag();
			// isopinion == 1 opens the opinion detail keyed by fid; otherwise the news detail
			// opens, keyed by articleid. Both pass the comment's cid as hcid.
			if (data.isopinion == 1) {
				Intent intent = new Intent(this, HotDetailActivity3.class);
				intent.putExtra("id", data.fid);
				intent.putExtra("hcid", data.cid);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, NewsDetailActivity3.class);
				intent.putExtra("id", data.articleid);
				intent.putExtra("hcid", data.cid);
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
		setContentView(R.layout.top_comment_activity);
		listData = (MarketListData) getIntent().getSerializableExtra("data");
		// Without data, no views are bound and nothing is requested.
		if (listData != null) {
			setTitleText(listData.title);
			initViews();
			loadEventDetail();
		}
	}
}
