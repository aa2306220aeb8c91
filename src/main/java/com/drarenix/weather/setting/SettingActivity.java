/*
 * Runs the settings screen, which opens sub-screens and changes the weather-effect and push
 * switches. Both switches are stored in one SettingFileBean file. onCreate loads the cached update
 * info and the two switches and, for a logged-in user, requests personal messages. Network work
 * runs on ParseThread or JsonRequestThread objects that report to the SettingMessageHandler under
 * a message code: 22 for the update check, 24 for push registration and 42 for personal messages.
 * A push toggle also sends the handler message 12 after a delay, while the loading dialog is
 * shown.
 */
package com.drarenix.weather.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PushMsgBean;
import com.drarenix.weather.bean.SettingFileBean;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UpdateInfo;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.market.LoginPrizeActivity;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.prompt.PromptEnterActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig2;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.ParseThread;
import unnamed.SettingCancelListener;
import unnamed.SettingDialogListener;
import unnamed.SettingMessageHandler;
import unnamed.WebShareDialog;

public class SettingActivity extends BaseTitleActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	Dialog dialog;
	CheckBox weatherCheckBox, pushCheckBox;
	/**
	 * Created in initViews and shown during push toggling and after confirming the clear-cache
	 * dialog; it is public so code outside this class can reach it.
	 */
	public LoadingDialog progressDialog;
	TextView updateText;
	public SimpleNewsBean suggestionNews;
	public ImageView suggestionNewImg;

	String shareText = "第一时间为您提供本地热门资讯，各类便民服务帮您畅想智慧生活，还在等什么，赶紧体验无线厦门应用吧，"+NewsDetailActivity3.getShareText();
	
	public JsonRequestThread updateTask;
	private Handler handler = new SettingMessageHandler(this);

	public static Handler getHandler(SettingActivity setting) {
		return setting.handler;
	}

	/**
	 * Calls startWork only while the bind flag is unset, and otherwise just logs. Clearing that
	 * flag when push is switched off is what lets the next enable start push work again.
	 */
	private void startPush() {
		boolean hasBind = AppConfig2
				.isBindFlagSet(getApplicationContext());
		if (!hasBind) {
			PushManager.startWork(getApplicationContext(),
					0,
					AppConfig2.getMetaData(SettingActivity.this, "api_key"));
			Logger.log("pushActionStart",
					"pushActionStart fasel");
		}else{
			Logger.log("pushActionStart",
					"pushActionStart true");
		}
	}

	/**
	 * Does nothing without a logged-in user. Each request parameter is a map with name and value
	 * keys; here mobile, num 1 and page 1 are posted, and the parsed SimpleNewsBean result goes to
	 * the handler as message 42.
	 */
	public void loadPersonalInfo() {
		UserBean userBean = UserBean.getLoginUser();
		if (userBean != null) {
			ArrayList<HashMap<String, String>> requestAry = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> requestMap1 = new HashMap<String, String>();
			requestMap1.put("name", "mobile");
			requestMap1.put("value", userBean.mobile);
			requestAry.add(requestMap1);

			HashMap<String, String> requestMap2 = new HashMap<String, String>();
			requestMap2.put("name", "num");
			requestMap2.put("value", "1");
			requestAry.add(requestMap2);

			HashMap<String, String> requestMap3 = new HashMap<String, String>();
			requestMap3.put("name", "page");
			requestMap3.put("value", "1");
			requestAry.add(requestMap3);

			ParseThread task = new ParseThread(this,
					SimpleNewsBean.class,
					"http://203.0.113.10:8030/wxxm/personmessage.json",
					requestAry, handler, 42);
			task.start();
		}
	}

	public void showClearCacheDialog(String msg) {
		dialog = AppUtils.createDialog(this,
				R.layout.dialog_yes_or_no_view, new SettingDialogListener(
						this, msg));
		// The dialog is the screen width minus 36 pixels, e.g. 1044 on a 1080-pixel display; it is
		// kept in the field that the ok and cancel cases of onClick dismiss.
		dialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 4*9, LayoutParams.WRAP_CONTENT);
		
		dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		dialog.show();
	}

	public void loadWeatherSetting() {
		SettingFileBean settingFileBean = (SettingFileBean) SettingFileBean
				.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
		// No saved file means the effect is on by default.
		if (settingFileBean == null) {
			settingFileBean = new SettingFileBean();
			settingFileBean.isEffect = true;
		}
		// The listener is already attached, so a change of checked state here runs
		// onCheckedChanged, which writes the value back to the file.
		weatherCheckBox.setChecked(settingFileBean.isEffect);
	}

	/**
	 * Without a cached UpdateInfo the text is cleared. Otherwise the installed versionCode is
	 * compared with the cached version_code: with 5 installed and 6 cached it shows the new
	 * version string, and with 6 and 6 it shows the current versionName.
	 */
	public void loadUpdateInfo() {
		UpdateInfo updateInfo = (UpdateInfo) UpdateInfo
				.getStaticCache("/data/data/com.drarenix.weather/UpdateInfo.drarenix2");
		if (updateInfo == null) {
			updateText.setText("");
		} else {
			try {
				String currentVersion = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
				int versionCode = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionCode;
				Logger.log("versionCode","versionCode  "+versionCode+"  mUpdateInfo.version_code  "+updateInfo.version_code);
				if (versionCode >= updateInfo.version_code) {
					updateText.setText("当前版本：" + currentVersion);
				} else {
					updateText.setText("发现新版本：" + updateInfo.version);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Must run before the load methods, which read these views; progressDialog is created here
	 * because onCheckedChanged shows it.
	 */
	public void initViews() {
		pushCheckBox = (CheckBox) findViewById(R.id.setting_push_checkbox);
		pushCheckBox.setOnCheckedChangeListener(this);
		weatherCheckBox = (CheckBox) findViewById(R.id.setting_weather_checkBox);
		weatherCheckBox.setOnCheckedChangeListener(this);

		progressDialog = new LoadingDialog(this);
		updateText = (TextView) findViewById(R.id.setting_check_update_text);
		suggestionNewImg = (ImageView) findViewById(R.id.setting_suggestion_new_img);
		suggestionNewImg.setVisibility(View.GONE);

		findViewById(R.id.setting_person_view).setOnClickListener(this);
		findViewById(R.id.setting_clean_catch_view).setOnClickListener(this);
		findViewById(R.id.setting_suggestion_view).setOnClickListener(this);
		findViewById(R.id.setting_help_view).setOnClickListener(this);
		findViewById(R.id.setting_about_view).setOnClickListener(this);
		findViewById(R.id.setting_share_view).setOnClickListener(this);
		findViewById(R.id.setting_check_update_view).setOnClickListener(this);
		findViewById(R.id.setting_first_view).setOnClickListener(this);
		findViewById(R.id.setting_sms_push_view).setOnClickListener(this);
	}

	/**
	 * Without a cached push registration or a logged-in user, message 24 is sent at once, so the
	 * handler gets the same code whether or not a request is made. Otherwise appid, channel_id,
	 * user_id, mobile and active 0 are posted, and the BaseBean result comes back as message 24.
	 */
	public void registerBaiduPush() {
		PushMsgBean pushMsgBean = (PushMsgBean) PushMsgBean
				.getStaticCache("/data/data/com.drarenix.weather/pushmsg.sunccowxxm");
		UserBean userBean = UserBean.getLoginUser();
		if ((pushMsgBean == null) || (userBean == null)) {
			handler.sendEmptyMessage(24);
		} else {
			ArrayList<HashMap<String, String>> requestAry = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> requestMap = new HashMap<String, String>();
			requestMap.put("name", "appid");
			requestMap.put("value", pushMsgBean.appid);
			requestAry.add(requestMap);
			HashMap<String, String> requestMap2 = new HashMap<String, String>();
			requestMap2.put("name", "channel_id");
			requestMap2.put("value", pushMsgBean.channel_id);
			requestAry.add(requestMap2);
			HashMap<String, String> requestMap3 = new HashMap<String, String>();
			requestMap3.put("name", "user_id");
			requestMap3.put("value", pushMsgBean.user_id);
			requestAry.add(requestMap3);
			HashMap<String, String> requestMap4 = new HashMap<String, String>();
			requestMap4.put("name", "mobile");
			requestMap4.put("value", userBean.mobile);
			requestAry.add(requestMap4);
			HashMap<String, String> requestMap5 = new HashMap<String, String>();
			requestMap5.put("name", "active");
			requestMap5.put("value", "0");
			requestAry.add(requestMap5);
			ParseThread task = new ParseThread(this,
					BaseBean.class,
					"http://203.0.113.10:8030/wxxm/baidu_register.json",
					requestAry, handler, 24);
			task.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		setTitleText("设置");
		initViews();
		loadUpdateInfo();
		loadWeatherSetting();
		// The push listener is held off while the saved state is applied, so this starts or stops
		// no push work.
		loadPushSetting();
		loadPersonalInfo();
	}

	public void loadPushSetting() {
		SettingFileBean settingFileBean = (SettingFileBean) SettingFileBean
				.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
		
		// Otherwise setChecked would reach onCheckedChanged, which also saves the file and shows
		// the loading dialog.
		pushCheckBox.setOnCheckedChangeListener(null);
		// No saved file means push defaults to on.
		if (settingFileBean != null) {
			if(!settingFileBean.isPush){
				pushCheckBox.setChecked(false);
			}else{
				pushCheckBox.setChecked(true);
			}
		}else{
			pushCheckBox.setChecked(true);
		}
		pushCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 13 with RESULT_OK and a logged-in user leads to sharing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 13) {
				UserBean userBean = UserBean.getLoginUser();
				if (userBean != null) {
					AppUtils.shareWithImage(this, "分享无线厦门客户端", shareText);
				}
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The file is read fresh on every change, so writing one switch keeps the other's saved
		// value.
		SettingFileBean settingFileBean = (SettingFileBean) SettingFileBean
				.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
		switch (buttonView.getId()) {
		case R.id.setting_weather_checkBox:
			if (settingFileBean == null) {
				settingFileBean = new SettingFileBean();
			}
			settingFileBean.isEffect = isChecked;
			String filePath = "/data/data/com.drarenix.weather/settingfile.drarenix2";
			settingFileBean.save(filePath);
			break;
		case R.id.setting_push_checkbox:
			
			if (settingFileBean == null) {
				settingFileBean = new SettingFileBean();
			}
			settingFileBean.isPush = isChecked;
			PushSettings.enableDebugMode(getApplicationContext(), true);
			Logger.log("pushActionStart",
					"settt.isPushEnabled(context) "+PushManager.isPushEnabled(getApplicationContext()));
			if (isChecked){
				startPush();
			}else{
				// Clearing the bind flag makes the next startPush call reach startWork again.
				AppConfig2.setBindFlag(this,false);
				PushManager.stopWork(getApplicationContext());
			}
			settingFileBean.save("/data/data/com.drarenix.weather/settingfile.drarenix2");
			
			// Message 12 reaches the handler about 2000 ms later, after the loading dialog below
			// has been shown.
			handler.sendEmptyMessageDelayed(12, 2000);
			progressDialog.show();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_person_view:
			startActivity(new Intent(this, SetBackgroundActivity.class));
			break;
		case R.id.setting_clean_catch_view:
			showClearCacheDialog("清除缓存会影响到您的登录状态和应用订阅,并将重启该应用程序，您确定清除缓存？");
			break;
		case R.id.cancel_btn:
			dialog.dismiss();
			break;
		// Confirming sets RESULT_OK for the caller, shows the loading dialog and starts push
		// registration, whose result arrives as message 24.
		case R.id.ok_btn:
			dialog.dismiss();
			setResult(RESULT_OK);
			progressDialog.show();
			registerBaiduPush();
			break;
		case R.id.setting_check_update_view:
			// showDialog(0) shows the progress dialog built in onCreateDialog while the update
			// request runs; its result reaches the handler as message 22.
			showDialog(0);
			updateTask = new JsonRequestThread(this,
					UpdateInfo.class, "http://203.0.113.10:8088/wxxm.json",
					handler, 22);
			updateTask.start();
			break;
		case R.id.setting_first_view:
			Intent intent = new Intent(this, PromptEnterActivity.class);
			intent.putExtra("isFirst", false);
			startActivity(intent);
			break;
		case R.id.setting_suggestion_view:
			startActivity(new Intent(this, SuggestionListActivity.class));
			suggestionNewImg.setVisibility(View.GONE);
			// Opening the suggestion list hides the new-item badge and, if a suggestion item was
			// received, saves it to a file.
			if (suggestionNews != null) {
				suggestionNews.save("/data/data/com.drarenix.weather/pushservice.drarenix14");
			}
			break;
		case R.id.setting_share_view:
			new WebShareDialog(SettingActivity.this, "无线厦门", shareText,
					null, "http://wap.app.portal.example/wxxm/");
			break;
		case R.id.setting_sms_push_view:
			Intent myIntent = new Intent(this,LoginPrizeActivity.class);
			myIntent.putExtra("id", "4");
			myIntent.putExtra("title", "短信推荐");
			startActivity(myIntent);
			break;
		case R.id.setting_help_view:
			startActivity(new Intent(this, HelpInfoActivity.class));
			break;
		case R.id.setting_about_view:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在检测当前版本");
		dialog.setOnCancelListener(new SettingCancelListener(this));
		return dialog;
	}
	
	
}
