/*
 * Shows how a post will look before it is sent. The header holds the logged-in user's name and
 * avatar, and the body holds the title, the optional event time, the content, today's date and the
 * attached photos, all taken from the Intent. submitPreview turns these fields into a name/value
 * list and starts a JSON request whose reply goes to the DailyPreviewHandler under code 111.
 * onRetry sends a user who is not logged in to the login screen with request code 12; a successful
 * return refreshes the header and shows the login dialog.
 */
package com.drarenix.weather.daily;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.BitmapLoader;
import unnamed.DailyPreviewHandler;
import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.PeoplePreviewAdapter;
import unnamed.SharePromptDialogListener;

public class DailyPreviewActivity extends BaseTitleActivity {

	TextView sourceView, titleView, dateView, contentView2;
	public ImageView avatarView;
	ScrollListView photoList;


	PeopleEditPhotoBean photoBean;
	PeoplePreviewAdapter photoAdapter;

	public LoadingDialog photoHelper;

	String titleText2, dateText, contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.BrowserThemeDefault);
		setContentView(R.layout.people_preview_activity);
		setTitleText("预览");

		photoBean = (PeopleEditPhotoBean) getIntent().getSerializableExtra("PeopleEditPhotoBean");
		titleText2 = getIntent().getStringExtra("title");
		dateText = getIntent().getStringExtra("date");
		contentText = getIntent().getStringExtra("content");


		initViews();
		refreshUserInfo();

	}

	@Override
	public void onRetry() {
		super.onRetry();
		if (UserBean.getLoginUser() == null) {
			UserBean.showLoginInfo(this, 12);
		} else {
			showLoginDialog();
		}
	}
	
	/**
	 * Runs again after login, so the header and body are rebuilt from the current user and the
	 * stored Intent values.
	 */
	public void refreshUserInfo(){
		
		UserBean bean = UserBean.getLoginUser();
		if (bean != null) {
			sourceView.setText(bean.username);
			// A cached avatar is scaled to 100 × 100 and rounded; otherwise a download thread
			// fetches it and reports to the handler with code 52.
			Bitmap bitmap = ImageCache.getInstance().getBitmap(bean.iconUrl);
			if (bitmap != null) {
				bitmap = BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, 100, 100));
				avatarView.setImageBitmap(bitmap);
			} else {
				new ImageDownloadThread(handler , bean.iconUrl, 52).start();
			}
		} else {
			sourceView.setText("每日轻松一刻");
		}
		// A non-blank date adds an event-time line before the content; a null or blank date shows
		// the content alone.
		if (dateText != null && dateText.trim().length() > 0) {
			contentView2.setText("事件发生时间：" + dateText + "\n" + contentText);
		} else {
			contentView2.setText(contentText);
		}
		dateView.setText(AppUtils.getCurrentDate());
		// With no photos the list is hidden instead of being given an empty adapter.
		if (photoBean == null || photoBean.list.isEmpty()) {
			photoList.setVisibility(View.GONE);
		} else {
			photoAdapter = new PeoplePreviewAdapter(this ,photoBean);
			photoList.setAdapter(photoAdapter);
		}
		titleView.setText(titleText2);
	}

	public void initViews() {
		photoHelper = new LoadingDialog(this);
		sourceView = (TextView) findViewById(R.id.news_detail_source_text);
		titleView = (TextView) findViewById(R.id.news_detail_title_text);
		dateView = (TextView) findViewById(R.id.news_detail_date_text);
		contentView2 = (TextView) findViewById(R.id.new_detail_content_text);
		photoList = (ScrollListView) findViewById(R.id.people_preview_list);
		setRightImage(R.drawable.ic_top_ok);
		rightView.setVisibility(View.VISIBLE);
		avatarView = (ImageView) findViewById(R.id.people_preview_avatar_img);
	}


	/**
	 * Each field is a map with "name" and "value" keys, added in this order: cid fixed at 330,
	 * title, eventtime only when the date is not blank, content, and mobile only when a user is
	 * logged in. For example, a date of "  " trims to empty, so no eventtime field is sent.
	 */
	public void submitPreview() {
		photoHelper.show();
		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "cid");
		map.put("value", "330");
		dataList.add(map);
		map = new HashMap<String, String>();
		map.put("name", "title");
		map.put("value", titleText2);
		dataList.add(map);
		if (dateText != null && ! dateText.trim().equals("")) {
			map = new HashMap<String, String>();
			map.put("name", "eventtime");
			map.put("value", dateText);
			dataList.add(map);
		}
		map = new HashMap<String, String>();
		map.put("name", "content");
		map.put("value", contentText);
		dataList.add(map);
		UserBean bean = UserBean.getLoginUser();
		if (bean != null) {
			map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", bean.mobile);
			dataList.add(map);
		}
		
		
		// Photos are reread from the cached edit list instead of taken from the Intent, and they
		// replace photoBean; when none are cached, the request carries only the text fields.
		photoBean = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editdailylist.drarenix22");
		if (photoBean != null && !photoBean.list.isEmpty()) {
			new JsonRequestThread(this, BaseBean.class, "http://203.0.113.10:8030/wxxm/broke_submit.json", 
					dataList, photoBean.list , handler , 111).start();
		} else {
			new JsonRequestThread(this, BaseBean.class, "http://203.0.113.10:8030/wxxm/broke_submit.json", dataList, handler ,111).start();
		}
		
		
		
	}

	
	Handler handler = new DailyPreviewHandler(this);
	public Dialog loginDialog;
	
	public void showLoginDialog(){
		// Built once and reused; it is 36 pixels narrower than the display and is not closed by an
		// outside touch.
		if (loginDialog == null) {
			loginDialog = AppUtils.createDialog(this, R.layout.login_again_dialog_view , new SharePromptDialogListener(this));
			loginDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, LayoutParams.WRAP_CONTENT);
			loginDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			loginDialog.setCanceledOnTouchOutside(false);
		}
		loginDialog.show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only a successful return from the login screen, started with code 12, is handled.
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case 12:
					refreshUserInfo();
					showLoginDialog();
					break;
				}
				}
	}

}
