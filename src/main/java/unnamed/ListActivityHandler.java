/*
 * Receives results of background work for the daily list screen and updates its views on the UI
 * thread. Message 0 delivers a page of news, 555 a comment count, and 56 opens the selected item's
 * picture. Message 13 is the reply from the image downloads that message 0 starts. The handler
 * works directly on the activity's list, adapter, retry view and loading dialog.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.CommentCountBean;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.daily.DailyListActivity;
import com.drarenix.weather.widget.PhotoUrlBrowseActivity;

public class ListActivityHandler extends Handler {
	public ListActivityHandler(final DailyListActivity activity2) {
		activity = activity2;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SimpleNewsBean newsBean;
		switch (msg.what) { /* 判断消息来源 */
		case 555:
		    CommentCountBean commentCountBean = (CommentCountBean)msg.obj;
		    if (commentCountBean == null) {
		            BaseApp.showToast(R.string.net_exc);
		            break;
		    }
		    if (commentCountBean.code == 1001) {
		        CommentCountBean temp = (CommentCountBean)CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2one12");
		        // The badge shows only for a positive count that differs from the cached one. With
		        // 5 cached, a new count of 7 shows "7", while a new count of 5 leaves the badge as
		        // it was. The reply is cached afterward either way, so the next compare uses it.
		        if ( commentCountBean.comments > 0 && (temp == null || commentCountBean.comments != temp.comments)) {
	                    activity.commentCountText.setVisibility(View.VISIBLE);
	                    activity.commentCountText.setText(commentCountBean.comments + "");
	                    activity.commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
		        }
		        commentCountBean.save("/data/data/com.drarenix.weather/commentscount.drarenix2one12");
		     }
		    break;
		// Message 13 is the id handed to ImageDownloadThread below. It redraws the rows so that
		// checked images can appear.
		case 13:
			if (activity.newsAdapter != null)
				activity.newsAdapter.notifyDataSetChanged();
			activity.loadingDialog.dismiss();
			break;
		case 56:
	             activity.loadingDialog.dismiss();
	             // Opens the picture of the item in selectedNew, which must be set before this
	             // message is sent.
	             Intent intent = new Intent(activity, PhotoUrlBrowseActivity.class);
	             intent.putExtra("path", activity.selectedNew.image);
	     activity.startActivity(intent);
	     break;
		case 0:
			newsBean = (SimpleNewsBean) msg.obj;
			// A null page hides the list and shows the retry view. A reply with a code other than
			// 1001 shows the list again but adds no rows.
			if (newsBean == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.newsList.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else {
				if (newsBean.code != 1001) {
                                    activity.newsList.setVisibility(View.VISIBLE);
                                    activity.refreshView.setVisibility(View.GONE);
				} else {
					activity.newsList.setVisibility(View.VISIBLE);
					activity.refreshView.setVisibility(View.GONE);
					// Page 1, or no adapter yet, replaces the list contents and stamps the refresh
					// time; later pages are appended to the adapter.
					if (activity.page == 1 || activity.newsAdapter == null) {
						activity.newsList.setRefreshTime(AppUtils
								.getCurrentDateTime());
						activity.loadingDialog.dismiss();
						activity.showNews(newsBean);
					} else {
						activity.newsAdapter.appendNews(newsBean);
					}
					// Compare the sum and count. If the count is less than the
					// sum, you can load more records.
					if (activity.newsAdapter.getCount() >= newsBean.count) {
						// With a total count of 30, 20 loaded rows keep pull-to-load on and 30
						// turn it off.
						activity.newsList.setPullLoadEnable(false);
					} else {
						activity.newsList.setPullLoadEnable(true);
					}
					// Starts the thumbnail download for this page's images; its message 13 makes
					// the adapter redraw so newly cached thumbnails appear.
					ImageDownloadThread checkThread = new ImageDownloadThread(
							DailyListActivity
									.getHandler(activity),
							newsBean.getImages(), 13);
					checkThread.start();
				}
			}
			// Every outcome of message 0 ends both the refresh and load-more indicators, so the
			// list never stays in a loading state.
			activity.newsList.stopRefresh();
			activity.newsList.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		}
	}

	final DailyListActivity activity;
}
