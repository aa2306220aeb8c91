/*
 * Dispatches results for the comment screen by message number. Message 0 pages the comment list,
 * and message 10 appends replies to the row last expanded. Message 34 shows or extends the
 * applause dialog and starts an image download. Message 35 handles a praise result by raising one
 * reply's applause count.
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
import com.drarenix.weather.user.MyCommentActivity2;

public class NewsCommentHandler2 extends Handler {
	final MyCommentActivity2 activity;
	
	public NewsCommentHandler2(MyCommentActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			NewsCommentBean bean = (NewsCommentBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (bean.code == 1001) {
					if (bean.count == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.commentList.setVisibility(View.GONE);
					} else {
						activity.emptyView.setVisibility(View.GONE);
						activity.commentList.setVisibility(View.VISIBLE);
						
						// offset records the page just loaded before page advances. Offset 1
						// rebuilds the list through the activity; any other value appends.
						activity.offset = activity.page;
						activity.page++;
						activity.commentList.setRefreshTime(AppUtils.getCurrentDateTime());
						if (activity.offset == 1) {
							activity.showComments(bean);
							activity.offset = 1;
						} else {
							activity.commentAdapter.appendComments(bean);
						}
						if (bean.count <= activity.commentAdapter.getCount()) {
							activity.commentList.setPullLoadEnable(false);
						} else {
							activity.commentList.setPullLoadEnable(true);
						}
					}
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.commentList.setVisibility(View.GONE);
					BaseApp.showToast(bean.resultInfo);
				}
			}
			
			activity.commentList.stopRefresh();
			activity.commentList.stopLoadMore();
			
			activity.loadingDialog.dismiss();
			break;
			

		case 10:
			NewsCommentData data = (NewsCommentData) msg.obj;
			if (data == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (data.code == 1001) {
					// subPage advances only on code 1001, so after a failed reply request it keeps
					// its value.
					activity.subPage ++;
					activity.commentAdapter.appendReplies(data, activity.lastGroupPosition);
					// A reply page of fewer than 10 items marks this row so its nested list stops
					// offering load-more; 7 replies disable it, while 10 leave it on.
					if (data.list.size() < 10) {
						activity.commentAdapter.setDisabledPosition(activity.lastGroupPosition, data.count);
					}
					activity.commentAdapter.notifyDataSetChanged();
				} else {
					BaseApp.showToast(data.resultInfo);
				}
			}
			break;
			
		case 34:
			UserApplaudListBean listBean = (UserApplaudListBean) msg.obj;
			if (listBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (listBean.code != 1001) {
					BaseApp.showToast(listBean.resultInfo); 
				} else {
					activity.applaudListBean = listBean;
					// Page 1 opens the dialog, which builds the list and adapter; later pages
					// reuse the adapter that dialog stored.
					if (listBean.page == 1) {
						activity.showApplaudDialog(listBean);
					} else {
						activity.listHolder.appendPage(listBean);
					}
					
					if (listBean.count <= activity.listHolder.getCount()) {
						activity.applaudList.setPullLoadEnable(false);
					} else {
						activity.applaudList.setPullLoadEnable(true);
					}
					
					// A new thread is started for the bean's images and is given the activity's
					// requestHandler, not this handler.
					ImageDownloadThread bt = new ImageDownloadThread(activity.requestHandler, listBean.getImages(), 4);
					bt.start();
					
				}
			}
			// Here refresh is stopped on every outcome of case 34.
			if (activity.applaudList != null) {
				activity.applaudList.stopRefresh();
				activity.applaudList.stopLoadMore();
			}
			activity.loadingDialog.dismiss();
			break;
			
		case 35:
			// The loading dialog closes before the result is checked, so it closes on every
			// outcome.
			activity.loadingDialog.dismiss();
			BaseBean praiseBean = (BaseBean) msg.obj;
			if (praiseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(praiseBean.result);
				if (praiseBean.code == 1001) {
					activity.showPraiseDialog();
					// groupPosition and childPosition must still point at the praised reply. Its
					// count is raised locally and rows are redrawn, with no reload.
					NewsCommentData commentData = activity.commentAdapter.getComment(activity.groupPosition);
					NewsCommentSubData commentSubData = (NewsCommentSubData) commentData.list.get(activity.childPosition);
					commentSubData.lauds++;
					activity.commentAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
}
