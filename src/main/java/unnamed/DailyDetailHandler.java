/*
 * Applies network results to DailyDetailActivity by msg.what: article detail (0), share info (10),
 * related-list redraw (14), favourite and unfavourite (22, 32), applaud (35) and a posted comment
 * (111). The detail is cached in a file named by a fixed path plus the article id. Case 0 reads
 * that file and rewrites it. The favourite, unfavourite and comment cases change
 * activity.newsDetail and save it under activity.newsId. Each case that toasts also dismisses the
 * loading dialog on every path.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsCommentSubData;
import com.drarenix.weather.bean.NewsDetailBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.daily.DailyDetailActivity;

public class DailyDetailHandler extends Handler {

	final DailyDetailActivity activity;

	public DailyDetailHandler(DailyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 获取详情
			NewsDetailBean newsDetailBean = (NewsDetailBean) msg.obj;
			// A null or non-1001 result hides the content and shows refreshView in its place.
			if (newsDetailBean == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.contentLayout.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else if (newsDetailBean.code != 1001) {
				activity.contentLayout.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
				BaseApp.showToast(newsDetailBean.resultInfo);
			} else {
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.GONE);
				activity.relateList.setRefreshTime(AppUtils.getCurrentDateTime());
				activity.newsDetail = (NewsDetailBean) NewsDetailBean
						.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2"
								+ newsDetailBean.id);
				// If the cached copy has the same updatetime, its local comment count is carried
				// over and only the header is rebound. Otherwise the read settings are restored
				// and the whole detail is bound.
				if ((activity.newsDetail != null)
						&& (activity.newsDetail.updatetime == newsDetailBean.updatetime)) {
					newsDetailBean.localcommentcount = activity.newsDetail.localcommentcount;
					activity.newsDetail = newsDetailBean;
					activity.bindHeader(newsDetailBean);
					Log.e("mNewsDetailBean", "setOutContentView");
				} else {
					activity.newsDetail = newsDetailBean;
					activity.restoreReadSettings();
					activity.bindNewsDetail(newsDetailBean);
					Log.e("mNewsDetailBean", "setView");
				}
				// The fresh bean then overwrites the cache, so the next load compares against this
				// updatetime.
				newsDetailBean
						.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"
								+ newsDetailBean.id);
				// Only the first image is downloaded, and only when the detail lists at least one.
				if (newsDetailBean.getImages() != null && newsDetailBean.getImages().length > 0) {
					ImageDownloadThread mImageCheckThread = new ImageDownloadThread(
							DailyDetailActivity.getHandler(activity),
							newsDetailBean.getImages()[0], 11, true);
					mImageCheckThread.start();
				}
			}
			activity.relateList.stopRefresh();
			activity.loadingDialog.dismiss();
			break;
		case 10:
			// 分享信息
			ShareBean mShareBean = (ShareBean) msg.obj;
			if (mShareBean != null) {
				mShareBean.save("/data/data/com.drarenix.weather/shareInfo.drarenix34");
			}
			break;
		case 14:
			// 相关新闻
			if (activity.relateAdapter != null) {
				activity.relateAdapter.notifyDataSetChanged();
			}
			break;
		case 22:
			// 收藏
			BaseBean mBaseBean = (BaseBean) msg.obj;
			if (mBaseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(mBaseBean.result);
				if (mBaseBean.code == 1001) {
					// newsDetail must already be set by case 0. The file is keyed by
					// activity.newsId, which names the same file as case 0 only when it equals the
					// bean's id.
					activity.newsDetail.isfavorites = 1;
					activity.newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"
							+ activity.newsId);
				}
			}
			activity.loadingDialog.dismiss();
			break;
		case 32:
			// 取消收藏
			BaseBean cBaseBean = (BaseBean) msg.obj;
			if (cBaseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(cBaseBean.result);
				if (cBaseBean.code == 1001) {
					activity.newsDetail.isfavorites = 0;
					activity.newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"
							+ activity.newsId);
					// Success also sets RESULT_OK, with no data intent, for the calling screen.
					activity.setResult(Activity.RESULT_OK);
				}
			}
			activity.loadingDialog.dismiss();
			break;
		case 35:
			// 赞同
			BaseBean vBaseBean = (BaseBean) msg.obj;
			if (vBaseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(vBaseBean.result);
				if (vBaseBean.code == 1001) {
					activity.showPraiseDialog();
					// commentType 0 adds a laud to the group comment at groupPosition. Otherwise
					// it adds it to the reply at childPosition within that group and records
					// childPosition as the refresh position.
					if (activity.commentType == 0) {
						activity.listAdapter.getComment(activity.groupPosition).lauds++;
						activity.listAdapter.notifyDataSetChanged();
					} else {
						((NewsCommentSubData) activity.listAdapter
								.getComment(activity.groupPosition).list
								.get(activity.childPosition)).lauds++;
						activity.listAdapter
								.setRefreshPosition(activity.childPosition);
						activity.listAdapter.notifyDataSetChanged();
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
					activity.showLoginAgainDialog();
					activity.showCommentView.setVisibility(View.VISIBLE);
					// The local count follows the total only while the two are equal. With both at
					// 5, both become 6; with local 3 and total 5, local stays 3 and total becomes
					// 6.
					if (activity.newsDetail.localcommentcount == activity.newsDetail.commentcount) {
						activity.newsDetail.localcommentcount++;
					}
					activity.newsDetail.commentcount++;
					activity.commentCountText.setVisibility(View.VISIBLE);
					activity.commentCountText.setText(String
							.valueOf(activity.newsDetail.commentcount));
					activity.newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"
							+ activity.newsId);
				}
				// The send dialog closes only when a bean came back, whatever its code.
				if(activity.sendCommentDialog!=null )
					activity.sendCommentDialog.dismiss();
			}
			activity.loadingDialog.dismiss();
			break;

		default:
			break;
		}
	}

}
