/*
 * Turns each result for UserSpaceActivity2, keyed by msg.what, into view updates. A null result
 * gives the network-error toast, and 1001 means success. In cases 0, 10 and 34 any other code
 * shows the server's resultInfo. Paging counters and the selected comment positions live on the
 * activity, and several cases read them, so they must already hold the values of the request being
 * answered.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsCommentBean;
import com.drarenix.weather.bean.NewsCommentData;
import com.drarenix.weather.bean.NewsCommentSubData;
import com.drarenix.weather.bean.PhotoListBean;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserApplaudListBean;
import com.drarenix.weather.bean.UserInfoBean;
import com.drarenix.weather.user.UserSpaceActivity2;

/**
 * Results for UserSpaceActivity2: comments (0), photos (2, thumbnails 3), replies (10), user info
 * (32), applaud list (34), user praised (35), comment praised (38), reports (41), avatar (52) and
 * a submitted reply (111).
 */
public class UserSpaceHandler2 extends Handler {
	final UserSpaceActivity2 activity;

	public UserSpaceHandler2(UserSpaceActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			NewsCommentBean comments = (NewsCommentBean) msg.obj;
			if (comments == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (comments.code != 1001) {
				BaseApp.showToast(comments.resultInfo);
			} else {
				// Page 1 replaces the list and later pages append; pull-load stays on while count
				// exceeds what the adapter holds.
				if (activity.commentPage == 1) {
					activity.showCommentList(comments);
				} else {
					activity.commentAdapter.appendComments(comments);
				}
				activity.commentList.setPullLoadEnable(comments.count > activity.commentAdapter.getCount());
			}
			activity.commentList.stopRefresh();
			activity.commentList.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		case 2:
			PhotoListBean photos = (PhotoListBean) msg.obj;
			if (photos != null && photos.code == 1001) {
				activity.photoList = photos;
				activity.showPhotoGrid(photos);
				new ImageDownloadThread(this, photos.getImages(), 3).start();
			}
			activity.loadingDialog.dismiss();
			break;
		case 3:
			activity.showPhotoGrid(activity.photoList);
			break;
		case 10:
			NewsCommentData replies = (NewsCommentData) msg.obj;
			if (replies == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (replies.code != 1001) {
				BaseApp.showToast(replies.resultInfo);
			} else {
				// subPage advances only on success, so a failed reply page is asked for again the
				// next time.
				activity.subPage++;
				activity.commentAdapter.appendReplies(replies, activity.lastGroupPosition);
				// Fewer than 10 replies marks the last page. For example, 7 replies coming back
				// marks lastGroupPosition as fully loaded, using the server's count.
				if (replies.list.size() < 10) {
					activity.commentAdapter.setDisabledPosition(activity.lastGroupPosition, replies.count);
				}
				activity.commentAdapter.notifyDataSetChanged();
			}
			break;
		case 32:
			UserInfoBean info = (UserInfoBean) msg.obj;
			if (info != null && info.code == 1001) {
				activity.userInfo = info;
				activity.showLaudCount(info);
			}
			activity.loadingDialog.dismiss();
			break;
		case 34:
			UserApplaudListBean lauds = (UserApplaudListBean) msg.obj;
			activity.loadingDialog.dismiss();
			if (lauds == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (lauds.code != 1001) {
				BaseApp.showToast(lauds.resultInfo);
			} else {
				activity.applaudList = lauds;
				// The page number in the answer, not an activity counter, decides between opening
				// the dialog and appending to it.
				if (lauds.page == 1) {
					activity.showApplaudDialog(lauds);
				} else {
					activity.adapter.appendPage(lauds);
				}
				activity.hotList.setPullLoadEnable(lauds.count > activity.adapter.getCount());
			}
			if (activity.hotList != null) {
				activity.hotList.stopRefresh();
				activity.hotList.stopLoadMore();
			}
			break;
		case 35:
		// 35 praises the user and 38 praises a comment. Both share the dialog dismissal, the
		// toasts and the early exits before the branch below.
		case 38:
			activity.loadingDialog.dismiss();
			BaseBean praise = (BaseBean) msg.obj;
			if (praise == null) {
				BaseApp.showToast(R.string.net_exc);
				break;
			}
			BaseApp.showToast(praise.result);
			if (praise.code != 1001) {
				break;
			}
			activity.showPraiseDialog();
			// The user's laud count is raised locally, and only when user info has been loaded.
			if (msg.what == 35 && activity.userInfo != null) {
				activity.userInfo.lauds++;
				activity.showLaudCount(activity.userInfo);
			} else if (msg.what == 38) {
				NewsCommentData comment = activity.commentAdapter.getComment(activity.groupPosition);
				// replyType 1 means the group comment at groupPosition was praised; otherwise it
				// was the reply at childPosition under that comment.
				if (activity.replyType == 1) {
					comment.lauds++;
				} else {
					((NewsCommentSubData) comment.list.get(activity.childPosition)).lauds++;
				}
				activity.commentAdapter.notifyDataSetChanged();
			}
			break;
		case 41:
			SimpleNewsBean people = (SimpleNewsBean) msg.obj;
			// An empty page changes nothing, but stopLoadMore still runs.
			if (people != null && people.code == 1001 && !people.list.isEmpty()) {
				if (activity.peoplePage == 1) {
					activity.showPeopleList(people);
				} else {
					activity.peopleAdapter.addNews(people);
				}
				activity.peopleList.setPullLoadEnable(people.count > activity.peopleAdapter.getCount());
			}
			activity.peopleList.stopLoadMore();
			break;
		case 52:
			Bitmap bitmap = ImageCache.getInstance().getBitmap(activity.avatarUrl);
			if (bitmap != null) {
				activity.avatarImage.setImageBitmap(BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, 130, 130)));
			}
			break;
		case 111:
			activity.loadingDialog.dismiss();
			BaseBean submitted = (BaseBean) msg.obj;
			if (submitted == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(submitted.result);
				if (submitted.code == 1001) {
					activity.replyDialog.dismiss();
					// Resetting to page 1 makes the reload's case 0 replace the whole list instead
					// of appending.
					activity.commentPage = 1;
					activity.loadComments();
				}
			}
			break;
		}
	}
}
