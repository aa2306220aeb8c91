/*
 * Lists the notices of one bound community, which the user picks from a popup. onCreate builds the
 * views and calls loadCommunities; for a logged-in user this requests the bound communities with
 * tag 1, otherwise it turns the button into a prompt. Picking a popup row sets communityCode and
 * the button title, and loadAnnounces then fetches a page of ten notices with tag 0. Refresh
 * resets pageIndex to 0 and load-more increments it. Tapping a notice opens
 * PropertyAnnounceDetailActivity with its ID, and the popup's header row opens
 * PropertyListActivity, whose return reloads the communities.
 */
package com.drarenix.weather.property;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyAnnounceBean;
import com.drarenix.weather.bean.PropertyAnnounceData;
import com.drarenix.weather.bean.PropertyListBean;
import com.drarenix.weather.bean.PropertyListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.widget.XListView;

import unnamed.Logger;
import unnamed.PropertyAnnounceAdapter;
import unnamed.PropertyAnnounceListHandler;
import unnamed.BackKeyListener;
import unnamed.PropertyAnnounceAdapter2;
import unnamed.ParseRequestThread;
import unnamed.LoadingDialog;
import unnamed.XListViewListener;

public class PropertyAnnounceListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
	private Handler handler = new PropertyAnnounceListHandler(this);
	/**
	 * Page number sent to GetNoticeList. onRefresh and onLoadMore change it before each request,
	 * while picking a community reuses its current value.
	 */
	public int pageIndex = 0;
	public PropertyAnnounceAdapter announceAdapter;
	public LoadingDialog progressDialog;
	public XListView announceList;
	public Button changeButton;
	public PopupWindow popupWindow;
	View popView;
	public ListView popListView;
	View popHeaderView;
	/**
	 * Popup row n reads entry n-1 of this list, because row 0 is the header view.
	 */
	public PropertyListBean communityData;
	public PropertyAnnounceAdapter2 popAdapter;
	public String communityCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_announce_list_activity);
		initViews();
		loadCommunities();
		
	}

	public void initViews() {
		progressDialog = new LoadingDialog(this);
		announceList = (XListView) findViewById(R.id.property_list);
		announceList.setOnItemClickListener(this);
		announceList.setXListViewListener(this);
		
		changeButton = (Button)findViewById(R.id.ann_change_buton);
		changeButton.setOnClickListener(this);
		
		// The popup content is inflated once here and reused by the PopupWindow that onClick
		// creates on first use.
		popView = this.getLayoutInflater().inflate(R.layout.property_announce_popwindow, null);
		popListView = (ListView) popView.findViewById(R.id.ann_pop_listview);
		
		popHeaderView = this.getLayoutInflater().inflate(R.layout.property_announce_popwindow_item, null);
		// The header takes position 0 in popListView, so onItemClick treats position 0 as the
		// action that opens the community list.
		popListView.addHeaderView(popHeaderView);
		
		// Both lists send clicks to the same onItemClick, which tells them apart by view id.
		popListView.setOnItemClickListener(this);
		popListView.setAdapter(null);
		
		this.findViewById(R.id.back_view).setOnClickListener(this);
	}

	public void showAnnounces(PropertyAnnounceBean bean) {
		announceAdapter = new PropertyAnnounceAdapter(PropertyAnnounceListActivity.this, bean);
		announceList.setAdapter(announceAdapter);
	}

	public void loadAnnounces() {
		this.progressDialog.show();
		String URL = "http://app.property-service.example/IApp2/GetNoticeList?pageSize=10&type=1&communityCode=" +communityCode+"&pageIndex=" + pageIndex;
		Thread t = new ParseRequestThread(PropertyAnnounceListActivity.this, PropertyAnnounceBean.class,URL , this.handler, 0);
		t.start();
	}
	
	public void loadCommunities() {
		UserBean bean = UserBean.getLoginUser();
		// Without a logged-in user no request is made: the button shows the select-community
		// prompt, the arrow image appears and the popup list is emptied.
		if (bean != null) {
			this.progressDialog.show();
			Thread t = new ParseRequestThread(PropertyAnnounceListActivity.this, PropertyListBean.class, "http://app.property-service.example/IApp2/GetBindingCommunity?phoneNumber=" + bean.mobile + "&pageIndex=0&pageSize=50", this.handler, 1);
			t.start();
		}else{
			changeButton.setText("选择小区");
			this.findViewById(R.id.ann_change_imageView).setVisibility(View.VISIBLE);
			popListView.setAdapter(null);
		}
	}
	
	

	@Override
	public void onRefresh() {
		this.pageIndex = 0;
		loadAnnounces();
	}

	@Override
	public void onLoadMore() {
		this.pageIndex += 1;
		loadAnnounces();
	}
	
	
	
	/**
	 * Static entry point that lets code holding a reference to the activity set the button title
	 * through the private truncation logic.
	 */
	public static void setCommunityTitle(PropertyAnnounceListActivity ac,String titleName) {
		ac.applyTitleText(titleName);
	}

	// Shows at most four characters of the name, followed by "..."
	private void applyTitleText(String titleName){
		StringBuffer sb = new StringBuffer(titleName);
		// For example, a six-character name ABCDEF becomes ABCD..., while a name of four
		// characters or fewer is shown unchanged.
		if (sb.length()>4) {
			sb.delete(4, sb.length());
			sb.append("...");
		}
		changeButton.setText(sb.toString());
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		switch (parent.getId()) {
		case R.id.property_list:
			// The adapter index is one less than the clicked position.
			PropertyAnnounceData data = announceAdapter.getAnnounce(pos-1);
			Intent intent = new Intent(PropertyAnnounceListActivity.this,PropertyAnnounceDetailActivity.class);
			intent.putExtra("ID", data.ID);
			startActivity(intent);
			break;
			
		case R.id.ann_pop_listview:
			
			// Position 0 is the header row: it closes the popup and opens the community list with
			// request code 4000.
			if (pos==0) {
				popupWindow.dismiss();
				startActivityForResult(new Intent(PropertyAnnounceListActivity.this,PropertyListActivity.class), 4000);
			}else{
				// Any other row is marked selected, and its community code and name are taken from
				// entry pos-1 before notices are fetched for it.
				popAdapter.setSelectedPosition(pos-1);
				this.communityCode = ((PropertyListData)communityData.list.get(pos-1)).CommunitCode;
				applyTitleText(((PropertyListData)communityData.list.get(pos-1)).CommunityName);
				loadAnnounces();
				popupWindow.dismiss();
			}
			
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 4000 is handled, and the result code is not checked. Any return from the
		// community list clears the button, hides the arrow and reloads the bound communities.
		switch (requestCode) {
		case 4000:
			Logger.debug("result", "-----");
			changeButton.setText("");
			this.findViewById(R.id.ann_change_imageView).setVisibility(View.GONE);
			loadCommunities();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_view:
			this.finish();
			break;

		case R.id.ann_change_buton:
			// The popup is built on first use and kept. It is focusable, has a transparent
			// background and accepts outside touches, and BackKeyListener is attached to its
			// content view.
			if (popupWindow==null) {
				popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				popupWindow.setOutsideTouchable(true);
				popView.setOnKeyListener(new BackKeyListener(this));
			}
			
			// Drops the popup directly below the change button with no offset.
			popupWindow.showAsDropDown(changeButton, 0, 0);
			break;

		default:
			break;
		}
		
	}

}
