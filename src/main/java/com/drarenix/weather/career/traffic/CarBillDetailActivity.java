/*
 * Lists one traffic fine bill from extras and submits it for payment. showDetails reads the bill
 * number, total, plate, fine, penalty and date, converts fine and penalty from hundredths to yuan,
 * and fills a CarInfoListAdapter. The adapter's five titles match its five values by position. The
 * pay button sends bill number, total and date through a JsonRequestThread. A successful
 * PayOrderBean opens CarBillOrderActivity with request code 1, and its RESULT_OK is passed up
 * before this screen finishes.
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
import android.widget.ListView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PayOrderBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CarInfoListAdapter;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

/**
 * 机动车缴费界面 - 开单信息界面
 */
public class CarBillDetailActivity extends Activity implements Callback, OnClickListener {
	
	private ListView listView;
	
	/**
	 * Taken from the "money" extra and sent unchanged as "amt".
	 */
	private double totalMoney; // 总额
	/**
	 * In yuan, after dividing the "penalty" extra by 100.
	 */
	private double penaltyAmount; // 滞纳金
	private double fineAmount; // 罚款
	private String carNum; // 车牌号
	private String time; // 时间
	private String billNo; // 开单号
	
	private Handler handler = new Handler(this);
	LoadingDialog loadingDialog;
	
	/**
	 * 初始化视图<br/>
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		findViewById(R.id.btn_pay).setOnClickListener(this);
	}
	
	/**
	 * 显示开单信息
	 */
	private void showDetails() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			// Without extras the screen just closes and the list stays empty.
			finish();
		} else {
			// Titles and listData are matched by position, so adding a row means adding to both in
			// the same order.
			String[] itemStrings = new String[]{"决定书编号", "车牌号码", "处罚金", "滞纳金", "开单日期"};
			billNo = bundle.getString("no");
			totalMoney = bundle.getDouble("money");
			carNum = bundle.getString("carnum");
			String m = bundle.getString("fine");
			try {
				// The extra is in hundredths: "5000" becomes 50.0. A null or unparseable string
				// throws, and the catch leaves 0.
				fineAmount = Double.parseDouble(m) / 100;
			} catch (Exception e) {
				fineAmount = 0;
			}
			
			String s = bundle.getString("penalty");
			try {
				penaltyAmount = Double.parseDouble(s) / 100;
			} catch (Exception e) {
				penaltyAmount = 0;
			}
			
			time = bundle.getString("time");
			List<String> listData = new ArrayList<String>();
			listData.add(billNo);
			listData.add(carNum);
			// String.valueOf keeps Java's double form, so 50.0 shows as "50.0元".
			listData.add(new StringBuilder(String.valueOf(fineAmount)).append("元").toString());
			listData.add(new StringBuilder(String.valueOf(penaltyAmount)).append("元").toString());
			listData.add(time);
			listView.setAdapter(new CarInfoListAdapter(this, itemStrings, listData));
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		PayOrderBean bean = (PayOrderBean) msg.obj;
		if (bean != null) {
			if (bean.state) {
				Intent orderIntent = new Intent(this, CarBillOrderActivity.class);
				orderIntent.putExtra("carnum", carNum);
				orderIntent.putExtra("time", time);
				orderIntent.putExtra("no", billNo);
				// Put as doubles, which CarBillOrderActivity reads back with getDouble.
				orderIntent.putExtra("fine", fineAmount);
				orderIntent.putExtra("penalty", penaltyAmount);
				orderIntent.putExtra("money", bean.amt);
				orderIntent.putExtra("order", bean.orderId);
				startActivityForResult(orderIntent, 1);
				
			} else {
				BaseApp.showToast(bean.message);
			}
		} else {
			BaseApp.showToast(R.string.net_exc);
		}
		// Dismissed only after the reply is handled, whatever its outcome.
		loadingDialog.dismiss();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 从CarBillOrderActivity返回，结束自身
			setResult(RESULT_OK);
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
			loadingDialog.show();
			List<Map<String, String>> params = new ArrayList<Map<String,String>>();
			HashMap<String, String> m1 = new HashMap<String, String>();
			m1.put("name", "billNum");
			m1.put("value", billNo);
			params.add(m1);
			
			HashMap<String, String> m2 = new HashMap<String, String>();
			m2.put("name", "amt");
			// totalMoney in String.valueOf form, e.g. 200.0 is sent as "200.0".
			m2.put("value", new StringBuilder(String.valueOf(totalMoney)).toString());
			params.add(m2);
			
			HashMap<String, String> m3 = new HashMap<String, String>();
			m3.put("name", "costIndex");
			m3.put("value", time);
			params.add(m3);
			
			new JsonRequestThread(CarBillDetailActivity.this, PayOrderBean.class, "http://203.0.113.10:80/rs/trafficFine/submitpayment", params, handler, -1).start();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_bill_detail);
		initViews();
		showDetails();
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
