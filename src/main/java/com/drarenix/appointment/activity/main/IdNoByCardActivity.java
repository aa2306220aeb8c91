/*
 * Lets the user enter an ID number, fetches the matching card number through a loader, and returns
 * to the previous screen on success. A click on the login button checks that the field is not
 * blank, rebuilds the request map and restarts loader 0. onCreateLoader shows the progress dialog
 * and creates IdNoByCardLoaders. onLoadFinished hides the dialog, stores the text between the root
 * tags in BaseApp's temp field and goes back through the handler. When the message is "error", the
 * result text is shown as a long toast instead.
 */
package com.drarenix.appointment.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.loaders.expert.IdNoByCardLoaders;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.view.ToastUtile;

public class IdNoByCardActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks , View.OnClickListener {
	private BaseApp baseApp;
	private Map formValues;
	private Map idNoByCardMaps;
	
	private LoaderManager loaderManager;
	private MyProgressDialog myProgressDialog;
	private EditText login_card_number;
	// 获取卡号成功后返回上一界面
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			onBackPressed();
		}
	};

	/**
	 * 属性声明和界面设置
	 */
	private void prepare()  {
		((TextView) findViewById(R.id.header_title)).setText("获取卡号");
		login_card_number=(EditText) findViewById(R.id.login_card_number);
		((Button) findViewById(R.id.header_home)).setOnClickListener(this);
		((Button) findViewById(R.id.loginbutton)).setOnClickListener(this);
		
	}
	
	public Map getFormValues() {
		return formValues;
	}

	public Map getIdNoByCardMaps() {
		return idNoByCardMaps;
	}
	
	/**
	 * 组装获取卡号的请求参数 t, Idno
	 */
	public void idNoCardFormMaps() {
		// A fresh map on each request, so no key from an earlier request carries over.
		idNoByCardMaps=new HashMap();
		idNoByCardMaps.put("t", "GetSSID");
		// The text is stored untrimmed: input " 123 " passes the blank check and is sent as " 123
		// ".
		idNoByCardMaps.put("Idno", login_card_number.getText().toString());
	}
	@Override
	public void onClick(View v) {
			if (v.getId() == R.id.header_home) {
				IndexUtils.toIndex(IdNoByCardActivity.this);
			}else if(v.getId()==R.id.loginbutton){
				// isNotBlank treats "" and "   " alike, so both give the toast and no request.
				if(StringUtils.isNotBlank(login_card_number.getText().toString())){
					// Runs before restartLoader, so the map holds the current text before any
					// loader starts.
					idNoCardFormMaps();
					// Restarting id 0 discards any earlier loader with that id, so each click
					// issues a new request and calls onCreateLoader again.
					loaderManager.restartLoader(0, null,  this);	
				}else{
					ToastUtile.toastShort(IdNoByCardActivity.this, "请输入卡号，不能够为空或者空格!!!");
				}
			}	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drarenix_id_no_by_card);
		loaderManager = getSupportLoaderManager();
		myProgressDialog = new MyProgressDialog(this);
		baseApp = BaseApp.getInstance();
		prepare();
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Shown here because onCreateLoader runs once per restart, pairing each show with the
		// cancel in onLoadFinished.
		myProgressDialog.show();
		return new IdNoByCardLoaders(IdNoByCardActivity.this);
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		myProgressDialog.cancel();
		String healthListString=(String)data;
		String msg=UrlsParamUtils.getReturnMessage(healthListString);
		String result=UrlsParamUtils.getReturnResult(healthListString);
		if(!msg.equals("error")){
			// substringBetween keeps only the inner text, so "<root>ABC</root>" stores "ABC"; if
			// either tag is missing it returns null, and temp becomes null.
			baseApp.setTemp(StringUtils.substringBetween(healthListString, "<root>", "</root>"));
			 handler.sendEmptyMessage(0);	 
		}else{
			ToastUtile.toashLong((IdNoByCardActivity.this), result);
		}
	}
	/**
	 * Nothing from the loader is kept past onLoadFinished, so there is nothing to clear here.
	 */
	@Override
	public void onLoaderReset(Loader loader) {
	}

	public void setFormValues(Map formValues) {
		this.formValues = formValues;
	}

	public void setIdNoByCardMaps(Map idNoByCardMaps) {
		this.idNoByCardMaps = idNoByCardMaps;
	}
}
