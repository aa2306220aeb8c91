/*
 * Sends a recommendation text to the numbers passed in the "number" intent extra. The editable
 * body starts from a default and is replaced by cached share text or by a server fetch. Tapping
 * send checks the SIM first, then opens a yes/no dialog whose listener receives this activity.
 * sendRecommend reports the cleaned numbers to the server with reply code 55, while sendSms texts
 * each number through SmsManager. Both need a logged-in user and otherwise open login with request
 * code 13, after which onActivityResult shows the dialog again.
 */
package com.drarenix.weather.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.SmsPushDetailDialogListener;
import unnamed.SmsPushDetailMessageHandler;

public class SmsPushDetailActivity extends BaseTitleActivity implements
		 View.OnClickListener{
	public EditText contentEdit;
	Button sendButton;
	String title;
	public Dialog confirmDialog;
	private ArrayList numbers;
	public LoadingDialog loadingDialog;
	public String contentText=
			"亲爱的朋友，无线厦门为您提供最近最全的本地新闻资讯及违章查询、交通路口视频等多类便民服务，评论新闻还有机会获得30元话费奖励。"+NewsDetailActivity3.getShareText();
	private Handler handler=new SmsPushDetailMessageHandler(this);

	/**
	 * With a cache, the text goes into both contentText and the edit box. Otherwise the fetch
	 * reply goes to handler with code 10, and the default text stays shown.
	 */
	public void loadShareContent(){
		ShareBean content=(ShareBean) ShareBean.getStaticCache("/data/data/com.drarenix.weather/shareInfo.drarenix34");
		if(content==null){
			loadingDialog.show();
			new JsonRequestThread(this,ShareBean.class,"http://203.0.113.1:8030/wxxm/msgpkg.json",handler,10).start();
		}else{
			contentText=content.smsrecommendcontent;
			contentEdit.setText(content.smsrecommendcontent);
		}
	}
	
	/**
	 * The dialog is 36 pixels narrower than the screen. str goes to the listener rather than being
	 * set on the dialog here.
	 */
	public void showConfirmDialog(String str){//确认发送短信
		confirmDialog=AppUtils.createDialog(SmsPushDetailActivity.this, R.layout.dialog_yes_or_no_view, new SmsPushDetailDialogListener(this,str));
		confirmDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth()-36, ViewGroup.LayoutParams.WRAP_CONTENT);
		confirmDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		confirmDialog.show();
	}
	
	@SuppressLint("NewApi")
	public void sendSms(){
		UserBean user=UserBean.getLoginUser();
		if(user==null){
			UserBean.showLoginInfo(this, 13);
		}else if(user!=null){
			loadingDialog.show();
			int length=numbers.size();
			boolean failed=false;
			for(int i=0;i<length;i++){
				try{
					SmsManager sm = SmsManager.getDefault();
					PendingIntent pi = PendingIntent.getBroadcast(SmsPushDetailActivity.this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
					if(contentText.length()>70){
						ArrayList<String> content= sm.divideMessage(contentText);
						sm.sendMultipartTextMessage((String)numbers.get(i), null, content, null, null);
					}else{
						sm.sendTextMessage((String)numbers.get(i), null, contentText, pi, null);
					}
				}catch(Exception e){
					failed=true;
					e.printStackTrace();
				}
			}
			loadingDialog.dismiss();
			if(failed){
				BaseApp.showToast("部分短信发送失败");
			}else{
				BaseApp.showToast("短信发送成功");
			}
		}
		
	}
	
	public void initViews() {
		loadingDialog=new LoadingDialog(SmsPushDetailActivity.this);
		sendButton= (Button) findViewById(R.id.suggestion_btn);
		sendButton.setOnClickListener(this);
		sendButton.setText("发送");
		contentEdit= (EditText) findViewById(R.id.suggestion_edit);
		contentEdit.setText(contentText);
	}
	
	public void sendRecommend() {
		
		UserBean user=UserBean.getLoginUser();
		if(user==null){
			UserBean.showLoginInfo(SmsPushDetailActivity.this, 13);
		}else{
			// The trimmed edit text is also stored in contentText, which sendSms sends later.
			String content=contentText=contentEdit.getText().toString().trim();
			if(content.length()==0) {
				BaseApp.showToast("推荐内容不能为空");
			}else if(user!=null){
				loadingDialog.show();
				int length=numbers.size();
				// Joins the cleaned numbers with commas and no trailing comma, so "+86 111" and
				// "222-3" give "111,2223".
				StringBuffer tomobile=new StringBuffer();
				for(int i=0;i<length;i++){
					tomobile.append(((String) numbers.get(i)).replace("+86", "").replace("-", "").replace(" ", ""));
					if(i!=length-1){
						tomobile.append(",");
					}
				}
				ArrayList  nvps = new ArrayList ();
				HashMap param=new HashMap();
				param.put("name", "mobile");
				param.put("value", user.mobile);
				nvps.add(param);	
				param=new HashMap();
				param.put("name", "tomobile");
				param.put("value", tomobile.toString());
				nvps.add(param);	
				new JsonRequestThread(this, BaseBean.class, "http://203.0.113.1:8030/client/recommend.json", nvps, handler, 55).start();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login through request code 13, the confirmation dialog is offered
		// again.
		if(resultCode==RESULT_OK&&requestCode==13){
			UserBean user=UserBean.getLoginUser();
			if(user!=null){
				showConfirmDialog("推荐短信将会产生正常短信费用，是否确定发送推荐短信?");
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion_activity);
		title=getIntent().getStringExtra("title");
		if(title!=null){
			setTitleText(title);
		}else{
			setTitleText("发送短信推荐");
		}
		numbers=getIntent().getStringArrayListExtra("number");
		// initViews must run before loadShareContent, which uses loadingDialog and contentEdit.
		initViews();
		loadShareContent();
	}

	@Override
	public void onClick(View view) {
		// The SIM check comes first, so no confirmation is asked for when no message could be
		// sent.
		if(!AppUtils.isSimReady(SmsPushDetailActivity.this)){
			BaseApp.showToast("请确认sim卡是否插入或者sim卡暂时不可用！");
		}else{
			showConfirmDialog("推荐短信将会产生正常短信费用，是否确定发送推荐短信?");
		}
	}
}
