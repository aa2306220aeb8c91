/*
 * Loads the details of one traffic violation, shows them with any evidence images, and submits its
 * fine for payment. onCreate reads a ViolateInfoBean from the "data" extra and requests the item
 * with seven name/value parameters. One handler serves three replies, told apart by msg.what: 13
 * for the violation item, 14 after the images are downloaded, and 15 for the payment order. A
 * successful order opens CarOrderActivity with request code 1, and its RESULT_OK is passed back up
 * before this screen closes.
 */
package com.drarenix.weather.career.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PayOrderBean;
import com.drarenix.weather.bean.ViolateInfoBean;
import com.drarenix.weather.bean.ViolateItemBean;
import com.drarenix.weather.widget.ScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CarInfoListAdapter;
import unnamed.ImageDownloadThread;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.TrafficResultImageAdapter;

public class CarDetailActivity extends Activity implements Callback, OnClickListener {
	/**
	 * Request data from the starting screen; its field names are sent as the parameter names.
	 */
	ViolateInfoBean violateInfo; // 车辆信息
	/**
	 * Last item reply from the 13 request; the pay button and the 15 reply both read it.
	 */
	ViolateItemBean violateItem; // 违章信息
	
	LoadingDialog loadingDialog;
	
	ScrollListView infoList;
	ScrollListView imageList;
	View imageTitleView; // 图片列表外的标题栏
	
	/**
	 * Paired by position with bean.infoList in CarInfoListAdapter.
	 */
	String[] infoTitles; // ListView标题文字

	CarInfoListAdapter infoAdapter;
	TrafficResultImageAdapter imageAdapter;
	
