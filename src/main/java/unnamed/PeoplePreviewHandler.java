/*
 * Applies results on the preview screen by msg.what: 52 means the logged-in user's avatar is
 * cached, and 111 carries the submit result. On code 1001 it deletes the cached photo list that
 * PeoplePostPicHandler builds, so the next post starts empty, and closes the screen with
 * RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.people.PeoplePreviewActivity;

public class PeoplePreviewHandler extends Handler {
	final PeoplePreviewActivity activity;

	public PeoplePreviewHandler(PeoplePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		BaseBean baseBean;
		UserBean userBean;
		switch (msg.what) {
		// 头像加载完成
		case 52:
			userBean = UserBean.getLoginUser();
			Bitmap bitmap = ImageCache.getInstance().getBitmap( userBean.iconUrl);
			// If the avatar is not cached, the view keeps whatever it showed; the loading dialog
			// still closes.
			if (bitmap != null) {
				bitmap = BitmapLoader.scaleBitmap(bitmap, 100, 100);
				bitmap = BitmapLoader.toRoundBitmap(bitmap);
				activity.avatarImage.setImageBitmap(bitmap);
			}
			activity.loadingDialog.dismiss();
			break;
		// 提交结果
		case 111:
			baseBean = (BaseBean) msg.obj;
			if(baseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if(baseBean.code == 1001) {
					activity.setResult(Activity.RESULT_OK);
					PeopleEditPhotoBean.deleteCache("/data/data/com.drarenix.weather/editphotolist.drarenix22");
					activity.finish();
				}
				// Shown for any non-null result, whether it succeeded or not.
				BaseApp.showDialog(baseBean.result);
			}
			activity.loadingDialog.dismiss();
			break;
		}
	}
}
