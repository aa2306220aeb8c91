/*
 * Looks up an unpaid water, electricity or digital TV bill by its number and keeps a per-type
 * history of looked-up numbers. onCreate wires the views, then reads the "type" extra, which from
 * then on selects the labels, the request path, the cache file and the record dialog. Tapping
 * query sends the number on a JsonRequestThread whose result comes back through handler to
 * handleMessage. A successful lookup with arrears saves the number and opens QueryDetailActivity.
 * The record dialogs are kept in fields and, with the input field, exposed through static
 * accessors to their listeners.
 */
package com.drarenix.weather.career.electricity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BillListBean;
import com.drarenix.weather.bean.ElectricityBillRecordBean;
import com.drarenix.weather.bean.TVBillRecordBean;
import com.drarenix.weather.bean.WaterBillRecordBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.ElectricityRecordDialogListener;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.TvRecordDialogListener;
import unnamed.WaterRecordDialogListener;

public class ElectricityActivity extends Activity implements Handler.Callback, View.OnClickListener {
	private TextView titleView;
	private TextView typeView;
	/**
	 * Bill kind: 1 water, 2 electricity, 3 digital TV. It stays 1 when no extras arrive; any other
	 * value leaves the labels unset, sends no request and shows no records.
	 */
	private int billType = 1;
	private EditText billInput;

	private Dialog waterRecordDialog;
	private Dialog electricityRecordDialog;
	private Dialog tvRecordDialog;

	/**
	 * Shown when a query starts and dismissed in handleMessage, so it stays up for the network
	 * round trip.
	 */
	LoadingDialog progressDialog;

	/**
	 * Built with this activity as its callback during construction on the main thread, so
	 * handleMessage runs on the thread that may touch the views.
	 */
	private Handler handler = new Handler(this);

	// accessors used by the record dialog listeners
	public static EditText getBillInput(ElectricityActivity activity) {
		return activity.billInput;
	}

	public static Dialog getWaterRecordDialog(ElectricityActivity activity) {
		return activity.waterRecordDialog;
	}

	public static Dialog getElectricityRecordDialog(ElectricityActivity activity) {
		return activity.electricityRecordDialog;
	}

	public static Dialog getTvRecordDialog(ElectricityActivity activity) {
		return activity.tvRecordDialog;
	}

	private void initViews() {
		progressDialog = new LoadingDialog(this);

		findViewById(R.id.ll_back).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		typeView = (TextView) findViewById(R.id.tv_type);

		billInput = (EditText) findViewById(R.id.edit_bill);

		findViewById(R.id.btn_query).setOnClickListener(this);
		findViewById(R.id.btn_record).setOnClickListener(this);
		findViewById(R.id.btn_reset).setOnClickListener(this);

	}

