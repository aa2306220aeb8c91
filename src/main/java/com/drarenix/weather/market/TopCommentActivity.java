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

	public TopCommentActivity() {
		startIndex = 0;
		pageNumber = 1;
		handler = new TopCommentHandler(this);
	}

	public void resetPaging() {
		startIndex = 0;
		pageNumber = 1;
	}

	public void showPrizeInfo(MarketInfoBean marketinfobean) {
		infoText.setText(Html.fromHtml(marketinfobean.content));
		Bitmap bitmap = ImageCache.getInstance().getBitmap(
				marketinfobean.imgurl);
		if (bitmap != null) {
			prizeImage.setImageBitmap(bitmap);
		} else {
			prizeImage.setImageResource(R.drawable.loading_img);
		}
		if (marketinfobean.isover == 1) {
			finishImage.setVisibility(View.VISIBLE);
			return;
		} else {
			finishImage.setVisibility(View.GONE);
			return;
		}
	}

	public void showComments(MyCommentBean mycommentbean) {
		adapter = new MyCommentAdapter(this, mycommentbean, this);
		listView.setAdapter(adapter);
	}

	public void loadEventDetail() {
		progressDialog.show();
		ArrayList list = new ArrayList();
		HashMap hashmap = new HashMap();
		hashmap.put("name", "id");
		hashmap.put("value",
				(new StringBuilder()).append(listData.id).toString());
		list.add(hashmap);
		JsonRequestThread jsonrequestthread = new JsonRequestThread(this,
				com.drarenix.weather.bean.MarketInfoBean.class,
				"http://203.0.113.10:8030/wxxm/eventdetail.json", list,
				handler, 10);
		jsonrequestthread.start();
	}

	public void loadComments() {
		if (pageNumber == 1)
			progressDialog.show();
		ArrayList list = new ArrayList();
		HashMap hashmap = new HashMap();
		hashmap.put("name", "num");
		hashmap.put("value", "10");
		list.add(hashmap);
		HashMap hashmap1 = new HashMap();
		hashmap1.put("name", "page");
		hashmap1.put("value", (new StringBuilder()).append(pageNumber)
				.toString());
		list.add(hashmap1);
		new JsonRequestThread(this,
				com.drarenix.weather.bean.MyCommentBean.class,
				"http://203.0.113.10:8030/wxxm/bestcomment.json", list,
				handler, 0).start();
	}

	public void initViews() {
		progressDialog = new LoadingDialog(this);
		listView = (XListView) findViewById(R.id.top_comment_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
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
		resetPaging();
		loadEventDetail();
	}

	@Override
	public void onLoadMore() {
		loadComments();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_comment_content_view:
			MyCommentData mycommentdata = (MyCommentData) view.getTag();
			if (mycommentdata.isopinion == 1) {
				Intent intent1 = new Intent(this, HotDetailActivity3.class);
				intent1.putExtra("id", mycommentdata.fid);
				intent1.putExtra("hcid", mycommentdata.cid);
				startActivity(intent1);
			} else {
				Intent intent = new Intent(this, NewsDetailActivity3.class);
				intent.putExtra("id", mycommentdata.articleid);
				intent.putExtra("hcid", mycommentdata.cid);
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
		if (listData != null) {
			setTitleText(listData.title);
			initViews();
			loadEventDetail();
		}
	}
}
