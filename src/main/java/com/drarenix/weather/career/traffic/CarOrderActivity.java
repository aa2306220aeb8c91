/*
 * Shows a traffic-fine order and pays it. The car number, car type, time, place, bill number and
 * amount come from the starting intent's extras. The pay button passes orderId to a new
 * UnionPayHelper, and onActivityResult hands the result to the helper. Pause and resume are
 * reported to MobclickAgent.
 */
package com.drarenix.weather.career.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.UnionPayHelper;

/**
 * 违章缴费界面 - 订单支付界面
 */
public class CarOrderActivity extends Activity implements OnClickListener {

	private TextView carNumView;
	private TextView carTypeView;
	private TextView timeView;
	private TextView addrView;
	private TextView billNoView;
	private TextView moneyView;

	private UnionPayHelper payHelper;
	/**
	 * Taken from the order extra, which is separate from the no extra shown as the bill number.
	 */
	String orderId;

	private void initViews() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		carNumView = (TextView) findViewById(R.id.tv_carnum);
		carTypeView = (TextView) findViewById(R.id.tv_cartype);
		timeView = (TextView) findViewById(R.id.tv_time);
		addrView = (TextView) findViewById(R.id.tv_addr);
		billNoView = (TextView) findViewById(R.id.tv_no);
		moneyView = (TextView) findViewById(R.id.tv_money);
		findViewById(R.id.btn_pay).setOnClickListener(this);
	}

	/**
	 * 显示订单信息
	 */
	private void showOrderInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			// No extras means no order, so the screen closes.
			finish();
		} else {
			carNumView.setText(bundle.getString("carnum"));
			carTypeView.setText(bundle.getString("cartype"));
			timeView.setText(bundle.getString("time"));
			addrView.setText(bundle.getString("addr"));
			billNoView.setText(bundle.getString("no"));
			moneyView.setText(bundle.getString("money") + "元");
			orderId = bundle.getString("order");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A helper is created if none exists, such as after the activity was recreated while
		// paying, so the result is still handled.
		if (payHelper == null) {
			payHelper = new UnionPayHelper(this);
		}
		payHelper.handlePayResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_pay:
			// Each tap makes a fresh helper, and the one kept in the field also receives the later
			// result.
			payHelper = new UnionPayHelper(this);
			payHelper.startPay(orderId);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_order);
		initViews();
		// Views must be bound before showOrderInfo fills them.
		showOrderInfo();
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
