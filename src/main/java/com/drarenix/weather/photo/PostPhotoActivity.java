/*
 * Lets a user pick a photo with the camera or the gallery, preview it and upload it with a text
 * description. Every path ends with the image in the single file at AppConfig.tempPhotoPath.
 * openCamera and openGallery use request codes 72 and 73, onActivityResult hands the image to
 * HandyPhotoActivity.startCrop with code 82, and the 82 result is decoded, shown and written back
 * to that file. The submit view opens a bottom dialog, and its news_send_comment_btn reaches
 * onSendClick, which checks the text and the login before uploadPhoto posts the file.
 */
package com.drarenix.weather.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.FileStore;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.PostPhotoCommentDialogListener;
import unnamed.PostPhotoDialogListener;
import unnamed.PostPhotoHandler;

public class PostPhotoActivity extends BaseUmActivity implements View.OnClickListener,View.OnFocusChangeListener{
	
	/**
	 * Static, so it is shared by all instances; it is the scale target saveCapturedImage uses when
	 * it re-saves a camera file.
	 */
	public static int maxImageSize = 500;
	
	public EditText commentEdit;
	public Button sendButton;
	public LoadingDialog progressDialog;
	public Dialog sendDialog;
	
	String imagePath;
	Uri imageUri;
	int imageSize = 500;
	/**
	 * 0 before any pick, 1 after a camera result (72), 2 after a gallery result (73); a code 82
	 * result does nothing while it is still 0.
	 */
	int sourceType = 0;
	
	/**
	 * Read when the activity object is built, so BaseApp.screenLongSide must already be set; for
	 * example, a long side of 1280 gives a decode width of 1100.
	 */
	int imageWidth = BaseApp.screenLongSide - 180;
	int imageHeight = BaseApp.screenShortSide;
	
	ImageView imageView;
	View submitView;
	Dialog avatarDialog;
	Handler handler = new PostPhotoHandler(this);
	
	/**
	 * Decodes the temp photo scaled to imageWidth, rotates it by the angle read from the same
	 * file's EXIF data, and overwrites the file with the result; if decoding or rotation gives
	 * null, the file is left unchanged.
	 */
	public void rotateAndSaveImage(){
		Bitmap bitmap = BitmapLoader.decodeFileScaled(AppConfig.tempPhotoPath, imageWidth);
		if (bitmap != null) {
			File file = new File(AppConfig.tempPhotoPath);
			Bitmap rotated = AppUtils.rotateBitmap(AppUtils.readExifRotation(file.getAbsolutePath()), bitmap);
			Bitmap m = rotated;
			if (m!=null) {
				// Removing the old file first makes the rotated bitmap replace it at the same
				// path.
				if(file.exists()){
		            file.delete();
		            Logger.debug("rotaingImageView", "mFile.delete()");
		        }
		        File file2 = new File(AppConfig.tempPhotoPath);
		        FileStore.saveBitmap(file2, m);
			}
		}
	}
	
	public void saveCapturedImage(Intent data){
		Bitmap bitmap;
		// With external storage mounted, the camera wrote straight to the temp path (see
		// openCamera), so the file is re-decoded and saved back; otherwise the small bitmap from
		// the "data" extra is shown and saved, and nothing is written when data is null.
		if (AppUtils.isExternalStorageMounted()) {
			bitmap = BitmapLoader.decodeFileScaled(AppConfig.tempPhotoPath, maxImageSize);
			File file = new File(AppConfig.tempPhotoPath);
			FileStore.saveBitmap(file, bitmap);
		}else if(data!=null){
			bitmap = (Bitmap)data.getExtras().get("data");
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			File file = new File(AppConfig.tempPhotoPath);
			FileStore.saveBitmap(file, bitmap);
		}
	}
	
	public void uploadPhoto(String contentString){
		UserBean useBean = UserBean.getLoginUser();
		// With no logged-in user nothing happens at all, not even a toast.
		if(useBean!=null){
			File f = new File(AppConfig.tempPhotoPath);
			if (!f.exists()) {
				BaseApp.showToast("请先拍照或选择图片");
			} else if (f.length()>2*1024*1024) {
				BaseApp.showToast("您的文件大小超过2M，请压缩后再上传");
			}else{
				progressDialog.show();
				List<Map<String, String>> parames = new ArrayList();
				Map<String, String> values = new HashMap();
				
			    values.put("name", "mobile");
			    values.put("value", useBean.mobile);
			    parames.add(values);
			    
			    values = new HashMap();
			    values.put("name", "content");
			    values.put("value", contentString);
			    parames.add(values);
			    
			    new JsonRequestThread(this, BaseBean.class, "http://203.0.113.10:8030/wxxm/paipai_uploadpic.json", parames, AppConfig.tempPhotoPath, handler, 111).start();
			}
		}
	}
	
