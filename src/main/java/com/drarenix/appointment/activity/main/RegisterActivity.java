/*
 * Runs a registration screen: it gathers personal details from text fields and three spinners,
 * validates them into a request map, and starts a loader whose string result decides between a
 * success toast, an "already registered" dialog or an error toast. A register click turns the
 * spinner positions into codes, builds the form map, then restarts loader 0 only if the network is
 * up. onCreateLoader and onLoadFinished bracket the request with the progress dialog. Success and
 * a confirmed dialog both leave the screen through onBackPressed.
 */
package com.drarenix.appointment.activity.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.loaders.expert.RegisterLoaders;
import org.drarenix.utils.view.DateTimePickerDialog;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import com.drarenix.appointment.utils.NationUtils;
import com.drarenix.appointment.utils.NetWorkUtils;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.reflection.ReflectionUtils;
import org.drarenix.utils.view.EditTextUtils;
import org.drarenix.utils.view.SpinnerUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.activity.ActivityUtils;
import org.drarenix.utils.zend.ZendEnum;

/**
 * Receives the register and header clicks itself and acts as the callback for the registration
 * loader.
 */
public class RegisterActivity extends FragmentActivity implements LoaderCallbacks, OnClickListener {
	
	Spinner regSpinnerSex;
	Spinner reg_spinner_code;
	Spinner reg_spinner_nation;
	EditText register_birthday;
	/**
	 * Rows from NationUtils.getNationListMap, indexed by the nation spinner position, so it must
	 * keep the same order as the list given to that spinner's adapter.
	 */
	private List nationListMap;
	
	private LoaderManager loaderManager;
	private EditText reg_city_name;
	private EditText drarenix_id_code;
	private EditText drarenix_email;
	private EditText ssIdTxt;
	/**
	 * Filled by getRegisterForm through its setter; the loader receives only this activity, so it
	 * must be stored before restartLoader runs.
	 */
	private Map registerMaps;
	private Map mapIdno;
	private String sexCode="";
	private String codeType="";
	private MyProgressDialog myProgressDialog;
	private Button registerBtn;
	private EditText reg_telphone;
	
