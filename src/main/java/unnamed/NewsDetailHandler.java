/*
 * Main-thread handler for the news detail screen. Code 0 delivers the article, which is compared
 * with the copy cached on disk under its id. A matching updatetime refills only the header and
 * keeps the local comment count; otherwise read settings are applied and the full article is
 * shown. The fresh bean is then saved and its first image downloaded. Codes 22 and 32 set and
 * clear the favourite flag, 111 counts a sent comment, 14 redraws the related list and 10 saves
 * share data.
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
import com.drarenix.weather.news.NewsDetailActivity3;

@SuppressWarnings("deprecation")
public class NewsDetailHandler extends Handler {

	final NewsDetailActivity3 activity;

	public NewsDetailHandler(NewsDetailActivity3 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			NewsDetailBean newsDetailBean = (NewsDetailBean) msg.obj;
			if (newsDetailBean == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.contentView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else if (newsDetailBean.code == 1001) {
				activity.contentView.setVisibility(View.VISIBLE);
				activity.refreshView.setVisibility(View.GONE);
				activity.relateList.setRefreshTime(AppUtils.getCurrentDateTime());
				// The old copy must be read before the save below overwrites it; in the reverse
				// order the updatetime check would always match.
				activity.newsBean = (NewsDetailBean) NewsDetailBean.getStaticCache(
						"/data/data/com.drarenix.weather/newDetail323.drarenix2"
						+ newsDetailBean.id);
				// An equal updatetime keeps the shown body, so only the header is redrawn, and the
				// locally tracked comment count survives the bean being replaced.
				if (activity.newsBean != null
						&& activity.newsBean.updatetime == newsDetailBean.updatetime) {
					newsDetailBean.localcommentcount = activity.newsBean.localcommentcount;
					activity.newsBean = newsDetailBean;
					activity.fillHeader(newsDetailBean);
					Logger.info("mNewsDetailBean", "setOutContentView");
				} else {
					activity.newsBean = newsDetailBean;
					activity.applyReadSettings();
					activity.showNews(newsDetailBean);
					Logger.info("mNewsDetailBean", "setView");
				}
				newsDetailBean.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"
						+ newsDetailBean.id);
				// Only the first image is requested, and that download reports back with code 11.
				if (newsDetailBean.getImages() != null) {
					new ImageDownloadThread(NewsDetailActivity3
							.getHandler(activity), newsDetailBean.getImages()[0], 11, true)
							.start();
				}
			} else {
				activity.contentView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
				BaseApp.showToast(newsDetailBean.resultInfo);
			}
			// The pull indicator stops and the progress dialog closes whatever the outcome.
			activity.relateList.stopRefresh();
			activity.progressDialog.dismiss();
			break;
		case 14:
			if (activity.relateAdapter != null) {
				activity.relateAdapter.notifyDataSetChanged();
			}
			break;

		case 22:
			BaseBean favoriteBean = (BaseBean) msg.obj;
			if (favoriteBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(favoriteBean.result);
				if (favoriteBean.code == 1001) {
					// Only the in-memory bean and its cache file change; this path is built from
					// newsId rather than from the bean's id.
					activity.newsBean.isfavorites = 1;
					activity.newsBean.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"
							+ activity.newsId);
				}
			}
			activity.progressDialog.dismiss();
			break;
		case 32:
			BaseBean discardFavoriteBean = (BaseBean) msg.obj;
			if (discardFavoriteBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(discardFavoriteBean.result);
				if (discardFavoriteBean.code == 1001) {
					activity.newsBean.isfavorites = 0;
					activity.newsBean.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"
							+ activity.newsId);
					// Only removing a favourite sets RESULT_OK; adding one leaves the result
					// untouched.
					activity.setResult(Activity.RESULT_OK);
				}
			}
			activity.progressDialog.dismiss();
			break;

		case 111:
			BaseBean responseBean = (BaseBean) msg.obj;
			if (responseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(responseBean.result);
				if (responseBean.code == 1001) {
					activity.showCommentView.setVisibility(View.VISIBLE);
					// localcommentcount rises only while it equals commentcount. Example: 5 and 5
					// become 6 and 6, but 3 and 5 become 3 and 6.
					if (activity.newsBean.localcommentcount == activity.newsBean.commentcount) {
						activity.newsBean.localcommentcount += 1;
					}
					activity.newsBean.commentcount += 1;
					activity.commentCountText.setVisibility(View.VISIBLE);
					activity.commentCountText
							.setText(activity.newsBean.commentcount + "");
					activity.newsBean.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"
							+ activity.newsId);
				}
				// The send dialog closes on any reply, accepted or not, but stays open when no
				// reply arrived.
				if (activity.sendDialog != null) {
					activity.sendDialog.dismiss();
				}
			}
			activity.progressDialog.dismiss();
			break;

		case 10:
			ShareBean mShareBean = (ShareBean) msg.obj;
			// Share data is saved only when present, and a missing bean gives no toast.
			if (mShareBean != null)
				mShareBean.save("/data/data/com.drarenix.weather/shareInfo.drarenix34");
			break;
		}
	}

}
