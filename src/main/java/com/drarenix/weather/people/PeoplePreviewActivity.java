/*
 * Renders a preview of a report built on an earlier screen and then submits it to the server.
 * onCreate reads the photo list, title, event date and content from intent extras, finds the views
 * and calls showPreview. It also shows the logged-in user's name and avatar. onRetry, behind the
 * confirm icon set in initViews, first requires login through request code 12, then opens a
 * reusable dialog. submitPreview posts the fields, plus any cached photos, and the reply reaches
 * handler with what 111.
 */
package com.drarenix.weather.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Map;

import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.BitmapLoader;
import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.PeoplePreviewAdapter;
import unnamed.PeoplePreviewHandler;
import unnamed.PeoplePreviewSubmitDialogListener;

public class PeoplePreviewActivity extends BaseTitleActivity {

	public LoadingDialog loadingDialog;
	Handler handler = new PeoplePreviewHandler(this);
	TextView sourceText;
	TextView newsTitleText;
	TextView dateText;
	TextView contentText;
	public ImageView avatarImage;
	ScrollListView previewList;
	public Dialog loginDialog;

	/**
	 * Taken from the intent for display, then replaced by the cached list when submitPreview runs.
	 */
	PeopleEditPhotoBean photoBean;
	PeoplePreviewAdapter adapter;

	String title;
	String date;
	String content;

	public void showPreview() {
		UserBean bean = UserBean.getLoginUser();
		if (bean != null) {
			sourceText.setText(bean.username);

			// A cached avatar is scaled to 100x100 and rounded. Otherwise a download thread
			// reports to handler with what 52, and avatarImage is public for that path.
			Bitmap bitmap = ImageCache.getInstance().getBitmap(bean.iconUrl);
			if (bitmap != null) {
				bitmap = BitmapLoader.scaleBitmap(bitmap, 100, 100);
				bitmap = BitmapLoader.toRoundBitmap(bitmap);
				avatarImage.setImageBitmap(bitmap);
			} else {
				new ImageDownloadThread(handler, bean.iconUrl, 52).start();
			}
		} else {
			// Default source text shown when no user is logged in.
			sourceText.setText("民生爆料");
		}

		// The event time is prefixed only when it is non-blank, for example "事件发生时间：<date>"
		// followed by a newline and the content.
		if (date != null && date.trim().length() > 0) {
			contentText.setText("事件发生时间："+ date + "\n"+ content);
		} else {
			contentText.setText(content);
		}
		
		dateText.setText(AppUtils.getCurrentDate());

		// The photo section is hidden when there are no photos, instead of showing an empty list.
		if (photoBean == null || photoBean.list.isEmpty()) {
			previewList.setVisibility(View.GONE);
		} else {
			adapter = new PeoplePreviewAdapter(this, photoBean);
			previewList.setAdapter(adapter);
		}

		newsTitleText.setText(title);
	}

	@Override
	public void onRetry() {
		super.onRetry();
		if (UserBean.getLoginUser() == null) {
			// 用户未登录显示登录提示框
			UserBean.showLoginInfo(this, 12);
		} else {
			showLoginDialog();
		}
	}

	public void initViews() {
		loadingDialog = new LoadingDialog(this);

		sourceText = (TextView) findViewById(R.id.news_detail_source_text);
		newsTitleText = (TextView) findViewById(R.id.news_detail_title_text);
		dateText = (TextView) findViewById(R.id.news_detail_date_text);
		contentText = (TextView) findViewById(R.id.new_detail_content_text);
		previewList = (ScrollListView) findViewById(R.id.people_preview_list);
		// The right title-bar icon becomes the confirm button, which leads to onRetry.
		setRightImage(R.drawable.ic_top_ok);
		rightView.setVisibility(View.VISIBLE);

		avatarImage = (ImageView) findViewById(R.id.people_preview_avatar_img);
	}

	public void submitPreview() {
		// Each field is sent as a name/value map in the request list.
		loadingDialog.show();

		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "cid");
		map.put("value", "329");  // 栏目id
		list.add(map);

		map = new HashMap<String, String>();
		map.put("name", "title");
		map.put("value", title);   // 标题
		list.add(map);

		// The event time is sent only when it is not blank.
		if (!date.trim().equals("")) {
			map = new HashMap<String, String>();
			map.put("name", "eventtime");
			map.put("value", date);  // 事件发生时间
			list.add(map);
		}

		map = new HashMap<String, String>();
		map.put("name", "content");
		map.put("value", content);  // 正文
		list.add(map);

		UserBean bean = UserBean.getLoginUser();
		if (bean != null) {
			map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", bean.mobile);
			list.add(map);
		}

		// Photos are reloaded from the cached file rather than taken from the intent. The thread
		// overload that also takes the photo list is used only when that list is non-empty.
		photoBean = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editphotolist.drarenix22");
		if (photoBean != null && !photoBean.list.isEmpty()) {
			JsonRequestThread thread = new JsonRequestThread(this, BaseBean.class,
					"http://203.0.113.10:8030/wxxm/broke_submit.json", list, photoBean.list,
					handler, 111);
			thread.start();
		} else {
			new JsonRequestThread(this, BaseBean.class,
					"http://203.0.113.10:8030/wxxm/broke_submit.json", list, handler, 111)
					.start();
		}
	}

	public void showLoginDialog() {
		if (loginDialog == null) {
			loginDialog = AppUtils.createDialog(this,
					R.layout.login_again_dialog_view,
					new PeoplePreviewSubmitDialogListener(this));
			loginDialog.getWindow().setLayout(
					getWindowManager().getDefaultDisplay().getWidth() - 36,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			loginDialog.getWindow().setWindowAnimations(
					R.style.dialog_anim_style);
			loginDialog.setCanceledOnTouchOutside(false);
		}
		loginDialog.show();
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		// 12 is the code onRetry passes to showLoginInfo. After login, the preview is rendered
		// again to show the new user, and the submit dialog opens straight away.
		case 12:
			showPreview();
			showLoginDialog();
			break;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.BrowserThemeDefault);

		setContentView(R.layout.people_preview_activity);

		setTitleText("新闻预览");

		// Any of these extras may be absent; showPreview checks date for null, but title and
		// content are shown as received.
		photoBean = (PeopleEditPhotoBean) getIntent().getSerializableExtra(
				"PeopleEditPhotoBean");
		title = getIntent().getStringExtra("title");
		date = getIntent().getStringExtra("date");
		content = getIntent().getStringExtra("content");

		initViews();

		showPreview();
	}
}
