/*
 * Applies the results of WinnerDetailActivity's background requests on the handler's thread,
 * choosing by message.what and taking the bean from message.obj. Code 0 shows a loaded news
 * detail, 22 and 32 set the favorite flag, 111 records a posted comment, 10 stores share info and
 * 14 refreshes the related list. The detail is saved to a per-id cache file after each successful
 * change, and 1001 is the only result code treated as success.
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
import com.drarenix.weather.market.WinnerDetailActivity;

public class WinnerDetailHandler extends Handler {
    final WinnerDetailActivity activity;

    public WinnerDetailHandler(WinnerDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 0: {
            NewsDetailBean newsdetailbean = (NewsDetailBean) message.obj;
            // A failure and a non-1001 reply both swap the content for the refresh view; only the
            // toast differs, a network message versus the server's resultInfo.
            if (newsdetailbean == null) {
                BaseApp.showToast(R.string.net_exc);
                activity.contentView.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
            } else if (newsdetailbean.code != 1001) {
                activity.contentView.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
                BaseApp.showToast(newsdetailbean.resultInfo);
            } else {
                activity.contentView.setVisibility(View.VISIBLE);
                activity.refreshView.setVisibility(View.GONE);
                activity.relateList.setRefreshTime(AppUtils.getCurrentDateTime());
                // The previously cached copy decides between a header-only refresh and a full
                // redraw.
                activity.newsDetail = (NewsDetailBean) NewsDetailBean.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2" + newsdetailbean.id);
                // The same updatetime means the body is unchanged: the fresh bean takes the cached
                // local comment count, and only the header is redrawn. Otherwise the read settings
                // are restored and everything is redrawn.
                if (activity.newsDetail != null && activity.newsDetail.updatetime == newsdetailbean.updatetime) {
                    newsdetailbean.localcommentcount = activity.newsDetail.localcommentcount;
                    activity.newsDetail = newsdetailbean;
                    activity.showNewsHeader(newsdetailbean);
                    Logger.trace("mNewsDetailBean", "setOutContentView");
                } else {
                    activity.newsDetail = newsdetailbean;
                    activity.restoreReadSettings();
                    activity.showNews(newsdetailbean);
                    Logger.trace("mNewsDetailBean", "setView");
                }
                // Saved on every success, so the next load can compare updatetime against this
                // copy; the first image then downloads with code 11.
                newsdetailbean.save("/data/data/com.drarenix.weather/newDetail323.drarenix2" + newsdetailbean.id);
                if (newsdetailbean.getImages() != null)
                    (new ImageDownloadThread(WinnerDetailActivity.getHandler(activity), newsdetailbean.getImages()[0], 11, true)).start();
            }
            // Runs for all three outcomes, so the pull refresh and the loading dialog always end.
            activity.relateList.stopRefresh();
            activity.loadingDialog.dismiss();
            break;
        }
        case 10: {
            ShareBean sharebean = (ShareBean) message.obj;
            if (sharebean != null)
                sharebean.save("/data/data/com.drarenix.weather/shareInfo.drarenix34");
            break;
        }
        case 14:
            if (activity.relateAdapter != null)
                activity.relateAdapter.notifyDataSetChanged();
            break;
        case 22: {
            BaseBean favoriteResult = (BaseBean) message.obj;
            if (favoriteResult == null) {
                BaseApp.showToast(R.string.net_exc);
            } else {
                BaseApp.showToast(favoriteResult.result);
                // Cases 22, 32 and 111 write to activity.newsDetail on success, so a detail must
                // already have been loaded by code 0.
                if (favoriteResult.code == 1001) {
                    activity.newsDetail.isfavorites = 1;
                    activity.newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2" + activity.newsId);
                }
            }
            activity.loadingDialog.dismiss();
            break;
        }
        case 32: {
            BaseBean unfavoriteResult = (BaseBean) message.obj;
            if (unfavoriteResult == null) {
                BaseApp.showToast(R.string.net_exc);
            } else {
                BaseApp.showToast(unfavoriteResult.result);
                if (unfavoriteResult.code == 1001) {
                    activity.newsDetail.isfavorites = 0;
                    activity.newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2" + activity.newsId);
                    // If this activity was started for a result, the caller receives RESULT_OK
                    // after a favorite is removed.
                    activity.setResult(Activity.RESULT_OK);
                }
            }
            activity.loadingDialog.dismiss();
            break;
        }
        case 111: {
            BaseBean commentResult = (BaseBean) message.obj;
            if (commentResult == null) {
                BaseApp.showToast(R.string.net_exc);
            } else {
                BaseApp.showToast(commentResult.result);
                if (commentResult.code == 1001) {
                    activity.showLoginAgainDialog();
                    activity.showCommentView.setVisibility(View.VISIBLE);
                    // localcommentcount follows commentcount only while the two are equal: 5 and 5
                    // become 6 and 6, but 3 and 5 become 3 and 6.
                    if (activity.newsDetail.localcommentcount == activity.newsDetail.commentcount)
                        activity.newsDetail.localcommentcount++;
                    activity.newsDetail.commentcount++;
                    activity.commentCountText.setVisibility(View.VISIBLE);
                    activity.commentCountText.setText((new StringBuilder(String.valueOf(activity.newsDetail.commentcount))).toString());
                    activity.newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2" + activity.newsId);
                }
                // The send dialog closes for any reply the server returned, success or not, but
                // stays open on a network failure.
                if (activity.sendCommentDialog != null)
                    activity.sendCommentDialog.dismiss();
            }
            activity.loadingDialog.dismiss();
            break;
        }
        default:
            break;
        }
    }
}
