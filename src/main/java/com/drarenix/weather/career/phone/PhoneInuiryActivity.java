/*
 * Collects a phone number, checks it with a network request, and opens the payment screen with the
 * reply. The number is typed into the field or taken from a contact picked in the contacts app
 * (request code 1000), whose first phone number fills the field. The inquiry button starts a
 * JsonRequestThread with one name/value parameter, and the thread reports back through handler to
 * handleMessage. On success, handleMessage passes the arrears flag, the amount and the number to
 * PhonePayActivity with request code 1. When that screen returns RESULT_OK this one finishes as
 * well, so the whole flow closes together.
 */
package com.drarenix.weather.career.phone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ArrearsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

/**
 * 手机充值界面 - 手机号输入页
 */
public class PhoneInuiryActivity extends Activity implements Callback, OnClickListener {
	
	private EditText phoneInput;
	
	/**
	 * Number last submitted; handleMessage forwards it, so it must be set before the request
	 * starts.
	 */
	private String phone;
	
	/**
	 * Created on the main thread with this activity as callback, so request replies run in
	 * handleMessage on the UI thread.
	 */
	private Handler handler = new Handler(this);
	LoadingDialog loadingDialog;
	
	/**
	 * 处理从通讯录返回的联系人信息<br/>
	 * @param contactData 包含联系人数据的Uri
	 * @return 联系人的手机号码，若无有效号码则返回null
	 */
	private String readContactPhone(Uri contactData) {
		String phone = null;
		ContentResolver cr = getContentResolver();
		// managedQuery ties this cursor to the activity lifecycle, which is why only the second
		// cursor is closed here.
		Cursor cursor = managedQuery(contactData, null, null, null, null);
		cursor.moveToFirst();
		// Phone rows are looked up by the contact's _ID; a contact with none gives an empty cursor
		// and a null result.
		String id = cursor.getString(cursor.getColumnIndex(Contacts._ID));
		Cursor p = cr.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[]{id}, null);
		try {
			// Only the first phone row is read, even for a contact with several numbers.
			if (p.moveToNext()) {
				phone = p.getString(p.getColumnIndex(Phone.NUMBER));
			}
		} finally {
			p.close();
		}
		return phone;
	}
	
	/**
	 * 初始化视图<br/>
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.ll_back).setOnClickListener(this);
		phoneInput = (EditText) findViewById(R.id.edit_phone);
		findViewById(R.id.iv_phone_book).setOnClickListener(this);
		findViewById(R.id.btn_inquiry).setOnClickListener(this);
	}
	
	/**
	 * 提交查询请求
	 */
	private void submitInquiry() {
		phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "请输入充值手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Parameters are a list of name/value maps, here one entry named "mobile".
		List<Map<String, String>> params = new ArrayList<Map<String,String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "mobile");
		map.put("value", phone);
		params.add(map);
		// Shown before the thread starts; handleMessage dismisses it for every reply.
		loadingDialog.show();
		new JsonRequestThread(PhoneInuiryActivity.this, ArrearsBean.class, "http://203.0.113.10:80/rs/mobile/checkArrears", params, handler, 1).start();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		loadingDialog.dismiss();
		// A null bean is treated as a network failure; otherwise state chooses between opening the
		// payment screen and showing the reply's message.
		ArrearsBean bean = (ArrearsBean) msg.obj;
		if (bean != null) {
			if (bean.state) {
				Intent arrearsIntent = new Intent(this, PhonePayActivity.class);
				arrearsIntent.putExtra("arrears", bean.isArrears);
				arrearsIntent.putExtra("amt", bean.totalAmt);
				arrearsIntent.putExtra("mobile", phone);
				// Request code 1 lets onActivityResult finish this screen once PhonePayActivity
				// reports RESULT_OK.
				startActivityForResult(arrearsIntent, 1);
				
			} else {
				BaseApp.showToast(bean.message);
			}
		} else {
			BaseApp.showToast(R.string.net_exc);
		}
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			// 从通讯录返回结果
			Uri contactData = data.getData();
			String phone = readContactPhone(contactData);
			if (phone != null) {
				// Spaces are stripped, e.g. "123 456" becomes "123456", then the cursor is moved
				// to the end of the text.
				phone = phone.replace(" ", "");
				phoneInput.setText(phone);
				int length = phoneInput.getText().length();
				phoneInput.setSelection(length);
			}
			
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			// 从PhonePayActivity返回，结束自身
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.iv_phone_book:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(Contacts.CONTENT_URI);
			// Request code 1000 marks the contact-pick result in onActivityResult.
			startActivityForResult(intent, 1000);
			break;
		case R.id.btn_inquiry:
			submitInquiry();
			break;
		default:
			break;
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_inquiry);
		initViews();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
