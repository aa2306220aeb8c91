/*
 * Lets the logged-in user change their nickname. A click on the button runs updateName, which
 * reads the trimmed text and rejects an empty value with a toast. Otherwise it shows the loading
 * dialog and sends the session id and new name on a JsonRequestThread. The reply goes to an
 * EditNameHandler built on this activity, which can reach the public nickname and progressDialog
 * fields set here.
 */
package com.drarenix.weather.user;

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

import unnamed.EditNameHandler;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

public class EditNameActivity extends BaseTitleActivity implements View.OnClickListener {

	// 昵称编辑框
	EditText nameEdit;
	// 确定按钮
	Button okBtn;
	public LoadingDialog progressDialog;

	public String nickname;

	/**
	 * Built with this activity at construction and handed to every request thread started here.
	 */
	private Handler handler = new EditNameHandler(this);

	private void updateName() {
		// Kept in a public field, where code holding this activity can read it after the request
		// has been started.
		nickname = nameEdit.getText().toString().trim();

		if (nickname == null || nickname.equals("")) {
			BaseApp.showToast("请输入您要更换的昵称");
			return;
		}

		UserBean userInfo = UserBean.getLoginUser();
		// With no logged-in user, nothing is sent and no message is shown.
		if (userInfo != null) {
			// Each parameter is a map with a "name" key and a "value" key, added in order to the
			// list the thread receives.
			ArrayList params = new ArrayList();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", "sessionid");
			map.put("value", userInfo.sessionid);
			params.add(map);

			map = new HashMap<String, String>();
			map.put("name", "username");
			map.put("value", nickname);
			params.add(map);

			progressDialog.show();
			JsonRequestThread thread = new JsonRequestThread(this,
					BaseBean.class,
					"http://203.0.113.1:8030/user/updateusername.json", params, handler,
					55);
			thread.start();
		}
	}

	public void initViews() {
		progressDialog = new LoadingDialog(this);

		nameEdit = (EditText) findViewById(R.id.edit_name_edit);
		okBtn = (Button) findViewById(R.id.edit_name_btn);
		okBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		updateName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_name_activity);

		setTitleText("修改昵称");

		// initViews must run after setContentView, since findViewById needs the inflated layout.
		initViews();
	}


}
