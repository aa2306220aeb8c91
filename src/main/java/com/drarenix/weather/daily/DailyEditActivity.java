/*
 * Lets the user write a post with a title, text and photos, and sends it with a JSON request. A
 * photo comes from the camera (request 12) or the gallery (request 13). It is turned upright by
 * processPhotoBitmap, cropped through HandyPhotoActivity (request 22 or 23), saved, and then
 * opened in DailyPostPicActivity (request 52). After that, initAdapter reloads the photo list from
 * the static cache. The photoPath field carries the file path through these steps, so each step
 * depends on the one before it having stored the path. The request result goes to handler with
 * code 111.
 */
package com.drarenix.weather.daily;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BitmapLoader;
import unnamed.EditActivityHandler;
import unnamed.FileStore;
import unnamed.Logger;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.PeopleEditGridAdapter;
import unnamed.PhotoPickerDialogInitializer;
import unnamed.PublishDialogInitializer;

public class DailyEditActivity extends BaseTitleActivity implements View.OnClickListener {
	ScrollGridView photoGrid;
	PeopleEditGridAdapter photoAdapter;
	public LoadingDialog loadingDialog;

	EditText titleEdit, contentEdit;
	Button previewButton, submitButton;

	/**
	 * Read from the same static cache path in initAdapter and submitPost, so each reload picks up
	 * the stored photo list as it is now.
	 */
	PeopleEditPhotoBean draftBean;
	Dialog avatarDialog;
	public Dialog loginDialog;
	String photoPath; // 照片保存路径

	/**
	 * Receives the outcome of the submit request, which is posted with code 111.
	 */
	Handler handler = new EditActivityHandler(this);

