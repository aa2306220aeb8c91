/*
 * Checks MySpaceActivity and the editing screens it leads to, with a user first logged in at the
 * server through loginAs. Screens are chained by hand: follow builds the next activity from the
 * intent the last one started, and giveBack hands that screen's result to its starter so
 * onActivityResult runs as on a device. Each test then checks both the views and what the server
 * now answers through post, so a change is known to have been sent and not only shown.
 */
package com.drarenix.weather.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.UserService;
import unnamed.AppConfig;

/** My space as HomeActivity opens it for a logged-in user, and my data edited from it. */
@RunWith(RobolectricTestRunner.class)
public class MySpaceActivityTest extends UserTestBase {

	private MySpaceActivity openMySpace() throws Exception {
		// The login must be saved before the activity is built, because the screen reads the saved
		// user when it is created.
		loginAs("13800000001", "abc123");
		return Robolectric.buildActivity(MySpaceActivity.class, new Intent().putExtra("msgCount", 3)).setup().get();
	}

	private static <T extends Activity> T follow(Activity from, Class<T> screen) {
		// Peeks rather than takes, leaving the entry queued so giveBack can later take the same
		// for-result entry; a plain start is used when nothing was started for a result.
		ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
		Intent intent = next != null ? next.intent : shadowOf(from).peekNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands the result of the screen started last back to its starter, as Android does. */
	private static void giveBack(Activity from, Activity screen) {
		// Takes the oldest for-result entry, so it must be the one that started screen; follow
		// only peeked it.
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void mySpaceShowsTheUserAndLeadsToTheirScreens() throws Exception {
		MySpaceActivity space = openMySpace();
		assertEquals("鹭岛小明", ((TextView) space.findViewById(R.id.my_space_name_text)).getText().toString());
		// The count comes from the msgCount extra of 3 set in openMySpace.
		assertEquals("3", ((TextView) space.findViewById(R.id.my_space_msg_count_text)).getText().toString());
		// the downloaded avatar, scaled to avatarSize (the placeholder is 64 px)
		waitFor(() -> ((ImageView) space.findViewById(R.id.my_space_avatar_image)).getDrawable().getIntrinsicWidth() == MySpaceActivity.avatarSize);

		// The photo screen is named by its class string and must receive the logged-in mobile.
		space.findViewById(R.id.my_space_photo_view).performClick();
		Intent photos = shadowOf(space).getNextStartedActivity();
		assertEquals("com.drarenix.weather.photo.MyPhotoActivity", photos.getComponent().getClassName());
		assertEquals("13800000001", photos.getStringExtra("mobile"));
		space.findViewById(R.id.my_space_comment_view).performClick();
		assertEquals("com.drarenix.weather.user.MyCommentActivity2", shadowOf(space).getNextStartedActivity().getComponent().getClassName());

		// Logging out clears the saved user, sets RESULT_OK and finishes.
		space.findViewById(R.id.my_space_logout_btn).performClick();
		assertNull(UserBean.getLoginUser());
		assertEquals(Activity.RESULT_OK, shadowOf(space).getResultCode());
		assertTrue(space.isFinishing());
	}

	@Test
	public void aNewNameShowsInMySpaceAndOnTheUsersComments() throws Exception {
		MySpaceActivity space = openMySpace();
		space.findViewById(R.id.my_space_info_view).performClick();
		EditUserInfoActivity info = follow(space, EditUserInfoActivity.class);
		info.findViewById(R.id.edit_userinfo_username_view).performClick();
		EditNameActivity name = follow(info, EditNameActivity.class);
		type(name, R.id.edit_name_edit, "海边的鱼");
		name.findViewById(R.id.edit_name_btn).performClick();
		// The name is saved by a request, so the screen finishes only after the server answers.
		waitFor(name::isFinishing);

		// Results go back innermost first: the info screen shows the new name, then its own result
		// updates my space.
		giveBack(info, name);
		assertEquals("海边的鱼", ((TextView) info.findViewById(R.id.edit_userinfo_username_text)).getText().toString());
		giveBack(space, info);
		assertEquals("海边的鱼", ((TextView) space.findViewById(R.id.my_space_name_text)).getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(space).getResultCode());
		// The server must hold the new name both in the user's base info and as the author on the
		// user's comments.
		assertTrue(post("/wxxm/userbaseinfo.json", "mobile=13800000001").contains("海边的鱼"));
		assertTrue(post("/wxxm/mycomment.json", "mobile=13800000001&num=10&page=1").contains("\"username\":\"海边的鱼\""));
	}

	@Test
	public void anAvatarFromTheGalleryIsCroppedUploadedAndServedBack() throws Exception {
		loginAs("13800000001", "abc123");
		EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		info.findViewById(R.id.edit_userinfo_avatar_view).performClick();
		// The avatar click opens a dialog whose picture button starts a gallery pick for a result.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pic_btn).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// The picked image's Uri is handed back; confirming the next dialog then starts the crop.
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		info.confirmDialog.findViewById(R.id.ok_btn).performClick();
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop returns a 130 x 130 bitmap in the "data" extra, which the screen uploads.
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888)));

