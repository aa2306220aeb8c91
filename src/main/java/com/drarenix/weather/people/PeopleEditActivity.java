/*
 * Lets a user compose a news item with a title, event time, content and photos, then preview or
 * submit it. Photos come from the camera (code 12) or the gallery (13) through a choice dialog.
 * Each image is rotated by its EXIF data, sent to HandyPhotoActivity to crop (22 or 23), saved to
 * photoPath and opened in PeoplePostPicActivity (52), after which the grid reloads from a photo
 * list cached in a file. photoPath carries the file between these steps and is kept in the saved
 * instance state. The submit button checks the fields, then either asks for login (15) or shows
 * loginDialog; submit() posts the fields, plus the cached photo files when there are any, with
 * code 111.
 */
package com.drarenix.weather.people;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.bean.PeopleEditPhotoData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.photo.HandyPhotoActivity;
import com.drarenix.weather.widget.ScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AddPhotoDialogListener;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.FileStore;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.PeopleEditGridAdapter;
import unnamed.PeopleEditHandler;
import unnamed.PublishDialogListener;

public class PeopleEditActivity extends BaseTitleActivity implements
		OnClickListener {

	EditText timeEdit;
	EditText contentEdit;
	EditText titleEdit;
	ScrollGridView photoGrid;
	Button previewButton;
	Button submitButton;
	Dialog avatarDialog;
	/**
	 * Receives the submit response, which is sent with code 111.
	 */
	Handler handler = new PeopleEditHandler(this);

	public LoadingDialog loadingDialog;
	public Dialog loginDialog;
	PeopleEditPhotoBean photoBean;
	PeopleEditGridAdapter photoAdapter;
	/**
	 * Path of the image in progress: it is set before the camera opens, replaced by the path
	 * startCrop returns, and then passed to the photo editor.
	 */
	String photoPath;

	/**
	 * Writes the bitmap from the crop result's data extra to fileName; if there are no extras,
	 * nothing is written.
	 */
	private void saveCroppedPhoto(Intent data, String fileName) {// 保存截取图片
		Bundle extras = data.getExtras();

		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			File f = new File(fileName);
			FileStore.saveBitmap(f, photo);
		}
	}

	/**
	 * Despite the name, doesn't crop: it reads the file's EXIF rotation and returns origin rotated
	 * by it. A null origin or a null rotation result gives null, which callers take as the signal
	 * to stop.
	 */
	public Bitmap cropBitmap(Bitmap origin, String fileName) {
		if (origin != null) {
			File file = new File(fileName);
			String path = file.getAbsolutePath();
			int degrees = AppUtils.readExifRotation(path);
			Bitmap bitmap2 = AppUtils.rotateBitmap(degrees, origin);
			if (bitmap2 != null) {
				return bitmap2;
			}
		}
		return null;
	}

	public void initViews() {
		loadingDialog = new LoadingDialog(this);
		titleEdit = (EditText) findViewById(R.id.people_title_edit);
		timeEdit = (EditText) findViewById(R.id.people_time_edit);
		contentEdit = (EditText) findViewById(R.id.people_content_edit);
		photoGrid = (ScrollGridView) findViewById(R.id.people_gridView);
		previewButton = (Button) findViewById(R.id.people_preview_btn);
		previewButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.people_submit_btn);
		submitButton.setOnClickListener(this);

	}

	/**
	 * With external storage mounted, the image is read back from fileName and saved again;
	 * otherwise the bitmap comes from the intent's data extra. A failed decode or missing extras
	 * leaves the file untouched.
	 */
	public void saveCameraResult(Intent data, String fileName) {// 保存拍照下来的图片
		if (AppUtils.isExternalStorageMounted()) {// 如果sd卡可用
			Bitmap bitmap = BitmapLoader.decodeFile(fileName);
			Logger.info("cameraResult", "存储卡可用");
			if (bitmap != null) {
				File f = new File(fileName);
				FileStore.saveBitmap(f, bitmap);
			}
		} else {
			if (data != null && data.getExtras() != null) {
				Bundle extras = data.getExtras();
				Bitmap bitmap = (Bitmap) extras.get("data");
				Logger.info("cameraResult", "存储卡no可用");
				File f = new File(fileName);
				FileStore.saveBitmap(f, bitmap);
			}
		}
	}

	public void takePhoto(String newsGallaryFileName) { // 拍照
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT is set only when storage is mounted; without it the camera returns just a
		// small bitmap in the data extra, which is the case saveCameraResult's else branch
		// handles.
		if (AppUtils.isExternalStorageMounted()) {
			i.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(newsGallaryFileName)));
		}

		startActivityForResult(i, 12);
	}

	public void loadPhotos() {
		// Runs at creation and after every return from the photo editor, so the time field is set
		// to today's date each of those times.
		timeEdit.setText(AppUtils.getTodayDateChinese());
		// The photo list is read from a cache file rather than kept in memory, and it may be null;
		// the adapter receives whatever comes back.
		photoBean = (PeopleEditPhotoBean) PeopleEditPhotoBean
				.getStaticCache("/data/data/com.drarenix.weather/editphotolist.drarenix22");
		photoAdapter = new PeopleEditGridAdapter(this, photoBean, this);
		photoGrid.setAdapter(photoAdapter);
	}

	public void showLoginDialog() {
		// Built once and reused, and unlike the photo dialog it isn't dismissed by a tap outside.
		if (loginDialog == null) {
			loginDialog = AppUtils.createDialog(this,
					R.layout.login_again_dialog_view,
					new PublishDialogListener(this));
			// The width is the screen width minus 36 pixels, and the height fits the content.
			loginDialog.getWindow().setLayout(
					getWindowManager().getDefaultDisplay().getWidth() - 36,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			loginDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			loginDialog.setCanceledOnTouchOutside(false);
		}
		loginDialog.show();

	}

	/**
	 * Title and time are trimmed, but content is only checked for being blank and is sent
	 * untrimmed, so a body of "  text " is posted with its spaces.
	 */
	public void submit() {
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString();
		String time = timeEdit.getText().toString().trim();
		if (title.length() == 0) {
			BaseApp.showToast("请填入新闻标题");
		} else if (content.trim().length() == 0) {
			BaseApp.showToast("请填入新闻内容");
		} else {
			loadingDialog.show();
			ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", "cid");
			map.put("value", "329");
			params.add(map);
			map = new HashMap<String, String>();
			map.put("name", "title");
			map.put("value", title);
			params.add(map);
			// eventtime is sent only when the time field isn't empty, and mobile below only when
			// someone is logged in.
			if (!time.trim().equals("")) {
				map = new HashMap<String, String>();
				map.put("name", "eventtime");
				map.put("value", time);
				params.add(map);
			}
			map = new HashMap<String, String>();
			map.put("name", "content");
			map.put("value", content);
			params.add(map);
			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				map = new HashMap<String, String>();
				map.put("name", "mobile");
				map.put("value", user.mobile);
				params.add(map);
			}
			// Read again here so photos added or edited since loadPhotos are included; a null bean
			// or an empty list sends the form without files.
			photoBean = (PeopleEditPhotoBean) PeopleEditPhotoBean
					.getStaticCache("/data/data/com.drarenix.weather/editphotolist.drarenix22");
			if (photoBean == null || photoBean.list.isEmpty()) {
				new JsonRequestThread(this, BaseBean.class,
						"http://203.0.113.10:8030/wxxm/broke_submit.json", params, handler, 111).start();
			} else {
				new JsonRequestThread(this, BaseBean.class,
						"http://203.0.113.10:8030/wxxm/broke_submit.json", params, photoBean.list,
						handler, 111).start();
			}

		}
	}

	public void pickImage() {// 选择相册中的图片
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 13);
	}

	/**
	 * A new dialog is built on every call, and avatarDialog keeps the latest one so the dialog's
	 * buttons can dismiss it.
	 */
	public void showAvatarDialog() {
		avatarDialog = AppUtils.createDialog(this,
				R.layout.dialog_replace_avatar_view,
				new AddPhotoDialogListener(this));
		avatarDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth() - 36,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		avatarDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		avatarDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as a cancelled camera, are ignored, and photoPath
		// stays as it was.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case 12:// 拍照
				// photoPath was set in onClick before the camera opened. If it is null, or if
				// decoding or rotation fails, the chain stops; otherwise the value startCrop
				// returns becomes the photoPath used in step 22.
				Bitmap bmp = photoPath == null ? null : BitmapLoader.decodeFile(photoPath);
				bmp = cropBitmap(bmp, photoPath);
				if (bmp == null) {
					break;
				}
				photoPath = HandyPhotoActivity.startCrop(this,
						Uri.fromFile(new File(photoPath)), bmp.getWidth(),
						bmp.getHeight(), 22);
				break;
			case 13:// 相册相片
				// The gallery gives a content URI, and a file path is also pulled from the intent;
				// without that path the chain stops before cropping.
				Uri imageFilePath = data.getData();
				Bitmap bitmap = BitmapLoader.decodeUri(this, imageFilePath);
				photoPath = BitmapLoader.getPathFromIntent(this, data);
				bitmap = photoPath == null ? null : cropBitmap(bitmap, photoPath);
				if (bitmap == null) {
					break;
				}
				photoPath = HandyPhotoActivity.startCrop(this, imageFilePath,
						bitmap.getWidth(), bitmap.getHeight(), 23);
				break;

			// Both crop steps save to photoPath and then open the photo editor, but 22 saves
			// through saveCameraResult and 23 through saveCroppedPhoto.
			case 22:// 拍照相片加工完成
				saveCameraResult(data, photoPath);
				Intent i = new Intent(this, PeoplePostPicActivity.class);
				i.putExtra("fileName", photoPath);
				startActivityForResult(i, 52);
				break;
			case 23:// 相册选好相片
				saveCroppedPhoto(data, photoPath);
				Intent i2 = new Intent(this, PeoplePostPicActivity.class);
				i2.putExtra("fileName", photoPath);
				startActivityForResult(i2, 52);
				break;

			// After the login screen returns OK, the login state is checked again: if nobody is
			// logged in yet, login is asked for again; otherwise loginDialog opens.
			case 15:
				if (UserBean.getLoginUser() == null) {
					UserBean.showLoginInfo(this, 15);
				} else {
					showLoginDialog();
				}
				break;
			// An OK result from the preview closes this screen with RESULT_OK as well.
			case 51:
				setResult(RESULT_OK);
				finish();
				break;
			case 52:// 照片编辑完成，重新刷新视图

				loadPhotos();
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.people_preview_btn:
			String title = titleEdit.getText().toString().trim();
			String content = contentEdit.getText().toString();
			String time = timeEdit.getText().toString().trim();
			if (title.length() == 0) {
				BaseApp.showToast("请填入新闻标题");
			} else if (content.trim().length() == 0) {
				BaseApp.showToast("请填入新闻内容");
			} else {
				// Preview needs no login, and it receives the photoBean field as last read from
				// the cache, which may be null.
				Intent i = new Intent(this, PeoplePreviewActivity.class);
				i.putExtra("PeopleEditPhotoBean", photoBean);
				i.putExtra("title", title);
				i.putExtra("date", time);
				i.putExtra("content", content);
				startActivityForResult(i, 51);
			}
			break;
		case R.id.people_submit_btn:
			String title2 = titleEdit.getText().toString().trim();
			String content2 = contentEdit.getText().toString();
			if (title2.length() == 0) {
				BaseApp.showToast("请填入新闻标题");
			} else if (content2.trim().length() == 0) {
				BaseApp.showToast("请填入新闻内容");
			} else {
				if (UserBean.getLoginUser() == null) {
					UserBean.showLoginInfo(this, 15);
				} else {
					showLoginDialog();
				}
			}
			break;
		case R.id.dialog_photograph_btn:
			new DateFormat();
			// The name comes from the current time down to the second, so two shots taken within
			// the same second share a file name.
			photoPath = DateFormat.format("yyyyMMdd_kkmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";
			photoPath = AppConfig.PHOTO_DIR + photoPath;
			takePhoto(photoPath);
			avatarDialog.dismiss();
			break;
		case R.id.dialog_pic_btn:
			pickImage();
			avatarDialog.dismiss();
			break;
		case R.id.cancel_btn:
			avatarDialog.dismiss();
			break;
		case R.id.people_edit_grid_item_view:
			PeopleEditPhotoData file = (PeopleEditPhotoData) v.getTag();
			// A null tag marks the cell for adding a photo; a tagged cell opens that photo in the
			// editor with its file name and title.
			if (file == null) {
				showAvatarDialog();
			} else {
				Intent i = new Intent(this, PeoplePostPicActivity.class);
				i.putExtra("fileName", file.fileName);
				i.putExtra("title", file.title);
				startActivityForResult(i, 52);
			}
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept because the camera or crop app may run while this activity is destroyed; onCreate
		// restores it before any result is delivered.
		outState.putString("photoPath", photoPath);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}
		setContentView(R.layout.people_edit_activity);
		setTitleText("编辑新闻");
		initViews();
		loadPhotos();
	}
}
