/*
 * Handles result messages for the news detail screen on the main thread and updates the activity's
 * shared fields and views. Message 0 loads the detail: it compares update times with a cached copy
 * to choose between a light redraw and a full bind, then caches the new copy and starts an image
 * download. Messages 111, 22 and 32 report comment, favorite and unfavorite results and update the
 * cached detail on success. Message 10 saves share info and message 14 refreshes the related list.
 * Cases 0, 111, 22 and 32 dismiss the loading dialog whatever the outcome.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsDetailBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.people.PeopleDetailActivity;

/**
 * 新闻详情Handler
 * 
 */
public class PeopleDetailHandler extends Handler {

    final PeopleDetailActivity activity;

    public PeopleDetailHandler(PeopleDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            /** 分享信息 */
            case 10:
                ShareBean bean10 = (ShareBean) msg.obj;
                // A null share result is ignored without telling the user.
                if (bean10 != null) {
                    bean10.save("/data/data/com.drarenix.weather/shareInfo.drarenix34");
                }
                break;

            /** 刷新相关列表 */
            case 14:
                if (activity.relateAdapter != null) {
                    activity.relateAdapter.notifyDataSetChanged();
                }
                break;


            /** 获取新闻详情数据 */
            case 0:
                NewsDetailBean bean = (NewsDetailBean) msg.obj;
                // On a null or failed result, the content is hidden and the retry view is shown so
                // the user can request the detail again.
                if (bean == null) {
                    BaseApp.showToast(R.string.net_exc);
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.refreshView.setVisibility(View.VISIBLE);
                } else if (bean.code != 1001) {
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.refreshView.setVisibility(View.VISIBLE);
                    BaseApp.showToast(bean.resultInfo);
                } else {
                    activity.contentLayout.setVisibility(View.VISIBLE);
                    activity.refreshView.setVisibility(View.GONE);
                    activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
                    // 获取缓存的新闻详情数据
                    activity.newsDetail = (NewsDetailBean) NewsDetailBean
                            .getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2" + bean.id);
                    // Equal update times mean the content is unchanged: the fresh bean takes the
                    // cached local comment count and only the basic info is redrawn. Otherwise
                    // read settings are loaded and the whole detail is bound.
                    if (activity.newsDetail != null && activity.newsDetail.updatetime == bean.updatetime) {
                        bean.localcommentcount = activity.newsDetail.localcommentcount;
                        activity.newsDetail = bean;
                        activity.showBasicInfo(bean);
                        Logger.debug("mNewsDetailBean", "setOutContentView");
                    } else {
                        activity.newsDetail = bean;
                        activity.loadReadSettings();
                        activity.bindNewsDetail(activity.newsDetail);
                        Logger.debug("mNewsDetailBean", "setView");
                    }
                    // 缓存新闻详情数据
                    bean.save("/data/data/com.drarenix.weather/newDetail323.drarenix2" + bean.id);
                    if (bean.getImages() != null) {
                        // Only the first image is handed to the download thread, together with the
                        // activity's handler and the value 11.
                        new ImageDownloadThread(PeopleDetailActivity.getHandler(activity), bean.getImages()[0],
                                11, true).start();

                    }
                }
                // Runs on every outcome, ending the pull-to-refresh and the loading dialog.
                activity.listView.stopRefresh();
                activity.loadingDialog.dismiss();
                break;

            /** 评论新闻 */
            case 111:
                // A null result means a network error; otherwise the server's result text is
                // shown, whether or not the comment succeeded.
                BaseBean bean111 = (BaseBean) msg.obj;
                if (bean111 == null) {
                    BaseApp.showToast(R.string.net_exc);
                } else {
                    BaseApp.showToast(bean111.result);
                    if (bean111.code == 1001) {
                        // On code 1001, the activity shows its follow-up dialog, reveals the
                        // comment view and increases the local comment count by one, for example
                        // from 4 to 5.
                        activity.showLoginAgainDialog();
                        activity.showCommentView.setVisibility(View.VISIBLE);
                        // 设置市民点评数
                        activity.newsDetail.commentcount++;
                        activity.commentCountText.setVisibility(View.VISIBLE);
                        activity.commentCountText.setText(new StringBuilder()
                                .append(activity.newsDetail.commentcount).toString());
                        // Saving under the news id keeps the new count for the next load that
                        // takes the same-update-time path.
                        activity.newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2" + activity.newsId);
                    }
                    // The send dialog may never have been created; when it exists, it is closed
                    // after any non-null result.
                    if (activity.sendCommentDialog != null) {
                        activity.sendCommentDialog.dismiss();
                    }
                }
                activity.loadingDialog.dismiss();
                break;

            /** 收藏 */
            case 22:
                BaseBean bean22 = (BaseBean) msg.obj;
                if (bean22 == null) {
                    BaseApp.showToast(R.string.net_exc);
                } else {
                    BaseApp.showToast(bean22.result);
                    if (bean22.code == 1001) {
                        // The favorite flag is set to 1 and cached, so the header popup shows the
                        // highlighted icon next time.
                        activity.newsDetail.isfavorites = 1;
                        activity.newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2" + activity.newsId);
                    }
                }
                activity.loadingDialog.dismiss();
                break;

            /** 取消收藏 */
            case 32:
                BaseBean bean32 = (BaseBean) msg.obj;
                if (bean32 == null) {
                    BaseApp.showToast(R.string.net_exc);
                } else {
                    BaseApp.showToast(bean32.result);
                    if (bean32.code == 1001) {
                        activity.newsDetail.isfavorites = 0;
                        activity.newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2" + activity.newsId);
                        // Unfavoriting also sets RESULT_OK, so the screen that started this one
                        // receives it when this one finishes.
                        activity.setResult(Activity.RESULT_OK);
                    }
                }
                activity.loadingDialog.dismiss();
                break;
        }
    }
}
