/*
 * Lists communities and lets a logged-in user bind or unbind one by tapping it. The list comes
 * either from a name search or from a location filter. The name search (loadCommunities) uses
 * pageSize 20 and takes the name from the search box. The location filter
 * (loadCommunitiesByLocation) uses pageSize 10 and locationCode. communityFiltered picks which one
 * refresh and load-more repeat. Both add the phone number when a user is logged in and send tag 0
 * to this activity's handler. PropertyChooseActivity supplies a location or a keyword through
 * result codes handled in onActivityResult. selectedSign holds the chooser's last path, so the
 * chooser reopens at the same place.
 */
package com.drarenix.weather.property;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseNoTitleActivity;
import com.drarenix.weather.bean.PropertyBindBean;
import com.drarenix.weather.bean.PropertyListBean;
import com.drarenix.weather.bean.PropertyListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.widget.XListView;

import java.net.URLEncoder;

import unnamed.Logger;
import unnamed.PropertyListHandler;
import unnamed.PropertyListAdapter;
import unnamed.ParseRequestThread;
import unnamed.LoadingDialog;
import unnamed.XListViewListener;

public class PropertyListActivity extends BaseNoTitleActivity implements View.OnClickListener , AdapterView.OnItemClickListener,XListViewListener {
	private Handler handler = new PropertyListHandler(this);
	public PropertyListAdapter listAdapter;
	public XListView listView;
	public LoadingDialog progressDialog;
	public int pageIndex = 0;
	EditText searchEdit;
	TextView titleText;
	
	TextView chooseText;
	LinearLayout chooseView;
	
	/**
	 * Last search text, read from searchEdit by search(); onClick checks it right after search()
	 * to decide whether to reset the chooser path.
	 */
	String keyword = "";
	String pendingKeyword = "";
	
