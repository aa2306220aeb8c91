/*
 * Shows a payment order for one bill and starts payment through UnionPayHelper. onCreate binds the
 * views first, then fills them from the bill, type, money and orderid extras sent by
 * QueryDetailActivity. Tapping pay creates a helper and starts payment for the stored order id,
 * and the result of that payment comes back through onActivityResult to a helper.
 */
package com.drarenix.weather.career.electricity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.UnionPayHelper;

public class OrderActivity extends Activity implements View.OnClickListener {
	private int billType;
	private String billNumber;
	private String orderId;

	private UnionPayHelper payment;

	private TextView typeLabel;
	private TextView billView;
	private TextView orderMoneyView;
	private TextView moneyView;

	private void initViews() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		typeLabel = (TextView) findViewById(R.id.tv_name);
		billView = (TextView) findViewById(R.id.tv_bill);
		orderMoneyView = (TextView) findViewById(R.id.tv_order_money);
		moneyView = (TextView) findViewById(R.id.tv_money);

		findViewById(R.id.btn_pay).setOnClickListener(this);
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			// finish() only schedules closing, so onCreate still returns normally and the fields
			// stay unfilled.
			finish();
		} else {

			billNumber = bundle.getString("bill");
			billView.setText(billNumber);

			billType = bundle.getInt("type", 1);
			switch (billType) {
			case 1:
				typeLabel.setText("水费账单");
				break;
			case 2:
				typeLabel.setText("电费账单");
				break;
			case 3:
				typeLabel.setText("数字电视账单");
				break;
			default:
				break;
			}

			String amt = bundle.getString("money");

			// The same amount fills both the order row and the payment row, with the currency unit
			// appended.
			orderMoneyView.setText(amt + "元");
			// 支付明细 支付金额
			moneyView.setText(amt + "元");

			orderId = bundle.getString("orderid");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// payment is assigned only in onClick, so if this instance never got there a new helper is
		// created to handle the result.
		if (payment == null) {
			payment = new UnionPayHelper(this);
		}
		payment.handlePayResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_pay:
			// A new helper for each tap; orderId comes from the extras and is null if they lacked
			// it.
			payment = new UnionPayHelper(this);
			payment.startPay(orderId);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		initViews();
		readExtras();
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
