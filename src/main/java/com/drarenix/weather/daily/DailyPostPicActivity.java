/*
 * Lets the user attach a description to one local image and record it in a cached edit list, or
 * remove the image from that list. onCreate loads the image named by the "fileName" extra. A
 * non-null "title" extra puts the screen in edit mode, which also shows the delete icon. Tapping
 * the submit view opens a bottom dialog whose send button leads to submitDescription and then
 * savePhotoDesc, which updates or appends the entry, saves the list and finishes with RESULT_OK.
 * deletePhoto removes the matching entry the same way.
 */
package com.drarenix.weather.daily;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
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
import unnamed.DailyPostPicEditListener;
import unnamed.DailyPostPicHandler;
import unnamed.DeletePhotoDialogListener;
import unnamed.LoadingDialog;

public class DailyPostPicActivity extends BaseTitleActivity implements OnClickListener,OnFocusChangeListener{

	public String title;
	ImageView photoImage;
	public static int maxPhotoSize = 500;
	int photoSize = 500;
	int photoIndex = 0;

	View submitView;
	public EditText commentInput;
	public Button sendButton;
	TextView commentText;


	public LoadingDialog photoHelper;
	public Dialog sendDialog;
	/**
	 * Path of the image being edited; it is also the key used to find this image's entry in the
	 * cached list.
	 */
	public String fileName;
	public String content;

	public Dialog loginDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_post_pic_activity);
		setTheme(R.style.BrowserThemeDefault);
		fileName = getIntent().getStringExtra("fileName");
		title = getIntent().getStringExtra("title");
		setTitleText("编辑新闻图片");
		initViews();
		Bitmap bitmap = BitmapLoader.decodeFile(fileName);
		// A file that cannot be decoded leaves the image view empty instead of failing.
		if (bitmap != null) {
			photoImage.setImageBitmap(bitmap);
		}
		if (title != null) {
			commentText.setText(title);
			rightView.setVisibility(View.VISIBLE);
			setRightImage(R.drawable.ic_top_del);
		}

	}
	@Override
	public void onRetry() {
		super.onRetry();
		showLoginAgainDialog();
	}
	
	public void initViews(){
		photoImage = (ImageView)findViewById(R.id.post_photo_img);
		photoImage.setOnClickListener(this);
		photoHelper = new LoadingDialog(this);
		submitView = findViewById(R.id.post_photo_submit_view);
		submitView.setOnClickListener(this);
		commentText = (TextView) findViewById(R.id.people_send_comment_text);

	}


	Handler uiHandler = new DailyPostPicHandler(this);

	/***
	 * 保存描述内容到文件中
	 * @param desc
	 */
	public void savePhotoDesc(String desc){

		// The limit is 2097152 bytes, which is 2 × 1024 × 1024; a 3 MB file shows a toast and
		// returns, so the screen and the dialog stay open. A missing file passes this check.
		File f = new File(fileName);
		if (f.exists()&&f.length()>2097152L) {
			BaseApp.showToast("您的文件大小超过2M，请压缩后再上传");
			return;
		}
		// sendDialog must already exist, so this path depends on showSendDialog having run first.
		sendDialog.dismiss();
		PeopleEditPhotoBean bean = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editdailylist.drarenix22");
		
		// In edit mode only the entry whose fileName matches is changed; if none matches, the list
		// is saved unchanged and no toast is shown.
		if (bean == null) {
			bean = new PeopleEditPhotoBean();
		}else if (title != null) {
			int size = bean.list.size();
			for(int i = 0 ; i< size; i++){
				if (bean.list.get(i).fileName.equals(fileName)) {
					bean.list.get(i).title = desc;
					BaseApp.showToast("修改照片成功");
					break;
				}
			}
		}
		// Without a title a new entry is always appended, even if the same file is already listed.
		if (title == null) {
			PeopleEditPhotoData data = new PeopleEditPhotoData();
			data.fileName = fileName;
			data.title = desc;
			bean.list.add(data);
			BaseApp.showToast("添加照片成功");
		}
		bean.save("/data/data/com.drarenix.weather/editdailylist.drarenix22");
		
		
		setResult(RESULT_OK);
		finish();
	}

	public void submitDescription(){
		String comment = commentInput.getText().toString().trim();
		// Input is trimmed first, so whitespace alone such as "   " becomes empty and is rejected.
		if (comment.equals("")||comment.length()==0) {
			BaseApp.showToast("图片描述不能为空");
			return;
		}
		savePhotoDesc(comment);
	}
	

	public void showSendDialog(){
		// A new dialog is built on every call, as wide as the screen and anchored to the bottom;
		// touches outside it do not dismiss it.
		sendDialog = AppUtils.createDialog(this, R.layout.news_send_view , new DailyPostPicEditListener(this));
		sendDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), LayoutParams.WRAP_CONTENT);
		Window dialogWindow = sendDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialog_anim_style);
		sendDialog.setCanceledOnTouchOutside(false);
		sendDialog.show();
	}

	public void deletePhoto(){
		PeopleEditPhotoBean bean = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editdailylist.drarenix22");
		if (bean != null) {
			int size = bean.list.size();
			for(int i = 0 ; i< size; i++){
				if (bean.list.get(i).fileName.equals(fileName)) {
					// Breaking right after the removal stops the loop before it reads past the end
					// of the now shorter list.
					bean.list.remove(i);
					BaseApp.showToast("删除照片成功");
					break;
				}
			}
			bean.save("/data/data/com.drarenix.weather/editdailylist.drarenix22");
		}

		setResult(RESULT_OK);
		finish();
	}



	public void showLoginAgainDialog(){
		// Built once and reused; its width is the display width minus 36 pixels.
		if (loginDialog == null) {
			loginDialog = AppUtils.createDialog(this, R.layout.login_again_dialog_view , new DeletePhotoDialogListener(this));
			loginDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, LayoutParams.WRAP_CONTENT);
			loginDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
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

		default:
			break;
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// When a view gains focus, showSoftInput and then toggleSoftInput, both with
			// SHOW_FORCED, push the soft keyboard open.
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			m.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			m.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);	
		}
	}
}
