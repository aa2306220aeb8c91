/*
 * A login screen that signs the user in either with a typed username and password or by sending an
 * SMS code and then logging in with it. Each server call runs on a request thread that is given
 * the shared handler and a number (55 for both login routes, 65 for the one-key call, 2 for push
 * registration), and the loading dialog is shown while it runs. The SMS route runs in order:
 * sendSmsCode stores verifyCode and registers a receiver, then loginByCode posts codeMobile and
 * verifyCode. Many fields are public so that helper classes can reach the buttons, dialogs and
 * timer, and onDestroy cancels the timer and releases the receiver.
 */
package com.drarenix.weather.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PushMsgBean;
import com.drarenix.weather.bean.UserBean;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.LoadingDialog;
import unnamed.LoginAgainDialogListener;
import unnamed.LoginCountDownTimer;
import unnamed.LoginHandler;
import unnamed.Logger;
import unnamed.MessageDialogBinder;
import unnamed.JsonRequestThread;
import unnamed.ParseThread;
import unnamed.SmsCodeReceiver;

public class LoginActivity extends BaseTitleActivity implements
		View.OnClickListener {

	EditText mobileEdit, pwdEdit;
	Button loginBtn, forgetPwdBtn, registerBtn, akeyBtn;

	/**
	 * codeButton and messageTextView are never assigned by initViews, so they must be set before
	 * disableCodeButton, enableCodeButtonRetry or the login-again OK click runs, or those calls
	 * throw a NullPointerException.
	 */
	public Button codeButton;
	public TextView messageTextView;

	public int fromHome = 0;
	private Handler handler = new LoginHandler(this);
	public LoadingDialog loadingDialog;

	public Dialog yesOrNoDialog;
	public String password;

	public CountDownTimer countDownTimer;

	SMSCodeBroadcast smsReceiver;
	public boolean smsReceiverRegistered;
	/**
	 * Starts empty and only gets a value in sendSmsCode, so loginByCode sends an empty code if it
	 * runs before any SMS was sent.
	 */
	String verifyCode = "";
	public String codeMobile = "";

	public Dialog loginAgainDialog;

	public static Handler getHandler(LoginActivity activity) {
		return activity.handler;
	}

	public static void stopSmsReceiver(LoginActivity activity) {
		activity.unregisterSmsReceiver();
	}

	private void registerSmsReceiver() {
		// Unregistering first keeps repeated calls from leaving an earlier receiver registered
		// alongside the new one.
		unregisterSmsReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// A priority of 1000 puts this receiver near the front of the ordered SMS broadcast.
		filter.setPriority(1000);
		smsReceiver = new SMSCodeBroadcast(this, new SmsCodeReceiver(this));

		registerReceiver(smsReceiver, filter);
	}

	private void unregisterSmsReceiver() {
		// unregisterReceiver throws for a receiver that is not registered, so the null check and
		// the reset below make repeated calls from cancel, stopSmsReceiver and onDestroy harmless.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	public void initViews() {
		loadingDialog = new LoadingDialog(this);
		mobileEdit = (EditText) findViewById(R.id.login_moblie_edit);
		pwdEdit = (EditText) findViewById(R.id.login_pwd_edit);

		akeyBtn = (Button) findViewById(R.id.login_akey_btn);
		akeyBtn.setOnClickListener(this);

		forgetPwdBtn = (Button) findViewById(R.id.login_forget_pwd_btn);
		forgetPwdBtn.setOnClickListener(this);

		registerBtn = (Button) findViewById(R.id.login_register_btn);
		registerBtn.setOnClickListener(this);

		loginBtn = (Button) findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);

		// 60000 ms in 1000 ms steps gives 60 ticks; the timer is only built here and is not
		// started.
		countDownTimer = new LoginCountDownTimer(this, 60000L, 1000L);
	}

	public void showYesOrNoDialog(String message) {
		yesOrNoDialog = AppUtils.createDialog(this,
				R.layout.dialog_yes_or_no_view,
				new MessageDialogBinder(this, message));
		// The dialog is as wide as the screen minus 36 pixels, with its height fitted to its
		// content.
		yesOrNoDialog
				.getWindow()
				.setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		yesOrNoDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		yesOrNoDialog.show();
	}

	public void startAKeyLogin() {
		// Unlike the other login calls, this request carries no parameter list.
		new JsonRequestThread(this, UserBean.class,
				"http://203.0.113.10:8030/wxxm/codelogin.json", handler,
				65).start();
		this.loadingDialog.show();
	}

	public void disableCodeButton() {
		codeButton.setTextColor(Color.parseColor("#777777"));
		codeButton.setClickable(false);
	}

	public void enableCodeButtonRetry() {
		codeButton.setText("再试一次");
		messageTextView
				.setText("很抱歉本次登陆未成功。您可以再试一次，或者使用其他方式登陆，登陆后可参加无线城市举办的各类活动！");
		codeButton.setClickable(true);
		codeButton.setTextColor(Color.parseColor("#444444"));
	}

	public void showLoginAgainDialog() {
		// The dialog is built once and then reused, so later calls only show it again.
		if (loginAgainDialog == null) {
			loginAgainDialog = AppUtils.createDialog(this,
					R.layout.login_again_dialog_view,
					new LoginAgainDialogListener(this));
			loginAgainDialog
					.getWindow()
					.setLayout(
							getWindowManager().getDefaultDisplay().getWidth() - 36,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			loginAgainDialog.getWindow().setWindowAnimations(
					R.style.dialog_anim_style);
			// Touching outside does not close it, so the user has to answer with one of its
			// buttons.
			loginAgainDialog.setCanceledOnTouchOutside(false);
			loginAgainDialog.show();
		} else {
			loginAgainDialog.show();
		}
	}

	public void registerPush() {
		PushMsgBean msgBean = (PushMsgBean) PushMsgBean.getStaticCache("/data/data/com.drarenix.weather/pushmsg.sunccowxxm");
		UserBean userBean = UserBean.getLoginUser();
		// Nothing is sent unless there is both a logged-in user and a cached push record.
		if (userBean != null && msgBean != null) {
			// Each parameter is a map with a "name" and a "value" entry, which is the shape the
			// request threads take.
			List<Map<String, String>> paramList = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", "appid");
			map.put("value", msgBean.appid);
			paramList.add(map);

			map = new HashMap<String, String>();
			map.put("name", "channel_id");
			map.put("value", msgBean.channel_id);
			paramList.add(map);

			map = new HashMap<String, String>();
			map.put("name", "user_id");
			map.put("value", msgBean.user_id);
			paramList.add(map);

			map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", userBean.mobile);
			paramList.add(map);

			map = new HashMap<String, String>();
			map.put("name", "active");
			map.put("value", "1");
			paramList.add(map);
			// No loading dialog is shown for this background registration.
			new ParseThread(this, BaseBean.class,
					"http://203.0.113.10:8030/wxxm/baidu_register.json",
					paramList, handler, 2).start();
		}

	}

	public void doLogin() {
		String userName = mobileEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString().trim();

		// Each empty field gets its own toast and stops the login; only when both are filled is a
		// request sent.
		if (userName == null || userName.equals("")) {
			BaseApp.showToast("请输入用户名");
		} else if (pwd == null || pwd.equals("")) {
			BaseApp.showToast("请输入密码");
		} else {
			// Kept in a public field so that code outside this method can use it after the
			// response arrives.
			password = pwd;
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", "username");
			// Only the username is URL-encoded, while the password is passed as typed after
			// trimming.
			map.put("value", URLEncoder.encode(userName));
			list.add(map);
			map = new HashMap<String, String>();
			map.put("name", "password");
			map.put("value", pwd);
			list.add(map);

			loadingDialog.show();
			new JsonRequestThread(this, UserBean.class,
					"http://203.0.113.10:8030/user/login.json", list, handler,
					55).start();
		}
	}

	public void sendSmsCode() {
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        tm.getLine1Number();
        // six-digit verification code
        verifyCode = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        String smsBody = verifyCode + "#无线厦门客户端";
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage("106500001", null, smsBody, null, null);
        // The receiver is registered after the message is sent, so a reply can reach it while the
        // screen is alive.
        registerSmsReceiver();

        Logger.log("tel", "tel 106500001");
	}

	public void loginByCode() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "mobile");
		map.put("value", codeMobile);
		list.add(map);

		map = new HashMap<String, String>();
		map.put("name", "code");
		map.put("value", verifyCode);
		list.add(map);

		// Passes the same number 55 as doLogin, so both login routes report to the handler in the
		// same way.
		new JsonRequestThread(this, UserBean.class,
				"http://203.0.113.10:8030/wxxm/codelogin.json", list, handler,
				55).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			doLogin();
			break;
		case R.id.login_forget_pwd_btn:
			startActivity(new Intent(this, ForgetPwdActivity.class));
			break;
		case R.id.login_register_btn:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_akey_btn:
			startAKeyLogin();
			break;
		// These two ids belong to the login-again dialog, whose buttons also come to this
		// listener.
		case R.id.login_again_cancel_btn:
			unregisterSmsReceiver();
			// No null check is made here, so this case needs the dialog to have been built by
			// showLoginAgainDialog.
			loginAgainDialog.dismiss();
			break;
		case R.id.login_again_ok_btn:
			if (loginAgainDialog != null) {
				messageTextView.setText("尊敬的用户：你好！正在登陆中，请稍后……");
				handler.sendEmptyMessage(25);
			}

			// The SMS is sent whether or not the dialog exists; only the text change and message
			// 25 depend on it.
			sendSmsCode();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		// Defaults to 0 when the starting intent has no such extra.
		fromHome = getIntent().getIntExtra("isFromHome", 0);

		setTitleText("登录");
		// Must run after setContentView, because findViewById needs the inflated layout.
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Stopped before super.onDestroy so that no timer ticks or SMS callbacks reach a destroyed
		// activity.
		countDownTimer.cancel();
		unregisterSmsReceiver();
		super.onDestroy();
	}

}