	/**
	 * Queues the back navigation as a message, so it runs on a later turn of the main looper,
	 * after onLoadFinished has shown its toast and returned.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onBackPressed();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		loaderManager=getSupportLoaderManager();
		myProgressDialog=new MyProgressDialog(this);
		
		setContentView(R.layout.drarenix_register);
		prepare();

	}
	
	@SuppressWarnings("unchecked")
	private boolean getRegisterForm() {
		// Each rule string pairs with the view id and ZendEnum at the same index, so the three
		// arrays must keep equal length and order; the "idCode" key is read again below.
		String[] str={
				"name@required-市民姓名必填",
				"birthday@required-生日格式不正确",
				"idCode@required-证件号格式不正确",
				"telphone@required-手机号码格式不正确",
				"email@required-邮箱格式不正确",
		};
		int[] ids={R.id.reg_city_name,R.id.register_birthday,R.id.drarenix_id_code,R.id.reg_telphone,R.id.drarenix_email};
		ZendEnum[] zendEnums={null,null,ZendEnum.IDCARD,ZendEnum.MOBILE,ZendEnum.EMAIL};
		Map registMap=ActivityUtils.getFormToMap(this, this, str, ids, zendEnums);
		
		// A null map means validation failed, and nothing is stored.
		if(registMap!=null){
			registMap.put("t", "NewReg");
			// A blank number is still sent as an empty "ssid" entry rather than being left out.
			if(StringUtils.isNotBlank(ssIdTxt.getText().toString())){
				registMap.put("ssid", ssIdTxt.getText().toString());
			}else{
				registMap.put("ssid", "");
			}
			registMap.put("sex", sexCode);
			registMap.put("code", codeType);
			// Assumes the nation list has a row for every spinner position; the value comes from
			// the row's "nation" entry.
			registMap.put("nation", ObjectUtils.toString(((Map)nationListMap.get(reg_spinner_nation.getSelectedItemPosition())).get("nation")));
			
			// Looked up by property name and Map.class, so renaming setRegisterMaps or changing
			// its parameter type would break this call.
			ReflectionUtils.invokeSetterMethod(RegisterActivity.this, "registerMaps", registMap, Map.class);
			
			// Shadows the field; the second map reaches the field only through the setter call
			// below.
			Map mapIdno=new HashMap();
			mapIdno.put("t", "GetSSID");
			String noCode=(String)registMap.get("idCode");
			mapIdno.put("Idno", noCode);
			ReflectionUtils.invokeSetterMethod(RegisterActivity.this, "mapIdno", mapIdno, Map.class);
		}
		return registMap!=null;
	}
	
	/**
	 * Must run after setContentView, since every findViewById here depends on the inflated layout.
	 */
	private void prepare(){
		((TextView)findViewById(R.id.header_title)).setText("注 册");
		((Button) findViewById(R.id.header_home)).setOnClickListener(this);
		reg_city_name=(EditText) findViewById(R.id.reg_city_name);
		register_birthday=(EditText) findViewById(R.id.register_birthday);
		drarenix_id_code=(EditText) findViewById(R.id.drarenix_id_code);
		drarenix_email=(EditText) findViewById(R.id.drarenix_email);
		reg_telphone=(EditText) findViewById(R.id.reg_telphone);
		ssIdTxt=(EditText) findViewById(R.id.reg_ss_id);
		regSpinnerSex=(Spinner) findViewById(R.id.reg_spinner_sex);
		reg_spinner_code=(Spinner) findViewById(R.id.reg_spinner_code);
		reg_spinner_nation=(Spinner) findViewById(R.id.drarenix_nation);
		
		((LinearLayout)findViewById(R.id.liner_sex)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				regSpinnerSex.performClick();
			}
		});
		((LinearLayout)findViewById(R.id.liner_nation)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reg_spinner_nation.performClick();
			}
		});
		((LinearLayout)findViewById(R.id.liner_code)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reg_spinner_code.performClick();
			}
		});
		
		
		//取得民族码表column格式数据数组
		List list=NationUtils.getNationList();
		//取得民族码表的行数据
		nationListMap=NationUtils.getNationListMap();
		SpinnerUtils.simpleSpinnerAdapt(this, reg_spinner_nation, list);
		
		// Both focus and click open the picker, so the date can be set on first touch or on a
		// later tap once the field already has focus.
		EditTextUtils.doNotAlert(register_birthday);
		register_birthday.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					DateTimePickerDialog.dateTimePickerDialog(RegisterActivity.this, register_birthday,1);
				}
			}
		});
		register_birthday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickerDialog.dateTimePickerDialog(RegisterActivity.this, register_birthday,1);
			}
		});
		
		registerBtn=(Button) findViewById(R.id.register_btn);
		registerBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_home) {
			IndexUtils.toIndex(RegisterActivity.this);
			
		} else if(v.getId() == R.id.register_btn) {
			
			// Position 0 sends "1" and position 1 sends "2"; any other position sends an empty
			// code.
			if(regSpinnerSex.getSelectedItemPosition() == 0){
				sexCode="1";
			}else if(regSpinnerSex.getSelectedItemPosition() == 1){
				sexCode="2";
			}else{
				sexCode="";
			}
			// The six positions map to non-consecutive codes, for example position 3 gives "6". A
			// position above 5 keeps the code from the previous click.
			if(reg_spinner_code.getSelectedItemPosition() == 0){
				codeType="1";
			}else if(reg_spinner_code.getSelectedItemPosition() == 1){
				codeType="3";
			}else if(reg_spinner_code.getSelectedItemPosition() == 2){
				codeType="4";
			}else if(reg_spinner_code.getSelectedItemPosition() == 3){
				codeType="6";
			}else if(reg_spinner_code.getSelectedItemPosition() == 4){
				codeType="7";
			}else if(reg_spinner_code.getSelectedItemPosition() == 5){
				codeType="8";
			}
			
			if(!getRegisterForm()) return;//取得注册界面数据
			
			if(NetWorkUtils.isNetworkConnected(this)) {
				// Restarting with id 0 replaces any earlier request, so each click triggers a
				// fresh load and onCreateLoader runs again.
				loaderManager.restartLoader(0, null, RegisterActivity.this);
			} else {
				ToastUtile.toashLong(RegisterActivity.this, "网络未连接或异常！");
			}
		}
		
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Paired with the cancel in onLoadFinished; the dialog stays up for the whole request.
		myProgressDialog.show();
		return new RegisterLoaders(RegisterActivity.this);
	}

	@Override
	public void onLoadFinished(Loader loader, Object result) {
		myProgressDialog.cancel();
		// A null result is taken as a network failure.
		String registerStr=(String) result;
		if(registerStr==null){
			ToastUtile.toashLong(RegisterActivity.this, "网络未连接或异常！");
			return;
		}
		String error=UrlsParamUtils.getReturnMessage(registerStr);
		if(registerStr.equals("注册证件号已存在")){
			alertDialogs(this,"注册提示：", "您的证件号已注册，是否直接登录预约？", "确定", "取消");
		}else if(!error.equals("error")){
			// Checks "root" at index 1, so for "<root>ok</root>" substring(6, 15 - 7) cuts the
			// 6-character opening tag and the 7-character closing tag, leaving "ok".
			if(registerStr.startsWith("root", 1)){//去掉root标签后显示
				ToastUtile.toashLong(RegisterActivity.this, registerStr.substring(6,registerStr.length()-7));
			}else{
				System.out.println("registerStr===="+registerStr);
				ToastUtile.toashLong(RegisterActivity.this, registerStr);
			}
			handler.sendEmptyMessage(0);
		} else{
			try {
				// Compares the text before the last "[" with "error:注册证件号", so an
				// already-registered reply with a bracketed suffix still opens the login dialog.
				if(StringUtils.substringBeforeLast(registerStr, "[").equals("error:注册证件号")){
					alertDialogs(this,"注册提示：", "您的证件号已注册，是否直接登录预约？", "确定", "取消");
				}else{
					// Takes the text between the first and last colon, so "error:10003x:msg" gives
					// "10003x". With only one colon the start index passes the end index,
					// substring throws, and the catch shows the raw reply.
					String validCode=registerStr.substring(registerStr.indexOf(":")+1,registerStr.lastIndexOf(":"));
					if(validCode.startsWith("10003")){
						alertDialogs(this,"注册提示：", "该医保卡号已经注册过了,是否到登录页面进行登录？", "确定", "取消");
					}else{
						ToastUtile.toashLong(RegisterActivity.this,UrlsParamUtils.getReturnResult(registerStr));
					}
				}
			} catch (Exception e) {
				ToastUtile.toashLong(RegisterActivity.this, registerStr);
			}
		}
		
	}
	
	/**
	 * The positive button closes the dialog and leaves the screen; the negative button only closes
	 * it, so the user can edit the form and try again.
	 */
	private void alertDialogs(final Activity context,String title,String meg,String posi,String negi) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title)
		   .setMessage(meg)
		   .setPositiveButton(posi, new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int id) {
		    	   dialog.dismiss();
		    	   onBackPressed();
		       }
		   })
		   .setNegativeButton(negi, new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int id) {
		        dialog.cancel();
		       }
		   }).show();
	}

	@Override
	public void onLoaderReset(Loader loader) {
		
	}
	
	public Map getMapIdno() {
		return mapIdno;
	}
	public Map getRegisterMaps() {
		return registerMaps;
	}

	public void setMapIdno(Map mapIdno) {
		this.mapIdno = mapIdno;
	}
	public void setRegisterMaps(Map registerMaps) {
		this.registerMaps = registerMaps;
	}
	
}