		// iconUrl gains "/upload/" only once the upload's reply has been saved to the login user.
		waitFor(() -> UserBean.getLoginUser().iconUrl.contains("/upload/"));
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		try (InputStream served = new URL(AppConfig.serverUrl(UserBean.getLoginUser().iconUrl)).openStream()) {
			// The served bytes must equal the file at AppConfig.avatarFile byte for byte.
			assertArrayEquals(Files.readAllBytes(Paths.get(AppConfig.avatarFile)), served.readAllBytes());
		}
		assertEquals(UserBean.getLoginUser().iconUrl, UserService.icon("13800000001"));
	}

	@Test
	public void aPasswordChangeNeedsSixMatchingCharactersAndTheOldPassword() throws Exception {
		loginAs("13800000001", "abc123");
		EditUserInfoActivity info = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		info.findViewById(R.id.edit_userinfo_pwd_view).performClick();
		EditPwdActivity pwd = follow(info, EditPwdActivity.class);
		// The OK button is not clickable while the fields are empty.
		assertFalse(pwd.findViewById(R.id.edit_pwd_ok_btn).isClickable());
		type(pwd, R.id.edit_pwd_old_pwd_edit, "abc123");
		// "abc" has 3 characters, so the length rule fails before the two new fields are compared.
		type(pwd, R.id.edit_pwd_new_pwd_edit, "abc");
		type(pwd, R.id.edit_pwd_confirm_pwd_edit, "abc");
		pwd.findViewById(R.id.edit_pwd_ok_btn).performClick();
		waitForToast("密码长度不能小于6位");
		type(pwd, R.id.edit_pwd_new_pwd_edit, "harbor88");
		pwd.findViewById(R.id.edit_pwd_ok_btn).performClick();
		waitForToast("两次密码输入不一致");
		// Both new fields now match, so only the old password is left to fail.
		type(pwd, R.id.edit_pwd_old_pwd_edit, "abc124");
		type(pwd, R.id.edit_pwd_confirm_pwd_edit, "harbor88");
		pwd.findViewById(R.id.edit_pwd_ok_btn).performClick();
		waitForToast("原密码错误");
		type(pwd, R.id.edit_pwd_old_pwd_edit, "abc123");
		pwd.findViewById(R.id.edit_pwd_ok_btn).performClick();

		waitFor(pwd::isFinishing);
		// Afterwards only the new password logs in: code 1001 for it, -1 for the old one.
		assertTrue(post("/user/login.json", "username=13800000001&password=harbor88").contains("\"code\":1001"));
		assertTrue(post("/user/login.json", "username=13800000001&password=abc123").contains("\"code\":-1"));
	}
}