	/**
	 * True while the list follows a code returned by the chooser instead of the name search.
	 */
	boolean communityFiltered = false;
	/**
	 * Location code sent by loadCommunitiesByLocation until the chooser returns a different one.
	 */
	String locationCode = "350203";
	/**
	 * Chooser path as list positions; {0,-1,-1} is the all-districts state with no street or
	 * community chosen.
	 */
	int[] selectedSign = new int[]{0,-1,-1};
	Dialog loginDialog;
	
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_list_activity);
		
		initViews();
		loadCommunities();
	}
	
	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		searchEdit = (EditText) findViewById(R.id.property_search_edit);
		chooseView = (LinearLayout) findViewById(R.id.property_choose_view);
		chooseText = (TextView) findViewById(R.id.property_choose_text);
		progressDialog = new LoadingDialog(this);
		listView = (XListView) findViewById(R.id.property_list);
		
		
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		
		this.findViewById(R.id.back_view).setOnClickListener(this);
		this.findViewById(R.id.property_set_view).setOnClickListener(this);
		this.findViewById(R.id.property_search_btn).setOnClickListener(this);
		this.findViewById(R.id.property_choose_view).setOnClickListener(this);
	}

	public void loadCommunities() {
		this.progressDialog.show();
		// The empty-result view is hidden before each request, so the list is what shows while
		// loading.
		this.setEmptyVisible(false);
		
		UserBean bean = UserBean.getLoginUser();
		if (bean == null) {
			// The search text is URL-encoded before it goes into the query, and an empty box sends
			// an empty name.
			String URL = "http://app.property-service.example/IApp2/GetCommunityList?pageSize=20"+"&name="+URLEncoder.encode(searchEdit.getText().toString())+"&pageIndex="+pageIndex;
			Thread t = new ParseRequestThread(PropertyListActivity.this,PropertyListBean.class, URL, this.handler, 0);
			t.start();
		} else {
			String URL = "http://app.property-service.example/IApp2/GetCommunityList?pageSize=20"+"&name="+URLEncoder.encode(searchEdit.getText().toString())+"&phoneNumber="+bean.mobile+"&pageIndex="+pageIndex;
			Logger.debug("eeee",searchEdit.getText().toString());
			Thread t = new ParseRequestThread(PropertyListActivity.this,PropertyListBean.class, URL, this.handler, 0);
			t.start();
		}
	}
	
	public void showList(PropertyListBean bean) {
		listAdapter = new PropertyListAdapter(PropertyListActivity.this, bean);
		listView.setAdapter(listAdapter);
	}
	
	public void loadCommunitiesByLocation() {
		this.setEmptyVisible(false);
		this.progressDialog.show();
		UserBean bean = UserBean.getLoginUser();
		if (bean==null) {
			// Unlike the name search, this request sends no name and pages by 10.
			String URL ="http://app.property-service.example/IApp2/GetCommunityList?locationCode="+locationCode+"&pageSize=10&pageIndex="+pageIndex;
			Thread t = new ParseRequestThread(PropertyListActivity.this, PropertyListBean.class,URL, this.handler, 0);
			t.start();
		}else{
			String URL ="http://app.property-service.example/IApp2/GetCommunityList?locationCode="+locationCode+"&pageSize=10&phoneNumber="+bean.mobile+"&pageIndex="+pageIndex;
			Thread t = new ParseRequestThread(PropertyListActivity.this, PropertyListBean.class,URL , this.handler, 0);
			t.start();
		}
		
	}

	@Override
	public void onRefresh() {
		this.pageIndex = 0;
		this.setEmptyVisible(false);
		// Refresh restarts at page 0 of whichever source is active.
		if (communityFiltered) {
			loadCommunitiesByLocation();
		}else {
			loadCommunities();
		}
	}

	@Override
	public void onLoadMore() {
		this.pageIndex += 1;
		if (communityFiltered) {
			loadCommunitiesByLocation();
		}else {
			loadCommunities();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		UserBean bean = UserBean.getLoginUser();
		// Without a logged-in user the tap only opens the login dialog. The 0 passed here matches
		// the requestCode 0 branch in onActivityResult, which dismisses this dialog and reloads.
		if (bean == null) {
			loginDialog = UserBean.showLoginInfo2(this , 0);
		} else {
			
			// The adapter row is one less than the clicked position.
			PropertyListData data = (PropertyListData) listAdapter.listBean.list.get(pos-1);
			// The adapter flips the row's binding state before the request goes out, so the list
			// shows the new state at once. A bound row is unbound, and an unbound row is bound.
			if (data.Binding) {
				listAdapter.setBinding(pos-1, false);
				unbindCommunity(data.CommunitCode, bean.mobile);
			}else{
				listAdapter.setBinding(pos-1, true);
				bindCommunity(data.CommunitCode, bean.mobile);
			}
		}
		
	}
	
	public void unbindCommunity(String code, String mobile) {
		this.progressDialog.show();
		String communitCode = code;
		String URL = "http://app.property-service.example/IApp2/UnboundCommunity?communityCode="+communitCode+"&phoneNumber="+mobile;
		Logger.debug("code", ""+communitCode);
		// Tag 11 marks the unbind reply; bindCommunity uses tag 10.
		Thread t = new ParseRequestThread(PropertyListActivity.this, PropertyBindBean.class,URL, this.handler, 11);
		t.start();
	}

	public void bindCommunity(String name, String mobile) {
		this.progressDialog.show();
		String communitCode = name;
		// The community code given by onItemClick is sent as the name query value, with type=3.
		String URL = "http://app.property-service.example/IApp2/BindingCommunity?type=3&name="+communitCode+"&phoneNumber="+mobile;
		Thread t = new ParseRequestThread(PropertyListActivity.this, PropertyBindBean.class,URL,this.handler, 10);
		t.start();
	}

	public void setEmptyVisible(boolean visible) {
		if (visible) {
			listView.setVisibility(View.GONE);
			findViewById(R.id.property_search_null).setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.property_search_null).setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// The outer switch is on the result code, so 1410, 1720 and 1820 are handled whatever
		// request started the other activity; only RESULT_OK checks the request code.
		switch(resultCode) {
		
		case RESULT_OK:
			switch(requestCode) {
			case 0:
				// After a successful login return, dismisses the dialog opened in onItemClick and
				// reloads the list.
				if(UserBean.getLoginUser() != null) {
					loginDialog.dismiss();
					this.loadCommunities();
				}
				break;
			}
	        break;
		case 1410:
			selectedSign = intent.getIntArrayExtra("OnClickSign");
			String name = intent.getStringExtra("Name");
			String code = intent.getStringExtra("Code");
			// The all-districts name clears the location filter and goes back to the name search;
			// any other name filters by the returned code. Both paths clear the search box first.
			if (!name.equals("所有区级")) {
				communityFiltered = true;
				applyChooseText( name);
				locationCode = code;
				searchEdit.setText("");
				loadCommunitiesByLocation();
			}else {
				communityFiltered = false;
				applyChooseText( name);
				searchEdit.setText("");
				loadCommunities();
			}
			
			break;
			
		case 1720:
			// The chooser's keyword is put into the search box, and search() reads it back from
			// there.
			keyword = intent.getStringExtra("keyword");
			searchEdit.setText(keyword);
			search();
			break;
		// Backing out of the chooser with 1820 closes this list as well.
		case 1820:
			this.finish();
			break;
			
		}
	}
	
	public void search() {
		keyword = searchEdit.getText().toString();
		// An empty search only shows a toast asking for a community name and keeps the current
		// list.
		if(keyword.length() == 0) {
			BaseApp.showToast("请输入小区名字");
		}
        else {
			pageIndex = 0;
			communityFiltered = false;
			loadCommunities();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_view:
			finish();
			break;
			
		case R.id.property_choose_view:
			Intent intent = new Intent(PropertyListActivity.this,PropertyChooseActivity.class);
			intent.putExtra("choose_onClick", selectedSign);
			
			Bundle bundle = new Bundle();
			startActivityForResult(intent, 3546);
			break;
		case R.id.property_set_view:
			Intent intent2 = new Intent(PropertyListActivity.this,PropertySetMobileActivity.class);
			startActivity(intent2);
			break;
		
		case R.id.property_search_btn:
			search();
			// A non-empty search also resets the chooser path and its label to all districts, so
			// the chooser next opens unfiltered.
			if (keyword.length() != 0) {
				selectedSign[0] = 0;
				selectedSign[1] = -1;
				selectedSign[2] = -1;
				applyChooseText("所有区级");
				communityFiltered = false;
			}
			break;
			
		default:
			break;
			}
	}
	
	// Shows at most four characters of the name, followed by "..."
	private void applyChooseText(String name){
		StringBuffer sb = new StringBuffer(name);
		// For example, ABCDE becomes ABCD..., and a four-character name is shown unchanged.
		if (sb.length()>4) {
			sb.delete(4, sb.length());
			sb.append("...");
		}
		
		chooseText.setText(sb.toString());
		
	}


}
