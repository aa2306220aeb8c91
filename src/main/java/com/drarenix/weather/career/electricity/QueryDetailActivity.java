/*
 * Lists the items of a bill that has been looked up and turns a payment request into an order.
 * bindBillData takes the BillListBean, bill number and type from the extras and shows the first
 * item's user name and a list adapter over all items. Submitting posts billNum, amt and costIndex
 * on a JsonRequestThread with what 1; handleMessage then opens OrderActivity for a result. For
 * non-water bills, a RESULT_OK from that screen closes this one. Water bills keep the pay button
 * hidden and pass true to the adapter.
 */
package com.drarenix.weather.career.electricity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BillBean;
import com.drarenix.weather.bean.BillListBean;
import com.drarenix.weather.bean.PayOrderBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BillListAdapter;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.ScrollToTopRunnable;

public class QueryDetailActivity extends Activity implements Handler.Callback,
		View.OnClickListener {
	private BillListAdapter adapter;
	private ListView listView;
	private Handler handler = new Handler(this);

	private TextView userView;
	private TextView billView;

	private int billType;
	private String billNumber;
	LoadingDialog progressDialog;

	private BillListBean billList;

	private void initViews() {
		progressDialog = new LoadingDialog(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		userView = (TextView) findViewById(R.id.tv_user);
		billView = (TextView) findViewById(R.id.tv_bill);

		listView = (ListView) findViewById(R.id.listview);

		findViewById(R.id.btn_pay).setOnClickListener(this);
	}

	/**
	 * Water bills (type 1) ignore the result; for other types a RESULT_OK is passed back to the
	 * caller and this screen closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (billType != 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void bindBillData() {
		Bundle bundle = getIntent().getExtras();
		// Closes on a missing bundle, a missing list or an empty list, so the code below may read
		// item 0.
		if (bundle == null) {
			finish();
		} else {
			billList = (BillListBean) bundle.get("list");
			if (billList == null) {
				finish();
			} else {
				if (billList.list.size() < 1) {
					finish();
				} else {
					// The first item supplies the user name shown in the header.
					BillBean bean = billList.list.get(0);
					userView.setText(bean.userName);
					billNumber = bundle.getString("bill");
					billView.setText(billNumber);
					billType = bundle.getInt("type", 1);
					// The pay-all button is revealed only for electricity and TV bills.
					if (billType != 1) {
						findViewById(R.id.btn_pay).setVisibility(View.VISIBLE);
					}
					adapter = new BillListAdapter(this, billList.list,
							billType == 1);
					listView.setAdapter(adapter);
					ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
					scrollView.postDelayed(new ScrollToTopRunnable(
							QueryDetailActivity.this, scrollView), 200);
				}
			}
		}
	}

	/**
	 * Pays a single item: amt is costAmt divided by 100 as a double, for example 1234 gives
	 * "12.34" and 1200 gives "12.0". costIndex comes from that same item.
	 */
	public void submitItemPayment(BillBean bean) {
		progressDialog.show();
		ArrayList<Map<String, String>> args = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "billNum");
		map.put("value", billNumber);
		args.add(map);

		map = new HashMap<String, String>();
		map.put("name", "amt");
		map.put("value", bean.costAmt / 100d + "");
		args.add(map);

		map = new HashMap<String, String>();
		map.put("name", "costIndex");
		map.put("value", bean.costIndex);
		args.add(map);

		String url = null;

		switch (billType) {
		case 1:
			url = "http://203.0.113.10:80/rs/water/submitpayment";
			break;
		case 2:
			url = "http://203.0.113.10:80/rs/power/submitpayment";
			break;
		case 3:
			url = "http://203.0.113.10:80/rs/digitalTV/submitpayment";
			break;

		default:
			break;
		}
		if (null != url) {
			// Passes 1, the only what value that handleMessage acts on.
			new JsonRequestThread(this, PayOrderBean.class, url, args, handler,
					1).start();
		}
	}

	/**
	 * Pays the whole bill: amt is totalAmt sent unchanged, while costIndex is taken from the first
	 * item. Callers must pass a list with at least one item, as onClick checks.
	 */
	public void submitListPayment(BillListBean billList) {
		progressDialog.show();
		BillBean bill = billList.list.get(0);
		ArrayList<Map<String, String>> args = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "billNum");
		map.put("value", billNumber);
		args.add(map);

		map = new HashMap<String, String>();
		map.put("name", "amt");
		map.put("value", billList.totalAmt + "");
		args.add(map);

		map = new HashMap<String, String>();
		map.put("name", "costIndex");
		map.put("value", bill.costIndex);
		args.add(map);

		String url = null;
		switch (billType) {
		case 1:
			url = "http://203.0.113.10:80/rs/water/submitpayment";
			break;
		case 2:
			url = "http://203.0.113.10:80/rs/power/submitpayment";
			break;
		case 3:
			url = "http://203.0.113.10:80/rs/digitalTV/submitpayment";
			break;

		default:
			break;
		}
		if (null != url) {
			new JsonRequestThread(this, PayOrderBean.class, url, args, handler,
					1).start();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only what 1 is handled; any other message is consumed with no action.
		switch (msg.what) {
		case 1: {
			// Dismissed before the result is inspected, so failures clear it too.
			progressDialog.dismiss();
			PayOrderBean bean = (PayOrderBean) msg.obj;
			if (bean != null) {
				if (bean.state) {
					Intent intent = new Intent(this, OrderActivity.class);
					intent.putExtra("bill", billNumber);
					intent.putExtra("type", billType);
					intent.putExtra("money", bean.amt);
					intent.putExtra("orderid", bean.orderId);
					// Uses request code 1, though onActivityResult checks only the result code and
					// the bill type.
					startActivityForResult(intent, 1);
				} else {
					BaseApp.showToast(bean.message);
				}
			} else {
				BaseApp.showToast(R.string.net_exc);
			}

		}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_pay:
			// Guards the read of item 0 inside submitListPayment.
			if (billList == null || billList.list.size() < 1) {
				return;
			}
			submitListPayment(billList);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_detail);

		initViews();
		bindBillData();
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
