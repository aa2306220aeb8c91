/*
 * Resets a password by SMS code without using a session id. The send-code button validates the
 * phone number and posts it. The OK button starts greyed out, and updateOkButton makes it usable
 * once all four fields hold text. submitReset then validates the phone number, password and code
 * before posting them. Both requests run on a JsonRequestThread, with replies going to a
 * ForgetPwdHandler that holds this activity and can reach the public sendCodeBtn, codeTimer and
 * progressDialog. codeTimer is created in initViews and cancelled in onDestroy.
 */
package com.drarenix.weather.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.MsgSendBean;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ForgetPwdHandler;
import unnamed.ForgetPwdTextWatcher;
import unnamed.ForgetPwdCountDownTimer;
import unnamed.StringUtils2;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

public class ForgetPwdActivity extends BaseTitleActivity implements View.OnClickListener {

	// 手机号码编辑框
	EditText mobileEdit;
	// 验证码编辑框
	EditText codeEdit;
	// 新密码编辑框
	EditText newPwdEdit;
	// 确认密码编辑框
	EditText confirmPwdEdit;
	// 获取验证码按钮
	public Button sendCodeBtn;
	/**
	 * Created with a total of 5 * 60 * 1000 = 300000 ms and a 1000 ms interval, so it gives about
	 * 300 ticks. This class only creates and cancels it.
	 */
	public CountDownTimer codeTimer;
	// 确定按钮
	Button okBtn;
	public LoadingDialog progressDialog;

	private Handler handler = new ForgetPwdHandler(this);

	private void submitReset() {
		// The mobile number and passwords are read untrimmed, while the code is trimmed, so spaces
		// in a password are sent exactly as typed.
		String mobile = mobileEdit.getText().toString();
		String pwd = newPwdEdit.getText().toString();
		String pwd2 = confirmPwdEdit.getText().toString();
		String code = codeEdit.getText().toString().trim();

		// Checks run in this order and stop at the first failure, so only one toast appears. For
		// example, a valid number with a 5-character password stops at the length check even when
		// the code is empty.
		if (mobile == null || mobile.equals("")) {
			BaseApp.showToast("请输入手机号码");
			return;
		}

		if (!StringUtils2.isPhoneNumber(mobile)) {
			BaseApp.showToast("请输入正确的手机号码");
			return;
		}
		if (pwd.length() < 6) {
			BaseApp.showToast("密码长度不能小于6位");
			return;
		}

		if (!StringUtils2.isValidPassword(pwd)) {
			BaseApp.showToast("密码格式不正确");
			return;
		}

		if (!pwd2.equals(pwd)) {
			BaseApp.showToast("两次密码输入不一致");
			return;
		}

		if (code == null || code.equals("")) {
			BaseApp.showToast("请输入短信验证码");
			return;
		}
		// Parameters are added in the order mobile, password, randCode, password2; password2 holds
		// pwd, which equals pwd2 by this point.
		ArrayList params = new ArrayList();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "mobile");
		map.put("value", mobile);
		params.add(map);

		map = new HashMap<String, String>();
		map.put("name", "password");
		map.put("value", pwd);
		params.add(map);
		map = new HashMap<String, String>();
		map.put("name", "randCode");
		map.put("value", code);
		params.add(map);

		map = new HashMap<String, String>();
		map.put("name", "password2");
		map.put("value", pwd);
		params.add(map);

		progressDialog.show();
		JsonRequestThread thread = new JsonRequestThread(this,
				MsgSendBean.class,
				"http://203.0.113.1:8030/wxxm/changepwd.json", params, handler,
				55);
		thread.start();
	}

	public void initViews() {
		progressDialog = new LoadingDialog(this);

		mobileEdit = (EditText) findViewById(R.id.forget_pwd_mobile_edit);
		codeEdit = (EditText) findViewById(R.id.forget_pwd_code_edit);
		newPwdEdit = (EditText) findViewById(R.id.forget_pwd_new_pwd_edit);
		confirmPwdEdit = (EditText) findViewById(R.id.forget_pwd_confirm_pwd_edit);

		sendCodeBtn = (Button) findViewById(R.id.forget_pwd_send_code_btn);
		sendCodeBtn.setOnClickListener(this);

		okBtn = (Button) findViewById(R.id.forget_pwd_ok_btn);
		okBtn.setOnClickListener(this);

		okBtn.setTextColor(Color.parseColor("#444444"));
		okBtn.setClickable(false);
		okBtn.setBackgroundResource(R.drawable.btn_sel);

		ForgetPwdTextWatcher watcher = new ForgetPwdTextWatcher(this);
		mobileEdit.addTextChangedListener(watcher);
		codeEdit.addTextChangedListener(watcher);
		newPwdEdit.addTextChangedListener(watcher);
		confirmPwdEdit.addTextChangedListener(watcher);

		codeTimer = new ForgetPwdCountDownTimer(this, 5 * 60 * 1000L, 1000L);
	}

	public void sendCode() {

		// Only the mobile number is sent here, and it passes the same two checks that submitReset
		// applies.
		String mobile = mobileEdit.getText().toString().trim();

		if (mobile == null || mobile.equals("")) {
			BaseApp.showToast("请输入手机号码");
			return;
		}

		if (!StringUtils2.isPhoneNumber(mobile)) {
			BaseApp.showToast("请输入正确的手机号码");
			return;
		}
		ArrayList params = new ArrayList();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "mobile");
		map.put("value", mobile);
		params.add(map);

		progressDialog.show();
		// Passes 23 where the reset request passes 55; both replies go to the same handler.
		JsonRequestThread thread = new JsonRequestThread(this,
				MsgSendBean.class,
				"http://203.0.113.1:8030/wxxm/findpwd.json", params, handler,
				23);
		thread.start();

	}

	public void updateOkButton() {
		String mobile = mobileEdit.getText().toString();
		String pwd = newPwdEdit.getText().toString();
		String pwd2 = confirmPwdEdit.getText().toString();
		String code = codeEdit.getText().toString().trim();

		// Only the code is trimmed, so a code made of spaces keeps the button disabled. This
		// method never disables a button it has already enabled.
		if (mobile.equals("") || pwd.equals("") || pwd2.equals("") || code.equals("")) {
			return;
		} else {
			okBtn.setClickable(true);
			okBtn.setTextColor(Color.WHITE);
			okBtn.setBackgroundResource(R.drawable.news_top_btn);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.forget_pwd_send_code_btn:
				sendCode();
				break;
			case R.id.forget_pwd_ok_btn:
				submitReset();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd_activity);

		setTitleText("忘记密码");

		initViews();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before destruction so no further ticks reach this activity after
		// it is gone.
		codeTimer.cancel();
		super.onDestroy();
	}

}
