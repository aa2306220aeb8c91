/*
 * Lets a bound user change their password, and lets them unbind the account. onClick checks the
 * card number, then the new password (six or more characters), then the old password. It then
 * stores the request fields on the activity with setFormValue and restarts loader 0 if the network
 * is connected. onLoadFinished handles each submit's reply once: null gives a network toast, a
 * reply starting with "error" shows the text after its last colon, and anything else saves the new
 * password to preferences and BaseApp, then swaps in PersonalInfoFragment. The header button
 * clears the stored session and reopens MainActivity with "unbing" set to 1.
 */
package com.drarenix.appointment.fragment.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.MainActivity;
import com.drarenix.appointment.activity.main.PersonalInformationActivity;
import com.drarenix.appointment.loaders.personal.ChangeUserinfoLoaders;
import com.drarenix.appointment.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.fragment.FragmentUtils;

public class PersonChangepassFragment extends Fragment
		implements LoaderCallbacks, OnClickListener {

	private PersonalInformationActivity personalInformationActivity;
	private View view;
	/**
	 * 资料
	 */
	private BaseApp baseApp;
	/**
	 * 加载器管理
	 */
	private LoaderManager loaderManager;
	/**
	 * 加载状态 0未加载 1加载完成
	 */
	private int loadState;
	/**
	 * Card number field. prepare fills it from the BaseApp session account, and onClick reads it
	 * back on submit.
	 */
	private EditText personinfo_card_no;
	/**
	 * Header button; its text depends on whether an account is bound, and clicking it unbinds.
	 */
	private Button headbtn;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		personalInformationActivity = (PersonalInformationActivity) activity;
		// Taken in onAttach, before any view exists, so restartLoader in onClick can use it.
		loaderManager = getLoaderManager();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.change_pass_button) {
			String oldpwd = FragmentUtils.getViewValue(view
					.findViewById(R.id.old_pwd));
			String newpwd = FragmentUtils.getViewValue(view
					.findViewById(R.id.new_pwd));
			String txtCardId = FragmentUtils.getViewValue(personinfo_card_no);

			// The checks are nested: the first one that fails shows its own toast, and no request
			// is made.
			if (StringUtils.isNotBlank(txtCardId)) {
				if (StringUtils.isNotBlank(newpwd)) {
					// length > 5 means six or more characters: "12345" is rejected and "123456"
					// passes.
					if (newpwd.length() > 5) {
						if (StringUtils.isNotBlank(oldpwd)) {
							// This map is the state shared with onLoadFinished, which reads ReqPWD
							// back from the activity's getFormValue after a successful reply.
							Map map = new HashMap();
							map.put("t", "SetPass");
							map.put("txtCardId", txtCardId);
							map.put("ReqPWD", newpwd);
							map.put("OldPWD", oldpwd);
							personalInformationActivity.setFormValue(map);
							// Reset to 0 so that the next result is handled. onLoadFinished sets
							// it to 1, so a repeated delivery of the same result does not repeat
							// the toast and the save.
							loadState = 0;
							if (NetWorkUtils
									.isNetworkConnected(personalInformationActivity)) {
								// restartLoader discards any earlier loader 0, so each submit
								// builds a fresh ChangeUserinfoLoaders.
								loaderManager.restartLoader(0, null, this);
							} else {
								ToastUtile.toashLong(personalInformationActivity, "网络未连接或异常！");
							}

						} else {
							ToastUtile.toastShort(personalInformationActivity,
									R.string.drarenix_required_OldPWD);
						}
					} else {
						ToastUtile.toastShort(personalInformationActivity, "密码至少6位数！");
					}
				} else {
					ToastUtile.toastShort(personalInformationActivity,
							R.string.drarenix_required_ReqPWD);
				}
			} else {
				ToastUtile.toastShort(personalInformationActivity,
						R.string.drarenix_required_txtCardId);
			}
		} else if (v.getId() == R.id.header_btn) {
			// When an account is bound, its session fields in BaseApp are nulled and three
			// preference keys are blanked. commit writes them before navigation continues.
			if (StringUtils.isNotBlank(baseApp.getSessinoUserCount())) {
				baseApp.setSessinoUserCount(null);
				baseApp.setSessionUserPass(null);
				SharedPreferences sharedPreferences = personalInformationActivity
						.getSharedPreferences("com.drarenix.appointment",
								Context.MODE_PRIVATE);
				Editor editor = sharedPreferences.edit();// 获取编辑器
				editor.putString("sessionusercount", "");
				editor.putString("xmlString", "");
				editor.putString("name", "");
				editor.commit();
				headbtn.setText("绑定帐号");
			} else {
				headbtn.setText(R.string.drarenix_head_btn);
			}

			// Both branches end here: MainActivity opens with unbing = 1 and the host activity
			// finishes.
			Intent intent = new Intent();
			intent.setClass(personalInformationActivity, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("unbing", 1);
			intent.putExtras(bundle);
			personalInformationActivity.startActivity(intent);
			personalInformationActivity.finish();
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		return new ChangeUserinfoLoaders(personalInformationActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.drarenix_change_password, container,
				false);
		prepare();
		return view;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		if (loadState == 0) {
			loadState = 1;
			String xml = (String) data;
			if (xml == null) {
				ToastUtile.toashLong(personalInformationActivity, "网络未连接或异常！");
			} else if (StringUtils.startsWith(xml, "error")) {
				// Shows the text after the last colon: "error:bad input" gives "bad input". With
				// no colon, lastIndexOf returns -1, so the whole reply is shown.
				ToastUtile.toastShort(personalInformationActivity, xml.substring(xml.lastIndexOf(":") + 1, xml.length()));
			} else {
				String newpwd = (String) personalInformationActivity.getFormValue().get("ReqPWD");
				SharedPreferences sharedPreferences = personalInformationActivity
						.getSharedPreferences("com.drarenix.appointment",
								Context.MODE_PRIVATE);
				Editor editor = sharedPreferences.edit();// 获取编辑器
				editor.putString("pass", newpwd);
				editor.commit();
				baseApp.setSessionUserPass(newpwd);// 修改全局用户信息
				ToastUtile.toastShort(personalInformationActivity,
						R.string.drarenix_change_right);
				// The swap to PersonalInfoFragment is deferred through the handler defined at the
				// end of the class.
				handler.sendEmptyMessage(0);// 跳转到个人信息界面
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	public void prepare() {
		personinfo_card_no = (EditText) view
				.findViewById(R.id.personinfo_card_no);
		// BaseApp comes from the host activity here, not from BaseApp.getInstance().
		baseApp = personalInformationActivity.getBaseApp();
		if (baseApp != null) {
			personinfo_card_no.setText(baseApp.getSessinoUserCount());
		}
		headbtn = (Button) view.findViewById(R.id.header_btn);
		if (StringUtils.isNotBlank(baseApp.getSessinoUserCount())) {
			headbtn.setText(R.string.drarenix_head_btn);
		}
		headbtn.setOnClickListener(this);
		TextView head_title = (TextView) view.findViewById(R.id.header_title);// 设置头标题
		head_title.setText(R.string.drarenix_change_pwd);

		Button btn = (Button) view.findViewById(R.id.change_pass_button);// 保存修改
		btn.setOnClickListener(this);
		Button homeBtn = (Button) view.findViewById(R.id.header_home);
		// The home button is handled by the activity's own listener, not by this fragment's
		// onClick.
		homeBtn.setOnClickListener(personalInformationActivity);
	}

	/**
	 * Every message, whatever its what value, replaces this fragment with PersonalInfoFragment in
	 * personal_fragmentId.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			FragmentUtils.replaceNo(getFragmentManager(),
					new PersonalInfoFragment(), R.id.personal_fragmentId);
		}
	};

}
