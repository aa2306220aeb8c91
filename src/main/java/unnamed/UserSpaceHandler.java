/*
 * Turns each result, keyed by msg.what, into updates on UserSpaceActivity's views. A code of 1001
 * is the only result treated as success, and a null result stands for a failed request. Paging
 * state such as commentPage lives on the activity. Case 2 stores the photo list there so that case
 * 3 can redraw from it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.bean.PhotoListBean;
import com.drarenix.weather.bean.UserInfoBean;
import com.drarenix.weather.user.UserSpaceActivity;

/**
 * Results for UserSpaceActivity: comments (0), photos (2, thumbnails 3), user info (32), praise
 * (35) and the avatar (52).
 */
public class UserSpaceHandler extends Handler {
	final UserSpaceActivity activity;

	public UserSpaceHandler(UserSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			MyCommentBean comments = (MyCommentBean) msg.obj;
			if (comments == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (comments.code == 1001) {
				// Page 1 replaces the list, and later pages append to it.
				if (activity.commentPage == 1) {
					activity.showComments(comments);
				} else {
					activity.commentAdapter.appendComments(comments);
				}
				// Loading more stays on while the server's total is above what the adapter holds:
				// a count of 25 with 20 shown keeps it on, while 20 of 20 turns it off.
				activity.listView.setPullLoadEnable(comments.count > activity.commentAdapter.getCount());
			}
			// These run on every outcome, including a non-1001 answer that shows nothing, so the
			// list's spinners and the dialog are always stopped.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		case 2:
			PhotoListBean photos = (PhotoListBean) msg.obj;
			if (photos != null && photos.code == 1001) {
				activity.photoListBean = photos;
				activity.showPhotos(photos);
				// This handler and the code 3 are passed to the thread; case 3 redraws the grid
				// from photoListBean.
				new ImageDownloadThread(this, photos.getImages(), 3).start();
			}
			activity.loadingDialog.dismiss();
			break;
		case 3:
			activity.showPhotos(activity.photoListBean);
			break;
		case 32:
			UserInfoBean info = (UserInfoBean) msg.obj;
			if (info != null && info.code == 1001) {
				activity.userInfoBean = info;
				activity.showUserInfo(info);
			}
			activity.loadingDialog.dismiss();
			break;
		case 35:
			activity.loadingDialog.dismiss();
			BaseBean praise = (BaseBean) msg.obj;
			if (praise == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(praise.result);
				if (praise.code == 1001) {
					activity.showPraiseDialog();
					if (activity.userInfoBean != null) {
						// The count is raised locally instead of reloading the user info.
						activity.userInfoBean.lauds++;
						activity.showUserInfo(activity.userInfoBean);
					}
				}
			}
			break;
		case 52:
			Bitmap bitmap = ImageCache.getInstance().getBitmap(activity.avatarUrl);
			if (bitmap != null) {
				// Only the cached avatar is used, and it is scaled to 130 by 130 before being
				// rounded.
				activity.avatarImage.setImageBitmap(BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, 130, 130)));
			}
			break;
		}
	}
}
