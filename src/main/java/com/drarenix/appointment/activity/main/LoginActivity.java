/*
 * Signs a user in by card number and password. prepore wires the buttons and prefills saved
 * credentials, and a login click builds the request fields and restarts loader 0. onLoadFinished
 * then handles the loader's string result. A successful result is stored on the shared BaseApp
 * singleton, optionally written to the app's private preferences, and parsed as XML for the
 * display name and session id. It then leads either to MainActivity or back to the previous
 * screen, and loadState makes sure each click's result is handled once.
 */
package com.drarenix.appointment.activity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.loaders.expert.LoginLoaders;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import com.drarenix.appointment.utils.NetWorkUtils;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.drarenix.utils.intent.IntentUtils;
import org.drarenix.utils.io.MyIOUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.xml.Dom4jUtils;

public class LoginActivity extends FragmentActivity implements LoaderCallbacks,OnClickListener{
	private Button loginBtn;
	private CheckBox chbPwd;
	private EditText usercountTxt,passwordTxt;
	private MyProgressDialog myProgressDialog;
	private  Bundle bundle;
	private LoaderManager loaderManager;
	private Map formValues;
	private BaseApp baseApp=null;
	/**
	 * 0 means the current login result has not been handled yet. onLoadFinished sets it to 1 so a
	 * redelivered result for the same loader is ignored until the next click resets it to 0.
	 */
	private Integer loadState=0;
	/**
	 * Must run after setContentView because it looks up views. The stored account and password
	 * come from the same preferences file onLoadFinished writes, so they appear only after a login
	 * with the checkbox ticked.
	 */
	private void prepore(){
		
		((Button)findViewById(R.id.header_home)).setOnClickListener(this);
		usercountTxt=(EditText)findViewById(R.id.login_usercount);
		passwordTxt=(EditText)findViewById(R.id.login_password);
		loginBtn=(Button)findViewById(R.id.loginbutton);
		loginBtn.setOnClickListener(this);
		chbPwd=(CheckBox)findViewById(R.id.chbPwd);
		((Button)findViewById(R.id.header_btn)).setOnClickListener(this);
		SharedPreferences sp=getSharedPreferences("com.drarenix.appointment", MODE_PRIVATE);
		if(StringUtils.isNotBlank(sp.getString("usercount", ""))){
			this.usercountTxt.setText(sp.getString("usercount", ""));
		}
		if(StringUtils.isNotBlank(sp.getString("pass", ""))){
			this.passwordTxt.setText(sp.getString("pass", ""));
		}
	}
	/**
	 * Checks the account first, then the password, and toasts only the first problem found. Unlike
	 * onClick it tests for exactly empty text, so whitespace-only input passes here.
	 */
	private boolean validate(String userCount,String userPass){
		
		boolean  isResult=false;
		if(userCount.equals("")){
			
			ToastUtile.toashLong(this, "卡号不能为空！");
		}else if(userPass.equals("")){
			ToastUtile.toashLong(this, "密码不能为空！");
		}else{
			isResult=true;
		}
		return isResult; 
	}

	public Map getFormValues() {
		return formValues;
	}

