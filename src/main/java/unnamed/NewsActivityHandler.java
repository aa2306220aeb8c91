/*
 * Main-thread handler for the news list screen that applies results posted by background work
 * under codes 54, 58, 60 and 23. Code 54 delivers a page of news. On failure the first page falls
 * back to the file cached for the current article id. On success the page is shown or appended,
 * pull-to-load is switched by comparing loaded items with the reported total, and an image
 * download is started that reports back with code 58. Codes 58 and 60 redraw the list and banner
 * adapters, and code 23 saves a channel list and downloads its images.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.news.NewsActivity2;

public class NewsActivityHandler extends Handler {

	final NewsActivity2 activity;

	public NewsActivityHandler(NewsActivity2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 54: {
			SimpleNewsBean newsBean = (SimpleNewsBean) msg.obj;
			if (newsBean == null) {
				BaseApp.showToast(R.string.net_exc);
				// The cache fallback applies only when no page has been loaded yet (pageIndex 0);
				// a failed later page leaves the list as it was.
				if (activity.pageIndex == 0) {
					SimpleNewsBean data = (SimpleNewsBean) SimpleNewsBean
							.getCache("/data/data/com.drarenix.weather/allnews.drarenix13"
									+ activity.articleId);
					if (data == null) {
						activity.listView.setVisibility(View.GONE);
						activity.refreshView.setVisibility(View.VISIBLE);
					} else {
						// Both counters are set to the cached page, so they agree with the data
						// now shown.
						activity.pageIndex = data.pageIndex;
						activity.requestPage = activity.pageIndex;
						activity.showNews(data);
					}
				}
			} else {
				// The requested page becomes current only once a response arrives, so a failed
				// request leaves pageIndex unchanged.
				activity.pageIndex = activity.requestPage;
				// Page 1, or no adapter yet, rebuilds the list and writes the result to the cache
				// file; any other page is handed to the existing adapter.
				if (activity.pageIndex == 1 || activity.listAdapter == null) {
					activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
					activity.loadingDialog.dismiss();
					activity.showNews(newsBean);
					newsBean.save("/data/data/com.drarenix.weather/allnews.drarenix13"
							+ activity.articleId);
				} else {
					activity.listAdapter.saveAllNews(newsBean, activity.articleId, activity.pageIndex);
				}
				// Example: 40 items loaded with count 40 turns pull-to-load off, while 20 of 40
				// keeps it on.
				if (activity.listAdapter.getCount() >= newsBean.count) {
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
				activity.bannerImageTask = new ImageDownloadThread(NewsActivity2.getHandler(activity),
						newsBean.getImages(),
								58);
				activity.bannerImageTask.start();
			}
			// Both the refresh and load-more indicators stop after every code 54 message, whether
			// it succeeded or failed.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		}
		case 58:
			if (activity.listAdapter != null) {
				activity.listAdapter.notifyDataSetChanged();
			}
			activity.loadingDialog.dismiss();
			break;
		case 60:
			if (activity.bannerAdapter != null) {
				activity.bannerAdapter.notifyDataSetChanged();
			}
			activity.loadingDialog.dismiss();
			break;
		case 23:
			NewsChannelListBean channelListBean = (NewsChannelListBean) msg.obj;
			if (channelListBean != null) {
				channelListBean.save("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
				new ImageDownloadThread(NewsActivity2.getHandler(activity),
						channelListBean.getImages(), 13).start();
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
				BaseApp.showToast(R.string.net_exc);
			}
			activity.loadingDialog.dismiss();
			break;
		}
	}

}
