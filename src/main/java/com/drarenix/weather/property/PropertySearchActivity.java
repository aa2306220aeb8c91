/*
 * Lets the user enter a user code, query the arrears service for it and see the results in a list.
 * searchUser reads the input field and calls queryArrears, which shows the loading dialog and
 * starts a ParseRequestThread that reports to this activity's handler with request code 0.
 * showResult fills the list from a PropertySearchBean and swaps the hint for the result header.
 * Past user names are kept in one cache file, which rememberUser adds to without duplicates and
 * showRecordDialog reads to offer a picker dialog. A second cache file holds the selected user and
 * is rewritten at start-up and by rememberUser.
 */
package com.drarenix.weather.property;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.PropertySearchBean;
import com.drarenix.weather.bean.PropertyUsersBean;
import com.drarenix.weather.bean.PropertyUsersData;
import com.drarenix.weather.widget.XListView;

import java.net.URLEncoder;

import unnamed.AppUtils;
import unnamed.LoadingDialog;
import unnamed.ParseRequestThread;
import unnamed.PropertySearchAdapter;
import unnamed.PropertySearchHandler;
import unnamed.PropertyUserDialogListener;
import unnamed.PropertyUsersAdapter;

public class PropertySearchActivity extends BaseTitleActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	/** 布局文件 **/
	public XListView listView;
	public View resultTagView;
	public TextView searchHint;
	
	/** 其他 **/
	PropertySearchAdapter adapter;
	
	public PropertyUsersAdapter loader;
	public Dialog recordDialog;
	
	public String userCode;
	
	public EditText searchInput;
	
	public LoadingDialog loadingDialog;

	/**
	 * Passed to each ParseRequestThread started by queryArrears as the target for its result.
	 */
	private Handler handler = new PropertySearchHandler(this);


	public void initViews(){
		resultTagView = this.findViewById(R.id.property_search_result_tag_view);
		// The result header stays hidden and the hint stays shown until showResult swaps them.
		resultTagView.setVisibility(View.GONE);
		searchHint = (TextView) this.findViewById(R.id.property_search_text); 
		searchHint.setVisibility(View.VISIBLE);
		
		searchInput = (EditText) this.findViewById(R.id.property_search_edit); 
		this.findViewById(R.id.property_search_btn).setOnClickListener(this);
		this.findViewById(R.id.property_search_record_btn).setOnClickListener(this);
		
		loadingDialog = new LoadingDialog(this);
		
		listView = (XListView) this.findViewById(R.id.property_list); 
		listView.setOnItemClickListener(this);
		// Both pull gestures are off, so the list changes only when a new adapter is set.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		
		/** 初始化之前用户选择的列表缓存 **/
		PropertyUsersData data = new PropertyUsersData();
		// Rewrites the selected-user cache file with a new record whose userName is not set here.
		data.save("/data/data/com.drarenix.weather/propertySelectUsers.drarenix");
	}
	
	/** 显示查询结果 **/
	public void showResult(PropertySearchBean bean){
		// A new adapter per result replaces the previous list contents as a whole.
		adapter = new PropertySearchAdapter(this, bean);
		listView.setAdapter(adapter);
		
		resultTagView.setVisibility(View.VISIBLE);
		searchHint.setVisibility(View.GONE);
	}


	/** 请求物业欠费数据 **/
	public void queryArrears(String userCode){
		loadingDialog.show();
		// The user code is URL-encoded so spaces or '&' cannot break the query string; the
		// trailing 0 is the request code sent along with the handler.
		new ParseRequestThread(this, PropertySearchBean.class, 
				"http://arrears.example/IApp2/GetArrearsList?userCode=" + URLEncoder.encode(userCode), handler, 0).start();
	}

	/** 记住用户信息 **/
	public void rememberUser(String userName){
		PropertyUsersData data = new PropertyUsersData();
		data.userName = userName;
		// 点击查询的时候，将该用户名保存到选择记录缓存文件中
		data.save("/data/data/com.drarenix.weather/propertySelectUsers.drarenix");
		
		// 首先查看缓存文件中是否已经保存过该用户，如果没有则继续添加
		// 否则不再重复添加
		PropertyUsersBean tmpCache = (PropertyUsersBean) PropertyUsersBean.getStaticCache(
				"/data/data/com.drarenix.weather/propertyUsers.drarenix");
		if(tmpCache != null){
			int size = tmpCache.list.size();
			for(int i = 0; i < size; i++){
				PropertyUsersData aData = (PropertyUsersData) tmpCache.list.get(i);
				// Matching is exact and case-sensitive: if "A12" is already cached, saving "A12"
				// returns here and leaves the file untouched, while "a12" is appended.
				if(aData.userName.equals(data.userName)){
					return;
				}
			}
			tmpCache.list.add(data);
			tmpCache.save("/data/data/com.drarenix.weather/propertyUsers.drarenix");
		} else {
			PropertyUsersBean usersBean = new PropertyUsersBean();
			usersBean.list.add(data);
			usersBean.save("/data/data/com.drarenix.weather/propertyUsers.drarenix");
		}
	}

	/** 查询物业费信息 **/
	public void searchUser(){
		userCode = searchInput.getText().toString().toString();
		// Only the empty string is rejected; input made only of spaces is still sent.
		if(userCode.length() == 0){
			BaseApp.showToast("请输入用户号");
			return;
		}
		queryArrears(userCode);
	}
	
	public void showRecordDialog(){
		PropertyUsersBean tmpCache = (PropertyUsersBean) PropertyUsersBean.getStaticCache(
				"/data/data/com.drarenix.weather/propertyUsers.drarenix");
		// A missing cache and an empty list both end with a toast and no dialog.
		if(tmpCache == null || tmpCache.list.isEmpty()){
			BaseApp.showToast("暂无查询记录");
			return;
		}
		recordDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, 
				new PropertyUserDialogListener(this));
		// The dialog is the screen width less 36 pixels wide, so 1080 becomes 1044, and its height
		// fits its content.
		recordDialog.getWindow().setLayout(this.getWindowManager().getDefaultDisplay().
				getWidth() - 36, ViewGroup.LayoutParams.WRAP_CONTENT);
		recordDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		recordDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.property_search_btn:
				searchUser();
				break;
			case R.id.property_search_record_btn:
				showRecordDialog();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.property_search_activity);
		this.setTitleText("物业费查询"); 
		this.initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

}