	@Override
	public void onClick(View arg0) {
		if(arg0.getId()==R.id.loginbutton){
			// StringUtils.isNotBlank treats whitespace-only text as blank, so input like " " is
			// refused before any request is made.
			if(StringUtils.isNotBlank(this.usercountTxt.getText().toString())){
				if(StringUtils.isNotBlank(this.passwordTxt.getText().toString())){
					loadState=0;
					// A new map on each click, so getFormValues exposes the field values as they
					// were at this click.
					formValues=new HashMap();
					formValues.put("t","Login");
					formValues.put("txtCardId", usercountTxt.getText().toString());
					formValues.put("txtPWD", passwordTxt.getText().toString());	
					
					if(NetWorkUtils.isNetworkConnected(LoginActivity.this)){
						// restartLoader discards any earlier loader with id 0, so each click
						// starts a new request instead of reusing an old result.
						loaderManager.restartLoader(0, null,this);
					}else{
						ToastUtile.toashLong(LoginActivity.this,"网络未连接或异常！");
					}
				}else{
					ToastUtile.toastShort(LoginActivity.this, "请填写密码，不能为空或者空格!!!");
				}
			}else{
				ToastUtile.toastShort(LoginActivity.this, "请填写用户名，不能为空或者空格!!!");
			}
		}
		if(arg0.getId()==R.id.header_btn){
			IntentUtils.activityToActivity(this, RegisterActivity.class);
		}
		if(arg0.getId()==R.id.header_home){
			IndexUtils.toIndex(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		bundle=this.getIntent().getExtras()!=null?this.getIntent().getExtras():new Bundle();
		myProgressDialog=new MyProgressDialog(this);
		baseApp=BaseApp.getInstance();
		loaderManager=getSupportLoaderManager();
		setContentView(R.layout.drarenix_login);
		prepore();
	}

	@Override
	public Loader onCreateLoader(int arg0, Bundle arg1) {
		myProgressDialog.show();
		return new LoginLoaders(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs the back action with a custom exit animation; the event is still passed on to the
		// superclass afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.onBackPressed();
			this.overridePendingTransition(R.anim.drarenix_stop, R.anim.drarenix_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		myProgressDialog.cancel();
		if(loadState==0){
			loadState=1;
			String istr= (String)data;
			// The network and both fields are checked again at delivery time; if either check
			// fails, the result is dropped without a message.
			if(NetWorkUtils.isNetworkConnected(LoginActivity.this)&&validate(usercountTxt.getText().toString(), passwordTxt.getText().toString())){
				try {
						if(StringUtils.isNotBlank(istr)){
							if(!(UrlsParamUtils.getReturnMessage(istr).equals("error"))){
								baseApp.setUserXmlString(istr);
								baseApp.setSessinoUserCount(this.usercountTxt.getText().toString());
								
								baseApp.setSessionUserPass(this.passwordTxt.getText().toString());
								// When ticked, the credentials, session key and raw XML are
								// written so MainActivity.onCreate can restore the session, which
								// it does only if sessionusercount is non-blank. When unticked,
								// the same keys are set to empty strings, so that check fails.
								if(chbPwd.isChecked()){
									baseApp.setMemoryPwd(true);
									SharedPreferences.Editor editor=this.getSharedPreferences("com.drarenix.appointment", MODE_PRIVATE).edit();
									editor.putString("sessionusercount", usercountTxt.getText().toString());
									editor.putString("usercount", usercountTxt.getText().toString());
									editor.putString("pass", passwordTxt.getText().toString());
									editor.putString("xmlString", istr);
									editor.commit();
									
								}else{
									baseApp.setMemoryPwd(false);
									SharedPreferences.Editor editor=this.getSharedPreferences("com.drarenix.appointment", MODE_PRIVATE).edit();
									editor.putString("usercount", "");
									editor.putString("sessionusercount", "");
									editor.putString("pass", "");
									editor.putString("xmlString", "");
									editor.commit();
								}
								// Parses the result as UTF-8 XML and reads the fields under the
								// root element into a map. The ssid value replaces the account
								// number set above as the session user count, and
								// ObjectUtils.toString turns a missing key into an empty string.
								Document document=Dom4jUtils.getReadDocument(MyIOUtils.stringToStream(istr, "UTF-8"));
								Map nameMaps=Dom4jUtils.getXmlToMap(document, "//root",null, null);
								baseApp.setUserName(ObjectUtils.toString(nameMaps.get("name")));
								baseApp.setSessinoUserCount(ObjectUtils.toString(nameMaps.get("ssid")));
								SharedPreferences.Editor editor=this.getSharedPreferences("com.drarenix.appointment", MODE_PRIVATE).edit();
								editor.putString("name", ObjectUtils.toString(nameMaps.get("name")));
								editor.commit();
								baseApp.save("/data/data/com.drarenix.weather/baseapp.drarenix5");
								// Bundle.getInt gives 0 for a missing key, so normal launches go
								// on to MainActivity with the same extras, including any tabId
								// sent by MainActivity. Only unbing == 1 returns to the previous
								// screen through the handler.
								if(bundle.getInt("unbing")!=1){
									Intent intent=new Intent();
									intent.setClass(LoginActivity.this, MainActivity.class);
									intent.putExtras(bundle);
									LoginActivity.this.startActivity(intent);
									LoginActivity.this.finish();
								}else{
									handler.sendEmptyMessage(0);
								}
							}else{
								
									// Takes the text between the first and last colon as the error
									// code. For example, "error:10002:Card locked" gives indexes 5
									// and 11 and the code "10002", and that code shows "Card
									// locked"; any other code shows a generic password message.
									String errorMsg=istr.substring(istr.indexOf(":")+1, istr.lastIndexOf(":"));
									System.out.println("errorMsg==="+errorMsg);
									if(errorMsg.equals("10002")){
										ToastUtile.toashLong(LoginActivity.this, istr.substring(istr.lastIndexOf(":")+1,istr.length()));
									}else{
										ToastUtile.toashLong(LoginActivity.this, "密码有误！");
									}
									
								
									
							}
							
							
						}
					
				}catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					ToastUtile.toashLong(LoginActivity.this, "登录信息解析失败！");
				} catch (DocumentException e) {
					e.printStackTrace();
					ToastUtile.toashLong(LoginActivity.this, "登录信息解析失败！");
				}
			}
			
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		
		
	}

	public void setFormValues(Map formValues) {
		this.formValues = formValues;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// getTemp carries an account number put on BaseApp from outside this class. It is shown
		// with an empty password and then set to null, so it is applied only once.
		if(StringUtils.isNotBlank(baseApp.getTemp())){
			usercountTxt.setText(baseApp.getTemp());
			passwordTxt.setText("");
			baseApp.setTemp(null);
		}
	}
	
	/**
	 * Created while the activity is constructed, so it posts to the main thread's looper. Sending
	 * message 0 runs onBackPressed in a later message rather than inside onLoadFinished.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoginActivity.this.onBackPressed();	
		}
		
	};

	
}
