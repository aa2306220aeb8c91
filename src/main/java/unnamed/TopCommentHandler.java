/*
 * Handles replies for the prize-comments screen. What 10 carries the prize info: on success it is
 * shown, comment loading begins, and the image download reports back as what 12, which fills the
 * image from the cache. What 0 carries a page of comments. That page replaces or extends the list,
 * and load-more is turned on or off by comparing the server count with the rows held.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.MarketInfoBean;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.market.TopCommentActivity;

public class TopCommentHandler extends Handler {

	final TopCommentActivity activity;

	public TopCommentHandler(final TopCommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			final MyCommentBean bean = (MyCommentBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (bean.code == 1001) {
					// A count of 0 clears the list and hides the header.
					if (bean.count == 0) {
						activity.headerPrizeTitle.setVisibility(View.GONE);
						activity.listView.setAdapter(null);
						//没有评论
					} else {
						activity.headerPrizeTitle.setVisibility(View.VISIBLE);
						// startIndex records the page just received, and pageNumber advances by
						// one (e.g. 1 becomes 2 after the first page). When startIndex is 1 the
						// list is rebuilt; later pages are appended.
						activity.startIndex = activity.pageNumber;
						++activity.pageNumber;
						activity.listView.setRefreshTime(AppUtils
								.getCurrentDateTime());
						if (activity.startIndex == 1) {
							activity.showComments(bean);
							activity.startIndex = 1;
						} else {
							activity.adapter.appendComments(bean);
						}
						// Load-more stays on only while the server count exceeds the rows held;
						// e.g. a count of 25 with 20 rows keeps it on.
						if(bean.count <= activity.adapter.getCount())
						{
							activity.listView.setPullLoadEnable(false);
						} else {
							activity.listView.setPullLoadEnable(true);
						}
					}
				} else {
					activity.headerPrizeTitle.setVisibility(View.GONE);
					activity.listView.setAdapter(null);
					BaseApp.showToast(bean.resultInfo);
				}
			}
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.progressDialog.dismiss();
			break;
		}
		case 10: {
			final MarketInfoBean bean = (MarketInfoBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (bean.code == 1001) {
					activity.info = bean;
					activity.showPrizeInfo(activity.info);
					activity.loadComments();
					final ImageDownloadThread thread = new ImageDownloadThread(
							activity.handler, activity.info.imgurl,
							12);
					thread.start();
					// Breaking here skips the dismiss below, so on success the progress dialog
					// stays open; only the failure paths close it in this case.
					break;
				} else {
					BaseApp.showToast(bean.resultInfo);
				}
			}
			activity.progressDialog.dismiss();
			break;
		}
		case 12: {
			final Bitmap b = ImageCache.getInstance().getBitmap(
					activity.info.imgurl);
			if (b != null) {
				activity.prizeImage.setImageBitmap(b);
			} else {
				activity.prizeImage.setImageResource(R.drawable.loading_img);
			}
			break;
		}
		default: {
			break;
		}
		}
	}

}
