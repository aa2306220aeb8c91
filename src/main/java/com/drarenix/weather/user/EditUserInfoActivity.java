/*
 * Profile screen that shows the user's name and round avatar, with rows for changing the avatar,
 * the nickname or the password. The avatar flow is driven by request codes. showAvatarDialog
 * offers camera or gallery. takePhoto and pickFromGallery return under 12 and 13, which set
 * pickMode and open a confirm dialog. The crop result under 22 writes the image to
 * AppConfig.avatarFile, and uploadAvatar posts it with the user's mobile number. A nickname change
 * returning under 52 reloads the view and passes RESULT_OK back to this screen's caller.
 */
package com.drarenix.weather.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.EditUserInfoHandler;
import unnamed.IconChangeDialogListener;
import unnamed.AvatarSourceDialogListener;
import unnamed.AppUtils;
import unnamed.FileStore;
import unnamed.ImageCache;
import unnamed.BitmapLoader;
import unnamed.ImageDownloadThread;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

public class EditUserInfoActivity extends BaseTitleActivity implements View.OnClickListener {

	/**
	 * Directory where the camera is told to write avatar.png when external storage is mounted;
	 * saveAvatar later decodes that file.
	 */
	public static final String avatarDir = AppConfig.avatarDir;

	TextView usernameText;
	public ImageView avatarImage;
	public LoadingDialog progressDialog;
	Dialog avatarDialog;
	public Dialog confirmDialog;

	// 头像来源：0 未选择，1 拍照，2 相册
	public int pickMode = 0;
	/**
	 * Width and height passed to scaleBitmap for the displayed avatar; saveSize is the value
	 * passed when the camera file is decoded.
	 */
	public int avatarSize = 130;
	int saveSize = 180;

	private Handler handler = new EditUserInfoHandler(this);

	public void loadUserInfo() {

		UserBean userInfo = UserBean.getLoginUser();
		if (userInfo != null) {
			usernameText.setText(userInfo.username);

			// On a cache hit, the bitmap is scaled to avatarSize square and rounded. On a miss, a
			// download thread is started with the handler and this method sets no image itself.
			Bitmap bitmap = ImageCache.getInstance().getBitmap(userInfo.iconUrl);
			if (bitmap != null) {
				bitmap = BitmapLoader.scaleBitmap(bitmap, avatarSize, avatarSize);
				bitmap = BitmapLoader.toRoundBitmap(bitmap);
				avatarImage.setImageBitmap(bitmap);
			} else {
				new ImageDownloadThread(handler, userInfo.iconUrl,
						52).start();
			}
		}
	}

