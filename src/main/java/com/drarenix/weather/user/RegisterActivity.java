/*
 * Registers a user by mobile number, SMS code and password. sendCode and submitRegister validate
 * the fields and post name/value pairs through JsonRequestThread, tagging the reply message with
 * 23 or 55. handleMessage toasts the reply's result. For code 1001 it starts the 60-second resend
 * countdown after a code request, or closes the screen after registration.
 */
package com.drarenix.weather.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.RegistBean;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.StringUtils2;

/**
 * 注册：手机号码、短信验证码和密码，注册成功后回到登录页
 */
public class RegisterActivity extends BaseTitleActivity implements View.OnClickListener, Handler.Callback {

	EditText mobileEdit, codeEdit, pwdEdit, confirmPwdEdit;
	Button sendCodeBtn;
	LoadingDialog progressDialog;
	private Handler handler = new Handler(this);

	/**
	 * Ticks once a second for 60 seconds. The button shows the seconds left, such as 59, and is
	 * not clickable until onFinish restores its label.
	 */
	CountDownTimer codeTimer = new CountDownTimer(60 * 1000L, 1000L) {
		@Override
		public void onTick(long millisUntilFinished) {
			sendCodeBtn.setText(millisUntilFinished / 1000 + "");
			sendCodeBtn.setClickable(false);
		}

		@Override
		public void onFinish() {
			sendCodeBtn.setText("获取验证码");
			sendCodeBtn.setClickable(true);
		}
	};

	/**
	 * Shows the loading dialog, which handleMessage dismisses when the thread posts its reply with
	 * the given what.
	 */
	private void post(ArrayList params, int what) {
		progressDialog.show();
		new JsonRequestThread(this, RegistBean.class,
				"http://203.0.113.10:8030/user/register.json", params, handler, what).start();
	}

	/**
	 * Each parameter becomes a map with name and value keys, appended in call order.
	 */
	private static void put(ArrayList params, String name, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("value", value);
		params.add(map);
	}

	public void sendCode() {
		String mobile = mobileEdit.getText().toString().trim();
		if (!StringUtils2.isPhoneNumber(mobile)) {
			BaseApp.showToast("请输入正确的手机号码");
			return;
		}
		ArrayList params = new ArrayList();
		put(params, "mobile", mobile);
		// what 23 marks a code request for handleMessage.
		post(params, 23);
	}

	public void submitRegister() {
		String mobile = mobileEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// The password is not trimmed, unlike the mobile number and code.
		String pwd = pwdEdit.getText().toString();

		// Checks run in order and only the first failure is toasted. For example, a 5-character
		// password gets the length message before any format check.
		if (!StringUtils2.isPhoneNumber(mobile)) {
			BaseApp.showToast("请输入正确的手机号码");
		} else if (code.equals("")) {
			BaseApp.showToast("请输入短信验证码");
		} else if (pwd.length() < 6) {
			BaseApp.showToast("密码长度不能小于6位");
		} else if (!StringUtils2.isValidPassword(pwd)) {
			BaseApp.showToast("密码格式不正确");
		} else if (!pwd.equals(confirmPwdEdit.getText().toString())) {
			BaseApp.showToast("两次密码输入不一致");
		} else {
			ArrayList params = new ArrayList();
			put(params, "mobile", mobile);
			put(params, "randCode", code);
			put(params, "password", pwd);
			// password2 repeats pwd, which has already been matched against the confirmation
			// field.
			put(params, "password2", pwd);
			post(params, 55);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		progressDialog.dismiss();
		RegistBean bean = (RegistBean) msg.obj;
		// A null bean means the request produced nothing, shown as the network error text.
		if (bean == null) {
			BaseApp.showToast(R.string.net_exc);
			return true;
		}
		BaseApp.showToast(bean.result);
		// Only code 1001 starts the countdown or closes the screen. Any other code leaves just the
		// toast, and the send button stays usable.
		if (bean.code == 1001) {
			if (msg.what == 23) {
				codeTimer.start();
			} else {
				codeTimer.cancel();
				finish();
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_send_code_btn:
			sendCode();
			break;
		case R.id.register_ok_btn:
			submitRegister();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		setTitleText("注册");

		progressDialog = new LoadingDialog(this);
		mobileEdit = (EditText) findViewById(R.id.register_mobile_edit);
		codeEdit = (EditText) findViewById(R.id.register_code_edit);
		pwdEdit = (EditText) findViewById(R.id.register_pwd_edit);
		confirmPwdEdit = (EditText) findViewById(R.id.register_confirm_pwd_edit);
		sendCodeBtn = (Button) findViewById(R.id.register_send_code_btn);
		sendCodeBtn.setOnClickListener(this);
		findViewById(R.id.register_ok_btn).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelled first so no tick touches the button after the activity is gone.
		codeTimer.cancel();
		super.onDestroy();
	}
}
