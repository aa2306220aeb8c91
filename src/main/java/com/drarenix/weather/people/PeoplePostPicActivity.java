/*
 * Attaches a description to a local photo and stores it in a cached photo list, or edits or
 * deletes an existing entry in that list. It is opened with a "fileName" extra and an optional
 * "title" extra; a non-null title means an existing entry is being edited and shows the delete
 * icon. The submit view opens the send dialog, and its button calls submitDescription and then
 * savePhoto. savePhoto updates and saves the list, sets RESULT_OK and finishes. onRetry shows a
 * second, reusable dialog.
 */
package com.drarenix.weather.people;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.bean.PeopleEditPhotoData;

import java.io.File;

import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.LoadingDialog;
import unnamed.PeoplePostPicHandler;
import unnamed.PostPicDeleteDialogListener;
import unnamed.PostPicEditDialogListener;

public class PeoplePostPicActivity extends BaseTitleActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	public LoadingDialog progressDialog;
	Handler handler = new PeoplePostPicHandler(this);
	ImageView photoImage;
	/**
	 * Path of the photo, which also serves as the key for matching entries in the cached list.
	 */
	public String filePath;
	View submitView;
	public Dialog sendDialog;
	public Button sendButton;
	public EditText commentEdit;
	int descLength = 500;
	public static int maxDescLength = 500;
	TextView commentText;
	public Dialog loginDialog;
	/**
	 * Non-null only when editing an existing entry; it decides between updating and appending in
	 * savePhoto.
	 */
	public String caption;
	int listIndex = 0;
	public String title;

	public void initViews() {
		photoImage = (ImageView) findViewById(R.id.post_photo_img);
		photoImage.setOnClickListener(this);
		progressDialog = new LoadingDialog(this);

		submitView = findViewById(R.id.post_photo_submit_view);
		submitView.setOnClickListener(this);

		commentText = (TextView) findViewById(R.id.people_send_comment_text);
	}

	@Override
	public void onRetry() {
		super.onRetry();
		
		showLoginDialog();
	}

	/**
	 * The size limit is checked only if the file exists, so a missing path skips the check. The
	 * limit is 2,097,152 bytes; a 3,000,000-byte file is rejected and the dialog stays open.
	 */
	public void savePhoto(String desc) {
		File file = new File(filePath);
		if (file.exists()) {
			long size = file.length();  // 文件大小
			if (size > 1024 * 1024 * 2) {
				BaseApp.showToast("您的文件大小超过2M，请压缩后再上传");
				return;
			}
		}
		
		setResult(Activity.RESULT_OK);
		sendDialog.dismiss();
		
		PeopleEditPhotoBean bean = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editphotolist.drarenix22");
		// With no cached list a new one is made; in edit mode that new list gets nothing added and
		// is saved empty.
		if (bean == null) {
			bean = new PeopleEditPhotoBean();
		} else if (title != null) {
			int size = bean.list.size();
			// Matches by file path and updates only the first matching entry.
			for (int i = 0; i < size; i++) {
				PeopleEditPhotoData data = bean.list.get(i);
				if (data.fileName.equals(filePath)) {
					bean.list.get(i).title = desc;
					BaseApp.showToast("修改照片成功");
					break;
				}
			}
		}
		
		// New photos are appended, so the saved list keeps the order of addition.
		if (title == null) {
			PeopleEditPhotoData data = new PeopleEditPhotoData();
			data.fileName = filePath;
			data.title = desc;
			bean.list.add(data);
			
			BaseApp.showToast("添加照片成功");
		}
		
		bean.save("/data/data/com.drarenix.weather/editphotolist.drarenix22");
		
		finish();
	}

	public void submitDescription() {
		// The text is trimmed first, so input made only of whitespace counts as empty.
		String desc = commentEdit.getText().toString().trim();
		if (desc.equals("") || desc.length() == 0) {
			BaseApp.showToast("图片描述不能为空");
			return;
		}
		savePhoto(desc);
	}

	/**
	 * A new dialog is created on every call, set to full screen width at the bottom, and it cannot
	 * be dismissed by touching outside.
	 */
	public void showSendDialog() {
		sendDialog = AppUtils.createDialog(this, R.layout.news_send_view,
				new PostPicEditDialogListener(this));
		sendDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Window window = sendDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_anim_style);
		sendDialog.setCanceledOnTouchOutside(false);
		sendDialog.show();
	}

	/**
	 * Removes only the first entry whose path matches. RESULT_OK is set even when nothing matched
	 * or no list is cached.
	 */
	public void deletePhoto() {
		PeopleEditPhotoBean bean = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editphotolist.drarenix22");
		if (bean != null) {
			int size = bean.list.size();
			for (int i = 0; i < size; i++) {
				PeopleEditPhotoData data = bean.list.get(i);
				if (data.fileName.equals(filePath)) {
					bean.list.remove(i);
					BaseApp.showToast("删除照片成功");
					break;
				}
			}
			
			bean.save("/data/data/com.drarenix.weather/editphotolist.drarenix22");
		}
		
		setResult(Activity.RESULT_OK);
		finish();
	}

	public void showLoginDialog() {
		// Created once and reused on later calls; the width is the screen width minus 36 pixels.
		if (loginDialog == null) {
			loginDialog = AppUtils.createDialog(this,
					R.layout.login_again_dialog_view,
					new PostPicDeleteDialogListener(this));
			loginDialog.getWindow().setLayout(
					getWindowManager().getDefaultDisplay().getWidth() - 36,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			loginDialog.getWindow().setWindowAnimations(
					R.style.dialog_anim_style);
			loginDialog.setCanceledOnTouchOutside(false);
		}
		loginDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_photo_submit_view:
			showSendDialog();
			break;
		case R.id.news_send_comment_btn:
			submitDescription();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_post_pic_activity);

		// Applied after setContentView, so it does not restyle views that are already inflated.
		setTheme(R.style.BrowserThemeDefault);

		filePath = getIntent().getStringExtra("fileName");
		title = getIntent().getStringExtra("title");
		setTitleText("编辑新闻图片");

		initViews();

		Bitmap bitmap = BitmapLoader.decodeFile(filePath);
		if (bitmap != null) {
			photoImage.setImageBitmap(bitmap);
		}

		// Edit mode shows the existing caption and enables the delete icon in the title bar.
		if (title != null) {
			commentText.setText(title);
			rightView.setVisibility(View.VISIBLE);
			setRightImage(R.drawable.ic_top_del);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Forces the soft keyboard open whenever the watched view gains focus.
		if (hasFocus) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
}