	/**
	 * Writes the bitmap from the result's "data" extra to path; if the intent has no extras, no
	 * file is written.
	 */
	private void saveThumbnail(Intent intent, String path) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Bitmap bitmap = extras.getParcelable("data");
			FileStore.saveBitmap(new File(path), bitmap);
		}
	}

	/**
	 * Reads the EXIF rotation of the file at path and rotates the given bitmap by it. It returns
	 * null when the input bitmap is null or the rotation gives null; the callers in
	 * onActivityResult treat null as a reason to stop before cropping.
	 */
	public Bitmap processPhotoBitmap(Bitmap bitmap, String path) {
		if (bitmap != null) {
			String absolutePath = new File(path).getAbsolutePath();
			int degress = AppUtils.readExifRotation(absolutePath);
			Bitmap newBitmap = AppUtils.rotateBitmap(degress, bitmap);
			if (newBitmap != null) {
				return newBitmap;
			}
		}
		return null;
	}

	public void initViews() {
		loadingDialog = new LoadingDialog(this);

		titleEdit = (EditText) findViewById(R.id.people_title_edit);
		contentEdit = (EditText) findViewById(R.id.people_content_edit);

		photoGrid = (ScrollGridView) findViewById(R.id.people_gridView);

		previewButton = (Button) findViewById(R.id.people_preview_btn);
		previewButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.people_submit_btn);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * Follows the same storage check as startCamera. With storage mounted, the full image sits at
	 * photoPath and is decoded and saved again. Without storage, the small bitmap in the intent's
	 * "data" extra is saved instead.
	 */
	public void saveCameraResult(Intent data, String photoPath) {
		Bitmap bitmap;
		if (AppUtils.isExternalStorageMounted()) {
			bitmap = BitmapLoader.decodeFile(photoPath);
			Logger.debug("cameraResult", "存储卡可用");
			if (bitmap != null) {
				FileStore.saveBitmap(new File(photoPath), bitmap);
			}
		} else if (data != null) {
			bitmap = (Bitmap) data.getExtras().get("data");
			Logger.debug("cameraResult", "存储卡no可用");
			FileStore.saveBitmap(new File(photoPath), bitmap);
		}
	}
	
	/**
	 * EXTRA_OUTPUT is set only when storage is mounted, so the camera writes the full image to
	 * path only in that case; saveCameraResult branches on the same check.
	 */
	public void startCamera(String path) {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (AppUtils.isExternalStorageMounted()) {
			File file = new File(path);
			Uri uri = Uri.fromFile(file);
			i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		// Request code 12 sends the result to the rotate-and-crop step in onActivityResult.
		startActivityForResult(i, 12);
	}
	
	public void initAdapter() {
		// This read can give null when nothing is cached; the adapter is built with whatever comes
		// back.
		draftBean = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editdailylist.drarenix22");
		photoAdapter = new PeopleEditGridAdapter(this, draftBean, this);
		photoGrid.setAdapter(photoAdapter);
	}
	
	/**
	 * The dialog is built once and reused on later calls. Its width is the screen width minus 36
	 * pixels, and -2 is WRAP_CONTENT for the height.
	 */
	public void showLoginAgainDialog() {
		if (loginDialog == null) {
			loginDialog = AppUtils.createDialog(this, R.layout.login_again_dialog_view, new PublishDialogInitializer(this));
			loginDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, -2);
			loginDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			loginDialog.setCanceledOnTouchOutside(false);
		}
		loginDialog.show();
	}
	
	/**
	 * Checks the same things as the submit button. The title is trimmed before it is sent, but the
	 * content is sent as typed and only counts as empty after trimming, so "  " is rejected while
	 * " a " is sent with its spaces.
	 */
	public void submitPost() {
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString();
		if (title.length() == 0) {
			BaseApp.showToast("请填入标题");
			return;
		}
		if (content.trim().length() == 0) {
			BaseApp.showToast("请填入内容");
			return;
		}
		loadingDialog.show();
		// Each request parameter is its own map with a "name" key and a "value" key, added in
		// order.
		List<Map<String, String>> argsList = new ArrayList<Map<String, String>>();

		Map<String, String> m0 = new HashMap<String, String>();
		m0.put("name", "cid");
		m0.put("value", "330");
		argsList.add(m0);

		Map<String, String> m1 = new HashMap<String, String>();
		m1.put("name", "title");
		m1.put("value", title);
		argsList.add(m1);

		Map<String, String> m2 = new HashMap<String, String>();
		m2.put("name", "content");
		m2.put("value", content);
		argsList.add(m2);

		// The mobile parameter is added only when a user is logged in.
		UserBean userBean = UserBean.getLoginUser();
		if (userBean != null) {
			Map<String, String> m5 = new HashMap<String, String>();
			m5.put("name", "mobile");
			m5.put("value", userBean.mobile);
			argsList.add(m5);
		}
		draftBean = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editdailylist.drarenix22");
		// The overload that takes files is used only when the cached list has entries; a null or
		// empty draft sends text only.
		if (draftBean != null && !draftBean.list.isEmpty()) {
			new JsonRequestThread(this, BaseBean.class, "http://203.0.113.1:8030/wxxm/broke_submit.json", argsList, draftBean.list, handler, 111).start();
		} else {
			new JsonRequestThread(this, BaseBean.class, "http://203.0.113.1:8030/wxxm/broke_submit.json", argsList, handler, 111).start();
		}
	}
	
	public void pickImageFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 13);
	}
	
	/**
	 * A new dialog is made on every call and stored in avatarDialog, which the camera, gallery and
	 * cancel buttons in onClick then dismiss.
	 */
	public void showAvatarDialog() {
		avatarDialog = AppUtils.createDialog(this, R.layout.dialog_replace_avatar_view, new PhotoPickerDialogInitializer(this));
		avatarDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, -2);
		avatarDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		avatarDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so a cancelled camera or crop leaves photoPath
		// as it was.
		if (resultCode == RESULT_OK) {
			Bitmap newBitmap;
			switch (requestCode) {
			// DailyPostPicActivity has returned, so the grid is rebuilt from the cache.
			case 52:
				Logger.debug("onActivityResult", "RESULT_ON_POST");
				initAdapter();
				break;
			// The preview returned OK; that result is passed on to the starter and this screen
			// closes.
			case 51:
				setResult(RESULT_OK);
				finish();
				break;
			// After the login screen, this takes the same branch as the submit button.
			case 15:
				if (UserBean.getLoginUser() == null) {
					UserBean.showLoginInfo(this, 15);
				} else {
					showLoginAgainDialog();
				}
				break;
			// Decodes and rotates the camera file, then asks for a crop at the rotated size.
			// startCrop gives back the path that case 22 saves to.
			case 12:
				if (photoPath == null) {
					break;
				}
				newBitmap = processPhotoBitmap(BitmapLoader.decodeFile(photoPath), photoPath);
				if (newBitmap == null) {
					break;
				}
				photoPath = HandyPhotoActivity.startCrop(this, Uri.fromFile(new File(photoPath)), newBitmap.getWidth(), newBitmap.getHeight(), 22);
				break;
			// The gallery image's file path is looked up from the intent; with no path there is
			// nothing to rotate or crop.
			case 13:
				Uri uri2 = data.getData();
				Bitmap bitmap2 = BitmapLoader.decodeUri(this, uri2);
				photoPath = BitmapLoader.getPathFromIntent(this, data); 
				if (photoPath == null) {
					break;
				}
				newBitmap = processPhotoBitmap(bitmap2, photoPath);
				if (newBitmap == null) {
					break;
				}
				photoPath = HandyPhotoActivity.startCrop(this, uri2, newBitmap.getWidth(), newBitmap.getHeight(), 23);
				break;
			// The cropped camera result is saved to photoPath and opened for captioning. Request
			// 52 then makes case 52 reload the grid.
			case 22:
				saveCameraResult(data, photoPath);
				Intent i0 = new Intent(this, DailyPostPicActivity.class);
				i0.putExtra("fileName", photoPath);
				startActivityForResult(i0, 52);
				break;
			// The gallery crop is saved from the thumbnail in the "data" extra, then handled as in
			// case 22.
			case 23:
				saveThumbnail(data, photoPath);
				Intent i1 = new Intent(this, DailyPostPicActivity.class);
				i1.putExtra("fileName", photoPath);
				startActivityForResult(i1, 52);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.people_preview_btn:
			// 预览
			String title0 = titleEdit.getText().toString().trim();
			String content0 = contentEdit.getText().toString();
			if (title0.length() == 0) {
				BaseApp.showToast("请填入标题");
				return;
			}
			if (content0.trim().length() == 0) {
				BaseApp.showToast("请填入内容");
				return;
			}
			intent = new Intent(this, DailyPreviewActivity.class);
			intent.putExtra("PeopleEditPhotoBean", draftBean);
			intent.putExtra("title", title0);
			intent.putExtra("content", content0);
			startActivityForResult(intent, 51);
			break;
		// This does not call submitPost here: a logged-out user is sent to the login screen first
		// (request 15), and a logged-in user gets the login-again dialog.
		case R.id.people_submit_btn:
			// 提交
			String title = titleEdit.getText().toString().trim();
			String content = contentEdit.getText().toString();
			if (title.length() == 0) {
				BaseApp.showToast("请填入标题");
				return;
			}
			if (content.trim().length() == 0) {
				BaseApp.showToast("请填入内容");
				return;
			}
			if (UserBean.getLoginUser() == null) {
				UserBean.showLoginInfo(this, 15);
			} else {
				showLoginAgainDialog();
			}
			break;
		// The file name comes from the current time in the pattern yyyyMMdd_kkmmss, where kk is
		// the 1–24 hour, and is placed under AppConfig.PHOTO_DIR. It is stored before startCamera
		// so that cases 12 and 22 can find the file.
		case R.id.dialog_photograph_btn:
			DateFormat df = new DateFormat();
			photoPath = df.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
			photoPath = AppConfig.PHOTO_DIR + photoPath;
			startCamera(photoPath);
			avatarDialog.dismiss();
			break;
		case R.id.dialog_pic_btn:
			// 选相片
			pickImageFromGallery();
			avatarDialog.dismiss();
			break;
		case R.id.cancel_btn:
			avatarDialog.dismiss();
			break;
		// A grid cell whose tag is null is the "add" cell; any other cell opens its saved photo
		// and caption again under request 52.
		case R.id.people_edit_grid_item_view:
			PeopleEditPhotoData photoData = (PeopleEditPhotoData) v.getTag();
			if (photoData == null) {
				// 添加新项
				showAvatarDialog();
				break;
			}
			Intent i0 = new Intent(this, DailyPostPicActivity.class);
			i0.putExtra("fileName", photoData.fileName);
			i0.putExtra("title", photoData.title);
			startActivityForResult(i0, 52);
			break;
		}
	}

	/**
	 * initViews must run before initAdapter, because initAdapter sets its adapter on photoGrid.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_edit_activity);
		setTitleText("投稿每日轻松一刻");
		initViews();
		initAdapter();
	}
}
