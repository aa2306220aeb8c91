/*
 * Main-thread handler for the comment screen. Code 111 reports the result of sending a comment: a
 * toast shows the reply, and when the reply's code is 1001 the count goes up, the changed flag is
 * set and showLoginDialog is called. After that the send dialog closes and comments reload from
 * page 1. Code 0 delivers a page of comments, shown fresh on page 1 or appended otherwise, and
 * code 10 redraws the list after avatars download.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsCommentBean;
import com.drarenix.weather.news.NewsCommentActivity;

public class NewsCommentHandler extends Handler {

	final NewsCommentActivity activity;

	public NewsCommentHandler(NewsCommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 111: {
			BaseBean responseBean = (BaseBean) msg.obj;
			if (responseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(responseBean.result);
				if (responseBean.code == 1001) {
					// commentCount and commentChanged are the values the close button reads to
					// return a count to the caller.
					activity.commentCount++;
					activity.showLoginDialog();
					if (!activity.commentChanged) {
						activity.commentChanged = true;
					}
				}

				if (activity.sendDialog != null) {
					activity.sendDialog.dismiss();
				}
				// Resetting to page 1 makes the reply to loadComments replace the list instead of
				// appending to it.
				activity.page = 1;
				activity.loadComments();
			}
			activity.loadingDialog.dismiss();
			break;
		}
		case 0: {
			NewsCommentBean commentBean = (NewsCommentBean) msg.obj;
			if (commentBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (commentBean.code == 1001) {
				if (activity.page == 1) {
					activity.commentList.setRefreshTime(AppUtils
							.getCurrentDateTime());
					activity.showComments(commentBean);
				} else {
					activity.commentAdapter.appendComments(commentBean);
				}
				// page advances only after a page succeeds, so a failed request asks for the same
				// page again.
				activity.page++;
				// Example: after two pages of 10 with count 20, pull-to-load turns off.
				if (activity.commentAdapter.getCount() >= commentBean.count) {
					activity.commentList.setPullLoadEnable(false);
				} else {
					activity.commentList.setPullLoadEnable(true);
				}

				new ImageDownloadThread(
						NewsCommentActivity.getHandler(activity),
						commentBean.getImages(), 10).start();
			} else {
				BaseApp.showToast(commentBean.resultInfo);
			}
			activity.commentList.stopRefresh();
			activity.loadingDialog.dismiss();
			break;
		}
		case 10:
			if (activity.commentAdapter != null) {
				activity.commentAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

}
