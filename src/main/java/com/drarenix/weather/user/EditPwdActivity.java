/*
 * Changes the logged-in user's password. The OK button starts grey and unclickable; an
 * EditPwdTextWatcher built on this activity is attached to all three fields, and updateOkButton
 * enables the button once each field holds text. On click, submitPassword checks the input in a
 * fixed order and stops at the first failure with a toast: the old password must be present, the
 * new one must have at least 6 characters and pass StringUtils2.isValidPassword, and the
 * confirmation must match. If every check passes and a user is logged in, it posts the session id,
 * the old password and the new password on a JsonRequestThread, whose reply goes to an
 * EditPwdHandler.
 */
package com.drarenix.weather.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.EditPwdHandler;
import unnamed.EditPwdTextWatcher;
import unnamed.StringUtils2;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

public class EditPwdActivity extends BaseTitleActivity implements View.OnClickListener {

	// 原密码编辑框
	EditText oldPwdEdit;
	// 新密码编辑框
	EditText newPwdEdit;
	// 确认密码编辑框
	EditText confirmPwdEdit;
	// 确定按钮
	Button okBtn;
	public LoadingDialog progressDialog;

	private Handler handler = new EditPwdHandler(this);

	private void submitPassword() {
		String oldPwd = oldPwdEdit.getText().toString().trim();
		String newPwd = newPwdEdit.getText().toString().trim();
		String confirmPwd = confirmPwdEdit.getText().toString().trim();

		if (oldPwd == null || oldPwd.equals("")) {
			BaseApp.showToast("请输入原密码");
			return;
		}

		// Length is measured after trimming, e.g. " abc12 " becomes "abc12", which has 5
		// characters and stops here before the format check runs.
		if (newPwd.length() < 6) {
			BaseApp.showToast("密码长度不能小于6位");
			return;
		}

		if (!StringUtils2.isValidPassword(newPwd)) {
			BaseApp.showToast("密码格式不正确");
			return;
		}

		// Both values are trimmed, so a trailing space on only one of the two fields still counts
		// as a match.
		if (!confirmPwd.equals(newPwd)) {
			BaseApp.showToast("两次密码输入不一致");
			return;
		}

		UserBean userInfo = UserBean.getLoginUser();
		if (userInfo != null) {
			ArrayList params = new ArrayList();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", "sessionid");
			map.put("value", userInfo.sessionid);
			params.add(map);

			map = new HashMap<String, String>();
			map.put("name", "oldpassword");
			map.put("value", oldPwd);
			params.add(map);

			map = new HashMap<String, String>();
			map.put("name", "password");
			map.put("value", newPwd);
			params.add(map);

			// password2 carries the same newPwd value, since confirmPwd already equals it at this
			// point.
			map = new HashMap<String, String>();
			map.put("name", "password2");
			map.put("value", newPwd);
			params.add(map);

			progressDialog.show();
			JsonRequestThread thread = new JsonRequestThread(this,
					BaseBean.class,
					"http://203.0.113.1:8030/user/updatepwd.json", params, handler,
					55);
			thread.start();
		}
	}

	public void initViews() {
		progressDialog = new LoadingDialog(this);

		oldPwdEdit = (EditText) findViewById(R.id.edit_pwd_old_pwd_edit);
		newPwdEdit = (EditText) findViewById(R.id.edit_pwd_new_pwd_edit);
		confirmPwdEdit = (EditText) findViewById(R.id.edit_pwd_confirm_pwd_edit);
		okBtn = (Button) findViewById(R.id.edit_pwd_ok_btn);
		okBtn.setOnClickListener(this);

		// Sets the initial disabled look: grey text, not clickable, and the btn_sel background.
		okBtn.setTextColor(Color.parseColor("#444444"));
		okBtn.setClickable(false);
		okBtn.setBackgroundResource(R.drawable.btn_sel);

		EditPwdTextWatcher watcher = new EditPwdTextWatcher(this);
		oldPwdEdit.addTextChangedListener(watcher);
		newPwdEdit.addTextChangedListener(watcher);
		confirmPwdEdit.addTextChangedListener(watcher);
	}

	public void updateOkButton() {
		String oldPwd = oldPwdEdit.getText().toString();
		String pwd = newPwdEdit.getText().toString();
		String pwd2 = confirmPwdEdit.getText().toString();

		// Reads untrimmed text, so a field holding only spaces counts as filled here even though
		// submitPassword trims it. Returning early leaves the button as it was, because this
		// method only ever enables it.
		if (oldPwd.equals("") || pwd.equals("") || pwd2.equals("")) {
			return;
		} else {
			okBtn.setClickable(true);
			okBtn.setTextColor(Color.WHITE);
			okBtn.setBackgroundResource(R.drawable.news_top_btn);
		}
	}

	@Override
	public void onClick(View v) {
		submitPassword();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_pwd_activity);

		setTitleText("修改密码");

		initViews();
	}


}
