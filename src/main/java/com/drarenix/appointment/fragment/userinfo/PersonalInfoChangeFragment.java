/*
 * A form for editing the user's name, ID number, address, phone and email. setUserInfo parses the
 * user XML held in BaseApp and fills the five fields. On save, FragmentUtils.getFormToMap collects
 * the fields, with the EMAIL check on email. The session account and password are added, the map
 * is stored on the activity and loader 0 is restarted, which shows a progress dialog while
 * ChangeUserinfosLoaders runs. onLoadFinished handles each submit's reply once and goes back to
 * PersonalInfoFragment on success. The header button runs the same unbind-and-restart flow as the
 * password screen.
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
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.MainActivity;
import com.drarenix.appointment.activity.main.PersonalInformationActivity;
import com.drarenix.appointment.loaders.personal.ChangeUserinfosLoaders;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import com.drarenix.appointment.utils.NetWorkUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.drarenix.utils.io.MyIOUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.fragment.FragmentUtils;
import org.drarenix.utils.xml.Dom4jUtils;
import org.drarenix.utils.zend.ZendEnum;

public class PersonalInfoChangeFragment extends Fragment implements
		LoaderCallbacks, OnClickListener {
	private PersonalInformationActivity personalInformationActivity;
	private View view;
	/**
	 * 进度条
	 */
	private MyProgressDialog myProgressDialog;
	/**
	 * 加载器管理
	 */
	private LoaderManager loaderManager;
	/**
	 * 加载状态 0未加载 1加载完成
	 */
	private int loadState;
	/**
	 * 资料
	 */
	private BaseApp baseApp;
	private Button headbtn;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		personalInformationActivity = (PersonalInformationActivity) activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.change_userinfo_button) {
			// The spec strings pair by position with the view ids and ZendEnum entries; only the
			// email field gets ZendEnum.EMAIL.
			Map map = FragmentUtils.getFormToMap(personalInformationActivity,
					view,
					new String[] { "name@required-请填写姓名",
							"idno@required-请填写身份证号",
							"address@required-请填写住址",
							"telphone@required-请填写联系电话",
							"email@required-请填写正确邮箱" }, new int[] {
							R.id.personInfo_name, R.id.personinfo_idno,
							R.id.personinfo_address, R.id.personinfo_phone_number,
							R.id.personinfo_email },
					new ZendEnum[] { null, null, null, null, ZendEnum.EMAIL });
			// When getFormToMap returns null, no request is made.
			if (map != null) {
				map.put("t", "SetXman");
				// The account and password are taken from the BaseApp session, not from the form.
				map.put("txtCardId", baseApp.getSessinoUserCount());
				map.put("txtPWD", baseApp.getSessionUserPass());
				personalInformationActivity.setFormValue(map);
				// Reset so that the next delivery is handled; onLoadFinished sets it to 1 to
				// ignore repeats.
				loadState = 0;

				if (NetWorkUtils
						.isNetworkConnected(personalInformationActivity)) {
					loaderManager.restartLoader(0, null, this);
				} else {
					ToastUtile.toashLong(personalInformationActivity, "网络未连接或异常！");
				}
			}

		} else if (v.getId() == R.id.header_btn) {
			// Same unbind steps as the password screen: clear the session in BaseApp, blank three
			// preference keys, then reopen MainActivity with unbing = 1.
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
		// Shown on each loader creation. It is cancelled at the top of onLoadFinished, before the
		// loadState check, so even an ignored repeat closes it.
		myProgressDialog.show();
		return new ChangeUserinfosLoaders(personalInformationActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.drarenix_change_information, container,
				false);
		// The dialog and loaderManager are created before prepare and before any click can call
		// restartLoader.
		myProgressDialog = new MyProgressDialog(personalInformationActivity);
		loaderManager = getLoaderManager();
		prepare();
		return view;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		myProgressDialog.cancel();
		if (loadState == 0) {
			loadState = 1;
			String xml = (String) data;
			if (xml == null) {
				ToastUtile.toashLong(personalInformationActivity, "网络未连接或异常！");
			} else if (StringUtils.startsWith(xml, "error")) {
				// substringAfterLast returns the text after the final colon, so "error:bad input"
				// shows "bad input". With no colon, it returns an empty string.
				ToastUtile.toastShort(personalInformationActivity,
						StringUtils.substringAfterLast(xml, ":"));
			} else {
				ToastUtile.toastShort(personalInformationActivity,
						R.string.drarenix_change_right);
				handler.sendEmptyMessage(0);// 跳转到个人信息界面
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	public void prepare() {
		TextView head_title = (TextView) view.findViewById(R.id.header_title);// 设置头标题
		head_title.setText(R.string.drarenix_change_msg);

		// Must run before baseApp is read below, because setUserInfo is what assigns baseApp.
		setUserInfo();
		headbtn = (Button) view.findViewById(R.id.header_btn);
		if (StringUtils.isNotBlank(baseApp.getSessinoUserCount())) {
			headbtn.setText(R.string.drarenix_head_btn);
		}
		headbtn.setOnClickListener(this);
		Button btn = (Button) view.findViewById(R.id.change_userinfo_button);// 保存修改
		btn.setOnClickListener(this);
		Button homeBtn = (Button) view.findViewById(R.id.header_home);
		homeBtn.setOnClickListener(personalInformationActivity);
	}

	public void setUserInfo() {
		try {
			baseApp = BaseApp.getInstance();
			// The stored XML string is turned into a UTF-8 stream and parsed. Five values under
			// //root are read into a map and pushed into the views in the same key order.
			Document readDocument = Dom4jUtils.getReadDocument(MyIOUtils
					.stringToStream(baseApp.getUserXmlString(), "UTF-8"));
			Map map = Dom4jUtils.getXmlToMap(readDocument, "//root",
					new String[] { "name", "idno", "address", "telphone",
							"email" }, null);
			FragmentUtils.setMapValueToView(view, map, new String[] { "name",
					"idno", "address", "telphone", "email" }, new int[] {
					R.id.personInfo_name, R.id.personinfo_idno,
					R.id.personinfo_address, R.id.personinfo_phone_number,
					R.id.personinfo_email });
		} catch (UnsupportedEncodingException e1) {
			// Parse or encoding failures are only printed, so the fields keep their layout values.
			e1.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every message swaps this fragment for PersonalInfoFragment; the swap is posted, not done
	 * inside onLoadFinished.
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
