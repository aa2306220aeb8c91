/*
 * Shows one violation in detail: it sends the identifying fields of the ViolateInfoBean it
 * received to the server and then fills its views from the reply. TrafficResultDetailHandler takes
 * both the detail reply, tagged 13, and the downloaded images, tagged 14. showDetail fills a
 * labelled field list, shows a pay button only for one payment status, and starts image downloads
 * when the item has images. The pay button opens a payment page in WebActivity2, keyed by the
 * item's decideCode.
 */
package com.drarenix.weather.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.ViolateInfoBean;
import com.drarenix.weather.bean.ViolateItemBean;
import com.drarenix.weather.web.WebActivity2;
import com.drarenix.weather.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CarInfoListAdapter;
import unnamed.ImageDownloadThread;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.TrafficResultDetailHandler;
import unnamed.TrafficResultImageAdapter;

public class TrafficResultDetailActivity extends BaseTitleActivity implements View.OnClickListener {
	/**
	 * Comes from the "data" extra that TrafficResultListActivity puts in the intent, and
	 * loadDetail reads every request value from it.
	 */
	ViolateInfoBean infoBean;
	/**
	 * Public, and not assigned anywhere in this class. onClick reads decideCode from it, so it
	 * must be set before the pay button is tapped.
	 */
	public ViolateItemBean violateItem;
	ScrollListView itemList;
	ScrollListView imageList;
	CarInfoListAdapter infoAdapter;
	public TrafficResultImageAdapter imageAdapter;
	String[] fieldNames;
	Button payButton;
	View imageTitleView;
	public LoadingDialog loadingDialog;
	
	Handler handler = new TrafficResultDetailHandler(this);
	
	/**
	 * Sends seven fields copied unchanged from infoBean. initViews must already have created
	 * loadingDialog.
	 */
	public void loadDetail() {
		loadingDialog.show();
		ArrayList nvps = new ArrayList();
		HashMap item = new HashMap();
		item.put("name", "hpzl");
		item.put("value", infoBean.hpzl);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "hphm1");
		item.put("value", infoBean.hphm1);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "hphm2");
		item.put("value", infoBean.hphm2);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "hphm3");
		item.put("value", infoBean.hphm3);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "clsbdh");
		item.put("value", infoBean.clsbdh);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "xh");
		item.put("value", infoBean.xh);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "selectPage");
		item.put("value", infoBean.selectPage);
		nvps.add(item);
		new JsonRequestThread(TrafficResultDetailActivity.this, ViolateItemBean.class, "http://203.0.113.1:8030/wxxm/traffic.json", nvps, handler, 13).start();
	}
	
	public void showDetail(ViolateItemBean violateItem) {
		// fieldNames supplies the eleven labels that CarInfoListAdapter shows with
		// violateItem.infoList.
		infoAdapter = new CarInfoListAdapter(this, fieldNames, violateItem.infoList);
		itemList.setAdapter(infoAdapter);
		// Calling equals on payment means a null payment throws. Only this exact status string
		// shows the pay button, and every other value hides it.
		if (violateItem.payment.equals("未处理")) {
			payButton.setVisibility(View.VISIBLE);
		} else {
			payButton.setVisibility(View.GONE);
		}
		// A null or empty image list hides the image title. Otherwise the adapter is set before
		// the download thread starts, and results come back on handler tagged 14.
		if (violateItem.imageList != null && !violateItem.imageList.isEmpty()) {
			imageTitleView.setVisibility(View.VISIBLE);
			imageAdapter = new TrafficResultImageAdapter(this, violateItem.imageList);
			imageList.setAdapter(imageAdapter);
			new ImageDownloadThread(handler, violateItem.getImages(), 14).start();
		} else {
			imageTitleView.setVisibility(View.GONE);
		}
	}
	
	public void initViews() {
		fieldNames = new String[] {"决定书编号", "车牌号码", "车辆类型", "违法时间", "违法地点", "违法记分", "违法行为", "罚款金额", "采集机关", "处理情况", "交款情况"};
		loadingDialog = new LoadingDialog(this);
		itemList = (ScrollListView)findViewById(R.id.traffic_result_detail_list);
		imageList = (ScrollListView)findViewById(R.id.traffic_result_detail_img_list);
		imageTitleView = findViewById(R.id.traffic_result_detail_img_title_view);
		payButton = (Button)findViewById(R.id.traffic_result_detail_btn);
		payButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.traffic_result_detail_btn: {
				// decideCode is appended to the query string as it is, with no encoding.
				String url = "http://203.0.113.2/service/trafficPolice/billDetail?menuId=5&billNum=" + violateItem.decideCode;
				Intent intent = new Intent(this, WebActivity2.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "违章缴费");
				// The title and nofav extras are passed to WebActivity2 along with the page URL.
				intent.putExtra("nofav", 1);
				startActivity(intent);
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_result_detail_activity);
		// initViews has to run before loadDetail, because loadDetail shows loadingDialog, which
		// initViews creates.
		infoBean = (ViolateInfoBean)getIntent().getSerializableExtra("data");
		setTitleText("违章信息详情");
		initViews();
		loadDetail();
	}
}