	public void showCropConfirm(final Intent picdata) {
		confirmDialog = AppUtils.createDialog(this, R.layout.dialog_yes_or_no_view,
				new IconChangeDialogListener(this, picdata));

		// The dialog width is the display width minus 36, e.g. 1080 gives 1044; the height wraps
		// its content.
		confirmDialog.getWindow()
				.setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36,
						LayoutParams.WRAP_CONTENT);
		confirmDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		confirmDialog.show();
	}

	/**
	 * Asks an external crop activity for a 1:1, outputX by outputY PNG. Output is requested both
	 * to the same uri and as returned data, and the pickMode 2 branch of onActivityResult reads
	 * the returned "data" extra.
	 */
	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");

		cropIntent.putExtra("aspectX", 1);// 裁剪框比例
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", outputX); // 输出图片大小
		cropIntent.putExtra("outputY", outputY);

		cropIntent.putExtra("scale", true);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		cropIntent.putExtra("return-data", true);

		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		cropIntent.putExtra("noFaceDetection", true);
		startActivityForResult(cropIntent, requestCode);
	}

	// 把保存的图片存为头像
	public void saveAvatar(final Intent picdata) {
		Bitmap bitmap;
		// With storage mounted, the camera file is decoded at saveSize and written to avatarFile.
		// Otherwise the bitmap in the intent's "data" extra is used, and a null intent saves
		// nothing.
		if (AppUtils.isExternalStorageMounted()) {
			bitmap = BitmapLoader.decodeFileScaled(avatarDir + "avatar.png", saveSize);
			FileStore.saveBitmap(new File(AppConfig.avatarFile), bitmap);
		} else {
			if (picdata != null) {
				bitmap = (Bitmap) picdata.getExtras().get("data");
				FileStore.saveBitmap(new File(AppConfig.avatarFile), bitmap);
			}
		}
	}

	public void initViews() {
		avatarImage = (ImageView) findViewById(R.id.edit_userinfo_avatar_image);
		progressDialog = new LoadingDialog(this);
		usernameText = (TextView) findViewById(R.id.edit_userinfo_username_text);

		findViewById(R.id.edit_userinfo_avatar_view).setOnClickListener(this);
		findViewById(R.id.edit_userinfo_username_view).setOnClickListener(this);
		findViewById(R.id.edit_userinfo_pwd_view).setOnClickListener(this);
	}

	public void pickFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 13);
	}

	public void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Any earlier avatar.png is deleted first, so the file found afterwards can only come from
		// this capture.
		File avatarFile = new File(avatarDir, "avatar.png");
		if (avatarFile.exists()) {
			avatarFile.delete();
		}
		// Without mounted storage no output file is given, so the camera returns its picture in
		// the result intent, which saveAvatar falls back to.
		if (AppUtils.isExternalStorageMounted()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(avatarDir, "avatar.png")));
			Logger.debug("SAVE_PATH_IN_SDCARD", "isHasSdcard " + "");
		}
		startActivityForResult(intent, 12);
	}

	public void uploadAvatar() {

		UserBean userInfo = UserBean.getLoginUser();
		if (userInfo != null) {
			// The only form parameter is the mobile number; the image itself is sent from the file
			// at AppConfig.avatarFile.
			ArrayList params = new ArrayList();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", userInfo.mobile);
			params.add(map);

			progressDialog.show();
			JsonRequestThread thread = new JsonRequestThread(this,
					BaseBean.class, "http://203.0.113.1:8030/wxxm/uploadicon.json",
					params, AppConfig.avatarFile, handler,
					51);
			thread.start();
		}
	}

	public void showAvatarDialog() {
		avatarDialog = AppUtils.createDialog(this, R.layout.dialog_replace_avatar_view,
				new AvatarSourceDialogListener(this));

		avatarDialog.getWindow()
				.setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36,
						LayoutParams.WRAP_CONTENT);
		avatarDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		avatarDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code, and pickMode is left
		// unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// 拍照返回
			case 12:
				pickMode = 1;
				showCropConfirm(data);
				break;

			// 相册返回
			case 13:
				pickMode = 2;
				showCropConfirm(data);
				break;

			// 修改昵称返回
			case 52:
				loadUserInfo();

				setResult(RESULT_OK);
				break;

			// 裁剪返回
			case 22:

				// pickMode 0 means no camera or gallery result came first, so a crop result then
				// saves and uploads nothing.
				if (pickMode == 1) {
					saveAvatar(data);
					uploadAvatar();

				} else if (pickMode == 2) {
					// The gallery path takes the bitmap from the crop result's "data" extra
					// instead of from a file.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					FileStore.saveBitmap(new File(AppConfig.avatarFile), bitmap);

					uploadAvatar();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The first three ids dismiss avatarDialog, which is only assigned in showAvatarDialog.
		switch (v.getId()) {
			case R.id.dialog_pic_btn:
				pickFromGallery();
				avatarDialog.dismiss();
				break;

			case R.id.dialog_photograph_btn:
				takePhoto();
				avatarDialog.dismiss();
				break;

			case R.id.cancel_btn:
				avatarDialog.dismiss();
				break;

			case R.id.edit_userinfo_avatar_view:
				showAvatarDialog();
				break;
			case R.id.edit_userinfo_pwd_view:
				startActivity(new Intent(this, EditPwdActivity.class));
				break;
			case R.id.edit_userinfo_username_view:
				// Started for a result, so a successful nickname change comes back under 52 and
				// refreshes the displayed name.
				startActivityForResult(new Intent(this, EditNameActivity.class),
						52);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_userinfo_activity);

		setTitleText("修改资料");

		// loadUserInfo comes after initViews because it writes into the views that initViews
		// finds.
		initViews();
		loadUserInfo();
	}


}
