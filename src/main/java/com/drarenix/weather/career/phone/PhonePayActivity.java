/*
 * Shows the arrears status of a number passed in from PhoneInuiryActivity and submits a top-up
 * order for one of six fixed amounts. onCreate must run initViews before showArrearsInfo, which
 * reads the "mobile", "amt" and "arrears" extras, builds a coloured message and preselects an
 * amount. The pay button sends the number and the chosen amount through a JsonRequestThread. On
 * success, handleMessage opens PhoneOrderActivity with request code 1. A RESULT_OK from there is
 * passed back with setResult, so the inquiry screen closes too.
 */
package com.drarenix.weather.career.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PayOrderBean;
import com.drarenix.weather.career.RadioGroup;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

/**
 * 手机充值界面 - 缴费界面
 */
public class PhonePayActivity extends Activity implements Callback, OnClickListener {
	
	private TextView arrearsText;
	private RadioButton radio50;
	private RadioButton radio100;
	private RadioButton radio200;
	private RadioButton radio300;
	private RadioButton radio500;
	private RadioButton radio1000;
	
	/**
	 * Amount owed from the "amt" extra; it decides which amount buttons stay selectable.
	 */
	private Double amount;
	private String mobile;
	private RadioGroup radioGroup;
	private Handler handler = new Handler(this);
	LoadingDialog loadingDialog;
	
	/**
	 * 初始化视图<br/>
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		arrearsText = (TextView) findViewById(R.id.tv_arrears);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radio50 = (RadioButton) findViewById(R.id.radio_50);
		radio100 = (RadioButton) findViewById(R.id.radio_100);
		radio200 = (RadioButton) findViewById(R.id.radio_200);
		radio300 = (RadioButton) findViewById(R.id.radio_300);
		radio500 = (RadioButton) findViewById(R.id.radio_500);
		radio1000 = (RadioButton) findViewById(R.id.radio_1000);
	}
	
	/**
	 * 显示欠费信息
	 */
	private void showArrearsInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			// Without extras there is no number to show, so the screen closes; the return skips
			// the span code that uses mobile.
			finish();
			return;
		}
		
		mobile = bundle.getString("mobile");
		amount = bundle.getDouble("amt");
		
		//手机号文字颜色
		ForegroundColorSpan colorSpan0 = new ForegroundColorSpan(getResources().getColor(R.color.blue_java));
		//欠费金额文字颜色
		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.RED);
		//金额文字格式
		DecimalFormat df = new DecimalFormat("##,###,###,###,##0.00");
		String tmp = df.format(amount);
		SpannableStringBuilder text = null;
		if (bundle.getBoolean("arrears")) {
			// 用户欠费了
			text = new SpannableStringBuilder(String.format("您的%s号码当前已欠费-%s元，请及时缴费，以免影响您的日常使用。", mobile,tmp));
			// "您的", then the number, then "号码当前已欠费" puts the minus sign at mobile.length() + 9.
			// For an 11-digit number and tmp "12.50", the red span runs from 20 to 11 + 11 + 5 =
			// 27, covering "-12.50元".
			int s1 = mobile.length() + 9;
			int e1 = mobile.length() + 11;
			text.setSpan(colorSpan1, s1, e1 + String.valueOf(tmp).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			text = new SpannableStringBuilder(String.format("您的%s号码当前未欠费，请选择要充值的金额进行充值", mobile));
		}
		
		// Index 2 skips "您的", so the blue span covers exactly the number in either message.
		text.setSpan(colorSpan0, 2, 2 + mobile.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		arrearsText.setText(text);
		
		// For 150, the 50 and 100 buttons become unclickable and 200 is checked. At 50 or below no
		// button changes. At 1000 or more all six are made unclickable.
		if (amount > 50) {
			radio50.setClickable(false);
			if (amount < 100) {
				radio100.setChecked(true);
			} else {
				radio100.setClickable(false);
				if (amount < 200) {
					radio200.setChecked(true);
				} else {
					radio200.setClickable(false);
					if (amount < 300) {
						radio300.setChecked(true);
					} else {
						radio300.setClickable(false);
						if (amount < 500) {
							radio500.setChecked(true);
						} else {
							radio500.setClickable(false);
							if (amount < 1000) {
								radio1000.setChecked(true);
							} else {
								radio1000.setClickable(false);
								radio100.setChecked(false);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 提交充值请求
	 */
	private void submitRecharge() {
		String money = null;
		// getCheckedId comes from the project's own RadioGroup; any id other than the six buttons
		// leaves money null and shows a prompt instead of sending.
		switch (radioGroup.getCheckedId()) {
		case R.id.radio_50:
			money = "50";
			break;
		case R.id.radio_100:
			money = "100";
			break;
		case R.id.radio_200:
			money = "200";
			break;
		case R.id.radio_300:
			money = "300";
			break;
		case R.id.radio_500:
			money = "500";
			break;
		case R.id.radio_1000:
			money = "1000";
			break;

		default:
			break;
		}
		
		if (money == null) {
			Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
			return;
		}
		// Two name/value entries, "mobile" and "amt", with the amount as the button's whole-number
		// string.
		List<Map<String, String>> params = new ArrayList<Map<String, String>>();
		HashMap<String, String> userName = new HashMap<String, String>();
		userName.put("name", "mobile");
		userName.put("value", mobile);
		params.add(userName);
		
		HashMap<String, String> password = new HashMap<String, String>();
		password.put("name", "amt");
		password.put("value", money);
		params.add(password);
		loadingDialog.show();
		new JsonRequestThread(PhonePayActivity.this, PayOrderBean.class, "http://203.0.113.10:80/rs/mobile/submitRecharge", params, handler, 2).start();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed first so every reply, including a null one, clears the dialog.
		loadingDialog.dismiss();
		PayOrderBean bean = (PayOrderBean) msg.obj;
		if (bean != null) {
			if (bean.state) {
				Intent orderIntent = new Intent(this, PhoneOrderActivity.class);
				orderIntent.putExtra("merchant", bean.merchantName);
				orderIntent.putExtra("mobile", mobile);
				orderIntent.putExtra("money", bean.amt);
				orderIntent.putExtra("orderid", bean.orderId);
				// Request code 1 is matched in onActivityResult.
				startActivityForResult(orderIntent, 1);
			} else {
				BaseApp.showToast(bean.message);
			}
		} else {
			BaseApp.showToast(R.string.net_exc);
		}
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 从PhoneOrderActivity返回，结束自身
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
			submitRecharge();
			break;
		default:
			break;
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_pay);
		initViews();
		showArrearsInfo();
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
