/*
 * Shows the logged-in user's name, round avatar and unread message count, and routes each row to
 * another screen. showUser reads the login user and draws the avatar from ImageCache. If the image
 * is not cached, it starts an ImageDownloadThread whose message brings handleMessage back to retry
 * the cache. Edits come back through onActivityResult, which reloads the user and passes RESULT_OK
 * up. Logout deletes the login cache file and also returns RESULT_OK.
 */
package com.drarenix.weather.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.UserBean;

import java.io.File;

import unnamed.ImageCache;
import unnamed.BitmapLoader;
import unnamed.ImageDownloadThread;

/**
 * 我的空间：头像、昵称、未读消息数，以及我的资料、评论、消息、随手拍、爆料、赞和收藏的入口
 */
public class MySpaceActivity extends BaseTitleActivity implements View.OnClickListener, Handler.Callback {

	/** 头像的边长 */
	public static int avatarSize = 130;

	ImageView avatarImage;
	TextView nameText;
	UserBean user;
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and may touch
	 * the views.
	 */
	private Handler handler = new Handler(this);

	public void showUser() {
		user = UserBean.getLoginUser();
		// With no logged-in user there is nothing to show, so the screen closes.
		if (user == null) {
			finish();
			return;
		}
		nameText.setText(user.username);
		Bitmap bitmap = ImageCache.getInstance().getBitmap(user.iconUrl);
		if (bitmap != null) {
			avatarImage.setImageBitmap(BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, avatarSize, avatarSize)));
		} else {
			new ImageDownloadThread(handler, user.iconUrl, 52).start();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Looks the bitmap up again after the download message; if it is still absent, the avatar
		// is left as it is.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(user.iconUrl);
		if (bitmap != null) {
			avatarImage.setImageBitmap(BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, avatarSize, avatarSize)));
		}
		return true;
	}

	/** 用到其他模块的页面按类名打开 */
	private void open(String className) {
		// Each target gets the user's mobile as the mobile extra. The class is named by string, so
		// a wrong name only fails when startActivity runs.
		startActivity(new Intent().setClassName(this, className).putExtra("mobile", user.mobile));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_space_info_view:
			// Request code 1. Any RESULT_OK in onActivityResult reloads the user, whatever the
			// request code.
			startActivityForResult(new Intent(this, EditUserInfoActivity.class), 1);
			break;
		case R.id.my_space_comment_view:
			open("com.drarenix.weather.user.MyCommentActivity2");
			break;
		case R.id.my_space_msg_view:
			open("com.drarenix.weather.user.MySmsActivity");
			break;
		case R.id.my_space_photo_view:
			open("com.drarenix.weather.photo.MyPhotoActivity");
			break;
		case R.id.my_space_people_view:
			open("com.drarenix.weather.people.PeopleUserActivity");
			break;
		case R.id.my_space_applaud_view:
			open("com.drarenix.weather.applaud.UserApplaudActivity");
			break;
		case R.id.my_space_fav_view:
			open("com.drarenix.weather.favorites.MyFavoritesActivity");
			break;
		case R.id.my_space_logout_btn:
			// Removing the login cache file logs the user out, and RESULT_OK is returned to the
			// caller as it is for a profile edit.
			new File(UserBean.FILE_CACHE_LOGIN).delete();
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			showUser();
			setResult(RESULT_OK);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_space_activity);
		setTitleText("我的空间");

		avatarImage = (ImageView) findViewById(R.id.my_space_avatar_image);
		nameText = (TextView) findViewById(R.id.my_space_name_text);
		// A count of 0 or less leaves the badge empty, while 3 shows as 3.
		int msgCount = getIntent().getIntExtra("msgCount", 0);
		((TextView) findViewById(R.id.my_space_msg_count_text)).setText(msgCount > 0 ? msgCount + "" : "");
		int[] rows = { R.id.my_space_info_view, R.id.my_space_comment_view, R.id.my_space_msg_view, R.id.my_space_photo_view,
				R.id.my_space_people_view, R.id.my_space_applaud_view, R.id.my_space_fav_view, R.id.my_space_logout_btn };
		for (int id : rows) {
			findViewById(id).setOnClickListener(this);
		}
		// Runs last, after the views it fills are bound.
		showUser();
	}
}