	private Handler handler = new Handler(this);
	
	
	private void initViews() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		infoTitles = new String[]{"决定书编号", "车牌号码", "车辆类型", "违法时间", "违法地点", "违法记分", "违法行为", "罚款金额", "采集机关", "处理情况", "交款情况"};
		loadingDialog = new LoadingDialog(this);
		infoList = (ScrollListView) findViewById(R.id.traffic_result_detail_list);
		imageList = (ScrollListView) findViewById(R.id.traffic_result_detail_img_list);
		imageTitleView = findViewById(R.id.traffic_result_detail_img_title_view);//图片列表的标题栏
	}
	
	
	
	public void requestViolateInfo(){
		violateInfo=(ViolateInfoBean) getIntent().getSerializableExtra("data");
		loadingDialog.show();
		List<Map<String, String>>params = new ArrayList<Map<String,String>>();
		
		Map<String, String> map1=new HashMap<String, String>();
		map1.put("name", "hpzl");
		map1.put("value", violateInfo.hpzl);
		params.add(map1);
		
		Map<String, String> map2=new HashMap<String, String>();
		map2.put("name", "hphm1");
		map2.put("value", violateInfo.hphm1);
		params.add(map2);
		
		Map<String, String> map3=new HashMap<String, String>();
		map3.put("name", "hphm2");
		map3.put("value", violateInfo.hphm2);
		params.add(map3);
		
		Map<String, String> map4=new HashMap<String, String>();
		map4.put("name", "hphm3");
		map4.put("value", violateInfo.hphm3);
		params.add(map4);
		
		Map<String, String> map5=new HashMap<String, String>();
		map5.put("name", "clsbdh");
		map5.put("value", violateInfo.clsbdh);
		params.add(map5);
		
		Map<String, String> map6=new HashMap<String, String>();
		map6.put("name", "xh");
		map6.put("value", violateInfo.xh);
		params.add(map6);
		
		Map<String, String> map7 = new HashMap<String, String>();
		map7.put("name", "selectPage");
		map7.put("value", violateInfo.selectPage);
		params.add(map7);
		
		// The 13 here is what handleMessage switches on to recognise the item reply.
		new JsonRequestThread(CarDetailActivity.this, ViolateItemBean.class, "http://203.0.113.20:8030/wxxm/traffic.json", params, handler, 13).start();
	}
	
	public void showViolateItem(ViolateItemBean bean){
		infoAdapter = new CarInfoListAdapter(this, infoTitles, bean.infoList);
		infoList.setAdapter(infoAdapter);

		// With no images the image title is hidden and no download starts, so no 14 message
		// follows.
		if (bean.imageList == null || bean.imageList.isEmpty()) {
			imageTitleView.setVisibility(View.GONE);
		} else {
			imageTitleView.setVisibility(View.VISIBLE);
			imageAdapter = new TrafficResultImageAdapter(CarDetailActivity.this, bean.imageList);
			imageList.setAdapter(imageAdapter);
			// Downloads the images in the background and posts message 14 so the adapter is
			// refreshed.
			new ImageDownloadThread(handler, bean.getImages(), 14).start();
		}
	}
	
	
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 13:
			violateItem=(ViolateItemBean) msg.obj;
			// null means the request failed; any code other than 1001 shows the reply's result
			// text; only 1001 fills the lists. The dialog is dismissed in all three cases.
			if(violateItem==null){
				BaseApp.showToast(R.string.net_exc);
			}else if(violateItem.code!=1001){
				BaseApp.showToast(violateItem.result);
			}else{
				showViolateItem(violateItem);
			}
			
			loadingDialog.dismiss();
			break;
		case 14:
			// imageAdapter is only set in showViolateItem when images exist.
			if(imageAdapter!=null){
				imageAdapter.notifyDataSetChanged();//刷新图片列表
			}
			break;
		
		case 15:
			PayOrderBean bean = (PayOrderBean) msg.obj;
			if (bean != null) {
				if (bean.state) {
					Intent orderIntent = new Intent(this, CarOrderActivity.class);
					// Plate, type, time, place and bill number come from the stored violateItem;
					// amount and order id come from the order reply.
					orderIntent.putExtra("carnum", violateItem.carNum);
					orderIntent.putExtra("cartype", violateItem.carType);
					orderIntent.putExtra("time", violateItem.time);
					orderIntent.putExtra("addr", violateItem.addr);
					orderIntent.putExtra("no", violateItem.decideCode);
					orderIntent.putExtra("money", bean.amt);
					orderIntent.putExtra("order", bean.orderId);
					startActivityForResult(orderIntent, 1);
				} else {
					BaseApp.showToast(bean.message);
				}
			} else {
				BaseApp.showToast(R.string.net_exc);
			}
			loadingDialog.dismiss();
			break;
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 从CarOrderActivity返回，结束自身
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
			
		case R.id.btn_pay:
			// violateItem stays null until a 13 reply arrives, so paying before then shows the
			// network error instead.
			if (violateItem == null) {
				BaseApp.showToast(R.string.net_exc);
				break;
			}
			loadingDialog.show();
			List<Map<String, String>> params = new ArrayList<Map<String,String>>();
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("name", "billNum");
			map1.put("value", violateItem.decideCode);
			params.add(map1);
			
			HashMap<String, String> map2 = new HashMap<String, String>();
			// 金额只取全角括号之前的部分
			String moneyStr = violateItem.money;
			// "200（x）" becomes "200"; a string without the full-width bracket is sent whole.
			if (moneyStr.indexOf("（") >= 0) {
				moneyStr = moneyStr.substring(0, moneyStr.indexOf("（"));
			}
			map2.put("name", "amt");
			map2.put("value", moneyStr);
			params.add(map2);
			
			HashMap<String, String> map3 = new HashMap<String, String>();
			map3.put("name", "costIndex");
			map3.put("value", violateItem.time);
			params.add(map3);
			
			HashMap<String, String> map4 = new HashMap<String, String>();
			map4.put("name", "userName");
			map4.put("value", violateItem.carNum);
			params.add(map4);
			
			// Uses 15 so handleMessage sends the reply to the order branch.
			new JsonRequestThread(CarDetailActivity.this, PayOrderBean.class, "http://203.0.113.10:80/rs/trafficFine/submitpayment", params, handler, 15).start();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detail);
		initViews();
		requestViolateInfo();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