	public void openCamera(){
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// Deleting the old temp file first means a cancelled capture leaves no earlier photo for
		// onCreate or uploadPhoto to pick up.
		File file = new File(AppConfig.tempPhotoPath);
        if (file.exists()) {
            file.delete();
        }
        
        boolean isHasSdcard = AppUtils.isExternalStorageMounted();
        // Only with external storage does the camera get EXTRA_OUTPUT pointing at the temp path;
        // without it, Android's camera returns a small bitmap in the "data" extra instead.
        if (isHasSdcard) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.tempPhotoPath)));
            Logger.debug("SAVE_PATH_IN_SDCARD", "isHasSdcard ");
        }
        
        // 72 routes the result to the camera case in onActivityResult, and 73 in openGallery
        // routes to the gallery case.
        startActivityForResult(captureIntent, 72);
	}
	
	public void openGallery(){
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 73);
	}
	
	public void initView(){
		imageView = (ImageView)findViewById(R.id.post_photo_img);
		imageView.setOnClickListener(this);
		
		progressDialog = new LoadingDialog(this);
		
		submitView = findViewById(R.id.post_photo_submit_view);
		submitView.setOnClickListener(this);
	}
	
	public void onSendClick() {
		String contentString = commentEdit.getText().toString().trim();
		if (contentString.equals("") || contentString.length() == 0) {
			BaseApp.showToast("图片描述不能为空");
		} else if (UserBean.getLoginUser()==null) {
			// 12 matches the case in onActivityResult that checks the text and the login again
			// before uploading.
			UserBean.showLoginInfo(this, 12);
		} else {
			uploadPhoto(contentString);
		}
	}
	
	public void showSendDialog() {
		sendDialog = AppUtils.createDialog(this, R.layout.news_send_view, new PostPhotoCommentDialogListener(this));
		// Full display width with wrap-content height, pinned to the bottom; touching outside does
		// not dismiss it.
		sendDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), LayoutParams.WRAP_CONTENT);
		Window window = sendDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_anim_style);
		sendDialog.setCanceledOnTouchOutside(false);
		sendDialog.show();
	}
	
	public void showReplaceAvatarDialog() {
		avatarDialog = AppUtils.createDialog(this, R.layout.dialog_replace_avatar_view,new PostPhotoDialogListener(this));
		// 36 pixels narrower than the display.
		avatarDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, LayoutParams.WRAP_CONTENT);
		avatarDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		avatarDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving sourceType and imagePath unchanged.
		if (resultCode == Activity.RESULT_OK) {
			Bitmap bitmap = null;
			String contentString = null;
			switch (requestCode) {
			case 12:
				contentString = commentEdit.getText().toString().trim();
				if (contentString.equals("") || contentString.length() == 0) {
					BaseApp.showToast("图片描述不能为空");
				} else if(UserBean.getLoginUser()!=null){
					// RESULT_OK is set before the upload starts, so the caller sees success
					// whether or not the upload later succeeds.
					setResult(RESULT_OK);
					uploadPhoto(contentString);
				}
				break;
			case 72:
				// Rotation runs first, so the decode and startCrop below see the upright file; the
				// path startCrop returns is kept in imagePath for the 82 case.
				rotateAndSaveImage();
				sourceType = 1;
				Uri uri = Uri.fromFile(new File(AppConfig.tempPhotoPath));
				bitmap = BitmapLoader.decodeUriScaled(this, uri);
				if (bitmap != null) {
					imagePath = HandyPhotoActivity.startCrop(this, uri, bitmap.getWidth(), bitmap.getHeight(), 82);
				}
				break;
			case 73:
				sourceType = 2;
				// The gallery Uri is kept because the 82 case only proceeds when it is non-null.
				imageUri = data.getData();
				bitmap = BitmapLoader.decodeUriScaled(this, imageUri);
				if (bitmap != null) {
					imagePath = HandyPhotoActivity.startCrop(this, data.getData(), bitmap.getWidth(), bitmap.getHeight(), 82);
				}
				break;
			case 82:
				// In both branches the bitmap decoded from imagePath ends up written over the temp
				// file, so uploadPhoto sends the final image. The camera branch saves only a
				// non-null bitmap, while the gallery branch saves before its null check.
				if (sourceType == 1) {
					saveCapturedImage(data);
					bitmap = BitmapLoader.decodeFileScaled(imagePath, imageWidth);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
						FileStore.saveBitmap(new File(AppConfig.tempPhotoPath), bitmap);
					}
				} else if (sourceType == 2) {
					if (imageUri != null) {
						bitmap = BitmapLoader.decodeFileScaled(imagePath, imageWidth);
						File file = new File(AppConfig.tempPhotoPath);
						FileStore.saveBitmap(file, bitmap);
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * One handler serves both the activity's views and the dialog buttons; the dialog_* and cancel
	 * cases dismiss avatarDialog, which exists only after showReplaceAvatarDialog has run.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_photograph_btn:
			openCamera();
			avatarDialog.dismiss();
			break;
		case R.id.dialog_pic_btn:
			openGallery();
			avatarDialog.dismiss();
			break;
		case R.id.cancel_btn:
			avatarDialog.dismiss();
			break;
		case R.id.post_photo_img:
			showReplaceAvatarDialog();
			break;
		case R.id.post_photo_submit_view:
			showSendDialog();
			break;
		case R.id.news_send_comment_btn:
			onSendClick();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.BrowserThemeDefault);
		setContentView(R.layout.post_photo_activity);
		initView();
		// Shows any image already left at the temp path, for example from an earlier pick.
		Bitmap bitmap = BitmapLoader.decodeFileScaled(AppConfig.tempPhotoPath, imageWidth);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus forces the soft keyboard open for the focused view.
		if (hasFocus) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
}
