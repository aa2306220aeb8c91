/*
 * Applies the replies of HotDetailActivity3's network calls on the UI thread, chosen by the
 * message's what. The replies cover the news detail, the comment pages, a sent comment, the vote
 * info, image refreshes and adding or removing the favorite. A detail load that succeeds starts
 * the comment load. A comment page that succeeds advances page and starts an image thread with
 * this activity's handler. Sending a comment reloads the vote info and the comments from page 1.
 * Each network branch closes the loading dialog whatever the result.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.HotVoteInfoBean;
import com.drarenix.weather.bean.HotVoteListBean;
import com.drarenix.weather.bean.NewsDetailBean;
import com.drarenix.weather.hot.HotDetailActivity3;

public class HotDetailHandler extends Handler {
	final HotDetailActivity3 activity;

	public HotDetailHandler(HotDetailActivity3 activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// Null means the request failed; the content is hidden and the retry view shown.
			NewsDetailBean data = (NewsDetailBean) msg.obj;
			if (data == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.contentView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else if (data != null) {
				// For each branch below, code 1001 is the only success path.
				if (data.code == 1001) {
					activity.contentView.setVisibility(View.VISIBLE);
					activity.refreshView.setVisibility(View.GONE);
					activity.newsDetail = data;
					activity.showNewsDetail(data);
					// The comments are loaded only after the detail has been stored and shown.
					activity.loadComments();
				} else {
					activity.contentView.setVisibility(View.GONE);
					activity.refreshView.setVisibility(View.VISIBLE);
					BaseApp.showToast(data.resultInfo);
				}
			}
			activity.loadingDialog.dismiss();
			break;
		case 32:
			HotVoteListBean hotVoteListBean = (HotVoteListBean) msg.obj;
			if (hotVoteListBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (hotVoteListBean.code == 1001) {
					activity.showCommentList(hotVoteListBean);
					// The page advances only after a successful page, so a failed request asks for
					// the same page again.
					activity.page++;
					// start a thread to check image
					new ImageDownloadThread(HotDetailActivity3.getHandler(activity),
							hotVoteListBean.getImages(),
							20)
							.start();
				} else {
					BaseApp.showToast(hotVoteListBean.resultInfo);
				}
			}
			activity.listView.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		// After a send, result.result is shown as a toast whether or not the code is 1001.
		case 111:
			BaseBean result = (BaseBean) msg.obj;
			if (result == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (result != null) {
				BaseApp.showToast(result.result);
				if (result.code == 1001) {
					activity.commentSent = true;
					// On success the field is cleared, and the dialog closes if one exists.
					activity.commentEdit.setText("");
					if (activity.dialog != null)
						activity.dialog.dismiss();
					// reload vote info and comments list
					activity.loadVoteInfo();
					// The page is set to 1 before loadComments, so the list reloads from the start
					// and shows the new comment.
					activity.page = 1;
					activity.loadComments();
				}
			}

			activity.loadingDialog.dismiss();
			break;
		case 30:
			HotVoteInfoBean voteInfo = (HotVoteInfoBean) msg.obj;
			if (voteInfo == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (voteInfo != null) {
				if (voteInfo.code == 1001) {
					// The vote info is kept on the activity before it is shown.
					activity.voteInfo = voteInfo;
					activity.showVoteInfo(activity.voteInfo);
				} else {
					BaseApp.showToast(voteInfo.resultInfo);
				}
			}
			activity.loadingDialog.dismiss();
			break;
		// The 20 given to the image thread above matches this branch, which only redraws the
		// comment list if its adapter exists.
		case 20:
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			break;
		// -------添加至我的收藏-------
		case 22:
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(baseBean.result);
				if (baseBean.code == 1001) {
					// newsDetail must already be set, which case 0 does on a successful detail
					// load.
					activity.newsDetail.isfavorites = 1;
				}
			}
			activity.loadingDialog.dismiss();
			break;
		// -------从我的收藏移除-------
		case 42:
			BaseBean baseBean2 = (BaseBean) msg.obj;
			if (baseBean2 == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(baseBean2.result);
				if (baseBean2.code == 1001) {
					activity.newsDetail.isfavorites = 0;
					// Removing a favorite also sets RESULT_OK on the activity, so the screen that
					// opened it can see the change.
					activity.setResult(Activity.RESULT_OK);
				}
			}
			activity.loadingDialog.dismiss();
			break;
		}
	}
}
