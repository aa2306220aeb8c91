/*
 * Applies network results to CommentListActivity by msg.what and writes straight into the
 * activity's fields and adapters. Comment pages (0), applaud-list pages (34), reply pages (10),
 * applaud results (35) and posted comments (111) arrive with a bean in msg.obj. A null bean shows
 * the network-error toast. Cases 12 and 4 only redraw the comment adapter or the applaud adapter,
 * and the image threads started here are passed those same numbers.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsCommentBean;
import com.drarenix.weather.bean.NewsCommentData;
import com.drarenix.weather.bean.NewsCommentSubData;
import com.drarenix.weather.bean.UserApplaudListBean;
import com.drarenix.weather.comment.CommentListActivity;

public class CommentListHandler extends Handler {

	final CommentListActivity activity;

	public CommentListHandler(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			NewsCommentBean mCommentBean = (NewsCommentBean) msg.obj;
			if (mCommentBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (mCommentBean.code != 1001) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.lastList.setVisibility(View.GONE);
			} else {
				activity.emptyView.setVisibility(View.GONE);
				activity.lastList.setVisibility(View.VISIBLE);
				// Page 1 replaces the list through showComments and stamps the refresh time. Later
				// pages append to the existing commentAdapter, so that adapter must already exist.
				if (activity.page == 1) {
					activity.lastList.setRefreshTime(AppUtils.getCurrentDateTime());
					activity.showComments(mCommentBean);
				} else {
					activity.commentAdapter.appendComments(mCommentBean);
				}
				// Paging stays on while fewer comments are shown than the server's total. With a
				// count of 25, 20 rows keep load-more on and 25 rows turn it off.
				if (activity.commentAdapter.getCount() >= mCommentBean.count) {
					activity.lastList.setPullLoadEnable(false);
				} else {
					activity.lastList.setPullLoadEnable(true);
				}
				ImageDownloadThread mImageCheckThread = new ImageDownloadThread(activity.handler, mCommentBean.getImages(), 12);
				mImageCheckThread.start();
			}
			// These run on every outcome, including a null bean, so the refresh header and loading
			// dialog are cleared whatever the result.
			activity.lastList.stopRefresh();
			activity.lastList.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		case 12:
			if (activity.commentAdapter != null) {
				activity.commentAdapter.notifyDataSetChanged();
			}
			break;
		case 34:
			// 点赞列表
			UserApplaudListBean mApplaudListBean = (UserApplaudListBean) msg.obj;
			if (mApplaudListBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (mApplaudListBean.code != 1001) {
				BaseApp.showToast(mApplaudListBean.resultInfo);
			} else {
				// The bean is kept on the activity. On later pages moreMenu must already hold the
				// adapter made for page 1, since appendPage adds to it.
				activity.applaudBean = mApplaudListBean;
				if (mApplaudListBean.page == 1) {
					activity.showApplaudDialog(mApplaudListBean);
				} else {
					activity.moreMenu.appendPage(mApplaudListBean);
				}
				// Same rule as for comments: load-more stays on only while the total count exceeds
				// the rows in moreMenu.
				if (mApplaudListBean.count <= activity.moreMenu.getCount()) {
					activity.commentListView.setPullLoadEnable(false);
				} else {
					activity.commentListView.setPullLoadEnable(true);
				}
				ImageDownloadThread mImageCheckThread = new ImageDownloadThread(
						activity.handler, mApplaudListBean.getImages(), 4);
				mImageCheckThread.start();
				// Unlike case 0, these stop calls run only on success; the loading dialog below is
				// dismissed on every path.
				activity.commentListView.stopRefresh();
				activity.commentListView.stopLoadMore();
			}
			activity.loadingDialog.dismiss();
			break;
		case 4:
			if (activity.moreMenu != null) {
				activity.moreMenu.notifyDataSetChanged();
			}

			break;
		case 10:
			NewsCommentData mNewsCommentData = (NewsCommentData) msg.obj;
			if (mNewsCommentData == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (mNewsCommentData.code == 1001) {
				// 回复
				if (activity.isChildComment == 0) {
					activity.groupPage++;
					activity.hotAdapter.appendReplies(mNewsCommentData,
							activity.lastGroupPosition);
					// A page of fewer than 10 replies marks that group collapsed, and
					// NewsCommentAdapter2 then turns off its reply paging; for example, 7 replies
					// stop further loading.
					if (mNewsCommentData.list.size() < 10) {
						activity.hotAdapter.setCollapsedPosition(
								activity.lastGroupPosition,
								mNewsCommentData.count);
					}
					activity.hotAdapter.notifyDataSetChanged();
				} else {
					activity.childPage++;
					activity.commentAdapter.appendReplies(mNewsCommentData,
							activity.lastGroupPosition);
					if (mNewsCommentData.list.size() < 10) {
						activity.commentAdapter.setCollapsedPosition(
								activity.lastGroupPosition,
								mNewsCommentData.count);
					}
					activity.commentAdapter.notifyDataSetChanged();
				}
			} else {
				BaseApp.showToast(mNewsCommentData.resultInfo);
			}
			break;
		case 35:
			BaseBean mBaseBean = (BaseBean) msg.obj;
			if (mBaseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(mBaseBean.result);
				// The result text is toasted whatever the code; only 1001 shows the praise dialog
				// and changes counts.
				if (mBaseBean.code == 1001) {
					activity.showPraiseDialog();
					// isHotList 0 adds a laud to the group comment at groupPosition. Any other
					// value adds it to the reply at childPosition in that group and records
					// childPosition as the refresh position before redrawing.
					if (activity.isHotList == 0) {
						if (activity.isChildComment == 0) {
							activity.hotAdapter.getComment(activity.groupPosition).lauds++;
							activity.hotAdapter.notifyDataSetChanged();
						} else {
							activity.commentAdapter
									.getComment(activity.groupPosition).lauds++;
							activity.commentAdapter.notifyDataSetChanged();
						}
					} else {
						if (activity.isChildComment == 0) {
							((NewsCommentSubData) activity.hotAdapter
									.getComment(activity.groupPosition).list
									.get(activity.childPosition)).lauds++;
							activity.hotAdapter
									.setRefreshPosition(activity.childPosition);
							activity.hotAdapter.notifyDataSetChanged();
						} else {
							((NewsCommentSubData) activity.commentAdapter
									.getComment(activity.groupPosition).list
									.get(activity.childPosition)).lauds++;
							activity.commentAdapter
									.setRefreshPosition(activity.childPosition);
							activity.commentAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			activity.loadingDialog.dismiss();
			break;
		case 111:
			// 发表评论
			BaseBean sBaseBean = (BaseBean) msg.obj;
			if (sBaseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(sBaseBean.result);
				if (sBaseBean.code == 1001) {
					// commentCount and hasCommented are read by CommentListBackListener to return
					// the count. page is reset to 1 before loadComments, so case 0 treats the next
					// comment page as a first page and replaces the list.
					activity.commentCount++;
					activity.hasCommented = true;
					activity.page = 1;
					activity.loadComments();
				}
				// The send dialog closes only when a bean came back, whatever its code.
				if(activity.sendDialog!=null )
					activity.sendDialog.dismiss();
			}
			activity.loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}

}
