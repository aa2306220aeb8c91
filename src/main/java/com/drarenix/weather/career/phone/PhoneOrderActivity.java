/*
 * Shows a phone top-up order taken from the starting intent's extras, and pays it. onCreate binds
 * the views and then fills them, and the pay button hands orderId to a new UnionPayHelper. The
 * result arriving in onActivityResult goes to the helper. Pause and resume are reported to
 * MobclickAgent.
 */
package com.drarenix.weather.career.phone;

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
 * 手机充值界面 - 订单支付界面
 */
public class PhoneOrderActivity extends Activity implements OnClickListener {

	private TextView merchantView;
	private TextView mobileView;
	private TextView orderMoneyView;
	private TextView moneyView;

	private UnionPayHelper payHelper;
	/**
	 * Set from the orderid extra. It stays null if the activity finished for lack of extras.
	 */
	String orderId;

	private void initViews() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		merchantView = (TextView) findViewById(R.id.tv_name);
		mobileView = (TextView) findViewById(R.id.tv_bill);
		orderMoneyView = (TextView) findViewById(R.id.tv_order_money);
		moneyView = (TextView) findViewById(R.id.tv_money);
		findViewById(R.id.btn_pay).setOnClickListener(this);
	}

	/**
	 * 显示订单信息
	 */
	private void showOrderInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			// Without extras there is no order to show, so the screen closes.
			finish();
		} else {
			merchantView.setText(bundle.getString("merchant"));
			mobileView.setText(bundle.getString("mobile"));
			String amt = bundle.getString("money");
			orderMoneyView.setText(amt + "元");
			moneyView.setText(amt + "元");
			orderId = bundle.getString("orderid");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper may be missing, for example when the activity was recreated after startPay,
		// so one is made here before the result is handled.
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
		setContentView(R.layout.activity_order);
		// initViews must run first because showOrderInfo writes into the views it looks up.
		initViews();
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