	private void initTypeLabels() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Falls back to 1 when the bundle exists but has no "type" entry.
			billType = bundle.getInt("type", 1);
		}

		switch (billType) {
		case 1:
			titleView.setText("水费查询缴纳");
			typeView.setText("账单类型： 水费查询缴纳");
			billInput.setHint("请输入水费账单号");
			break;
		case 2:
			titleView.setText("电费查询缴费");
			typeView.setText("账单类型： 电费查询缴纳");
			billInput.setHint("请输入电费账单号");
			break;
		case 3:
			titleView.setText("数字电视查询缴纳");
			typeView.setText("账单类型： 数字电视查询缴纳");
			billInput.setHint("请输入数字电视单号");
			break;
		default:
			break;
		}
	}

	private void queryBill() {
		String id = billInput.getText().toString();
		// Rejects text that is empty or only whitespace, such as "   ", with a toast; otherwise
		// the untrimmed text is what gets sent.
		if (TextUtils.isEmpty(id.trim())) {
			Toast.makeText(this, "请输入查询账单号", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog.show();
			// Request arguments are a list of name/value maps, one per form field; here there is a
			// single billNum entry.
			ArrayList<Map<String, String>> args = new ArrayList<Map<String, String>>();

			Map<String, String> map = new HashMap<String, String>();
			map.put("name", "billNum");
			map.put("value", id);
			args.add(map);
			String url = null;

			switch (billType) {
			case 1:
				url = "http://203.0.113.10:80/rs/water/checkArrears";
				break;
			case 2:
				url = "http://203.0.113.10:80/rs/power/checkArrears";
				break;
			case 3:
				url = "http://203.0.113.10:80/rs/digitalTV/checkArrears";
				break;

			default:
				break;
			}
			// url stays null for an unknown billType, and then no request thread is started.
			if (null != url) {
				new JsonRequestThread(this, BillListBean.class, url, args,
						handler, -1).start();
			}

		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj is null when the request produced no bean, which leads to the network-error
		// toast.
		BillListBean bean = (BillListBean) msg.obj;
		if (null != bean) {
			// Only a lookup that succeeded and reports arrears records the number and moves on;
			// otherwise the server's message is shown.
			if (bean.state && bean.isArrears) {
				String id = billInput.getText().toString();
				// Saves the trimmed number, so " 123" and "123" end up as one history entry.
				saveBillRecord(id.trim());
				Intent intent = new Intent(this, QueryDetailActivity.class);
				intent.putExtra("list", bean);
				intent.putExtra("bill", id);
				// QueryDetailActivity reads the list, bill and type extras set here.
				intent.putExtra("type", billType);
				startActivity(intent);
			} else {
				BaseApp.showToast(bean.message);
			}
		} else {
			BaseApp.showToast(R.string.net_exc);
		}
		// Reached on every path, after the result has been handled.
		progressDialog.dismiss();
		return true;
	}

	/**
	 * Loads the cached record for the current type, creating an empty one when no cache exists
	 * yet, and appends id only if it is not already listed. The file is rewritten only when
	 * something was added, so repeating a query for the same number writes nothing.
	 */
	private void saveBillRecord(String id) {

		switch (billType) {
		case 1:
			WaterBillRecordBean record = (WaterBillRecordBean) WaterBillRecordBean
					.getStaticCache("/data/data/com.drarenix.weather/waterbillrecord.drarenix2");
			if (record == null) {
				record = new WaterBillRecordBean();
			}
			if (!record.list.contains(id)) {
				record.list.add(id);
				record.save("/data/data/com.drarenix.weather/waterbillrecord.drarenix2");
			}
			break;
		case 2:
			ElectricityBillRecordBean record2 = (ElectricityBillRecordBean) ElectricityBillRecordBean
					.getStaticCache("/data/data/com.drarenix.weather/electricitybillrecord.drarenix2");
			if (record2 == null) {
				record2 = new ElectricityBillRecordBean();
			}
			if (!record2.list.contains(id)) {
				record2.list.add(id);
				record2.save("/data/data/com.drarenix.weather/electricitybillrecord.drarenix2");
			}
			break;
		case 3:
			TVBillRecordBean record3 = (TVBillRecordBean) TVBillRecordBean
					.getStaticCache("/data/data/com.drarenix.weather/tvbillrecord.drarenix2");
			if (record3 == null) {
				record3 = new TVBillRecordBean();
			}
			if (!record3.list.contains(id)) {
				record3.list.add(id);
				record3.save("/data/data/com.drarenix.weather/tvbillrecord.drarenix2");
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Picks the history dialog for the current bill type; unknown types do nothing.
	 */
	private void showRecords() {
		switch (billType) {
		case 1:
			showWaterRecords();
			break;
		case 2:
			showElectricityRecords();
			break;
		case 3:
			showTvRecords();
			break;

		default:
			break;
		}
	}

	private void showWaterRecords() {
		WaterBillRecordBean record = (WaterBillRecordBean) WaterBillRecordBean
				.getStaticCache("/data/data/com.drarenix.weather/waterbillrecord.drarenix2");
		// No cache means no lookup has been saved for this type yet.
		if (null == record) {
			Toast.makeText(this, "您没有查询记录", Toast.LENGTH_SHORT).show();
		} else {
			// Kept in the field before showing so it can be reached through getWaterRecordDialog.
			waterRecordDialog = AppUtils.createDialog(this,
					R.layout.traffic_query_dialog_view,
					new WaterRecordDialogListener(this, record));
			// Sizes the dialog to the display width less 36 pixels, for example 1044 on a
			// 1080-pixel-wide display, with the height fitted to its content.
			waterRecordDialog
					.getWindow()
					.setLayout(
							getWindowManager().getDefaultDisplay().getWidth() - 36,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			waterRecordDialog.getWindow()
					.setWindowAnimations(R.style.dialog_anim_style);
			waterRecordDialog.show();

		}
	}

	/**
	 * Same flow as showWaterRecords, using the electricity cache and listener.
	 */
	private void showElectricityRecords() {
		ElectricityBillRecordBean record = (ElectricityBillRecordBean) ElectricityBillRecordBean
				.getStaticCache("/data/data/com.drarenix.weather/electricitybillrecord.drarenix2");
		if (null == record) {
			Toast.makeText(this, "您没有查询记录", Toast.LENGTH_SHORT).show();
		} else {
			electricityRecordDialog = AppUtils.createDialog(this,
					R.layout.traffic_query_dialog_view,
					new ElectricityRecordDialogListener(this, record));
			electricityRecordDialog
					.getWindow()
					.setLayout(
							getWindowManager().getDefaultDisplay().getWidth() - 36,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			electricityRecordDialog.getWindow().setWindowAnimations(
					R.style.dialog_anim_style);
			electricityRecordDialog.show();
		}
	}

	/**
	 * Same flow as showWaterRecords, using the digital TV cache and listener.
	 */
	private void showTvRecords() {
		TVBillRecordBean record = (TVBillRecordBean) TVBillRecordBean
				.getStaticCache("/data/data/com.drarenix.weather/tvbillrecord.drarenix2");
		if (null == record) {
			Toast.makeText(this, "您没有查询记录", Toast.LENGTH_SHORT).show();
		} else {
			tvRecordDialog = AppUtils.createDialog(this,
					R.layout.traffic_query_dialog_view,
					new TvRecordDialogListener(this, record));
			tvRecordDialog
					.getWindow()
					.setLayout(
							getWindowManager().getDefaultDisplay().getWidth() - 36,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			tvRecordDialog.getWindow().setWindowAnimations(
					R.style.dialog_anim_style);
			tvRecordDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.btn_query:
			queryBill();
			break;
		case R.id.btn_reset:
			// Clears only the input; the saved history is left as it is.
			billInput.setText("");
			break;
		case R.id.btn_record:
			showRecords();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electricity);

		initViews();
		// Must run after initViews, because it writes into the views that initViews looks up.
		initTypeLabels();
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
