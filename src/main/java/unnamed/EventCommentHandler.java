/*
 * Applies the results of EventCommentPage's background requests on the main thread, chosen by
 * msg.what. Code 10 carries the event detail: on success it is shown, comment page 1 is requested,
 * and a prize image download starts that reports back as code 12. Code 0 carries a comment page,
 * which replaces or extends the list and decides whether load-more stays on. A server code of 1001
 * marks success, and a null bean means the request failed.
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

class EventCommentHandler extends Handler {
	final EventCommentPage owner;
	EventCommentHandler(EventCommentPage eventCommentPage)
	{
		super();
		owner=eventCommentPage;
	}
	

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10: {
				MarketInfoBean bean = (MarketInfoBean) msg.obj;
				if (bean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else {
					if (bean.code == 1001) {
						owner.market = bean;
						owner.showMarketInfo(owner.market);
						owner.requestComments();
						// The thread posts code 12 to the page's own handler, so the result comes
						// back into this method.
						ImageDownloadThread imageThread = new ImageDownloadThread(owner.handler, owner.market.imgurl, 12);
						imageThread.start();
						// On success this break skips the dismiss below; the comment request just
						// made shows the dialog again, and the code 0 branch closes it.
						break;
					} else {
						BaseApp.showToast(bean.resultInfo);
					}
				}
				owner.loadingDialog.dismiss();
				break;
			}
			case 12: { // 下载奖品图
				// Looks the prize image up in ImageCache by its URL; on a miss the loading
				// placeholder is shown instead.
				Bitmap bm = ImageCache.getInstance().getBitmap(owner.market.imgurl);
				if (bm != null) {
					owner.prizeImage.setImageBitmap(bm);
				} else {
					owner.prizeImage.setImageResource(R.drawable.loading_img);
				}
				break;
			}

			case 0: {
				MyCommentBean bean = (MyCommentBean) msg.obj;
				if (bean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else {
					if (bean.code == 1001) {
						if (bean.count == 0) {
							owner.prizeTitleView.setVisibility(View.GONE);
							owner.listView.setAdapter(null);
						} else {
							owner.prizeTitleView.setVisibility(View.VISIBLE);
							owner.listView.setRefreshTime(AppUtils.getCurrentDateTime());
							if (owner.page == 1) {
								owner.showComments(bean);
								owner.page = 1;
							} else {
								owner.adapter.appendComments(bean);
							}
							// count is the server's total: with count 25 and 20 rows loaded,
							// load-more stays on; at 25 rows it is turned off.
							if (bean.count <= owner. adapter.getCount()) {
								owner.listView.setPullLoadEnable(false);
							} else {
								owner.listView.setPullLoadEnable(true);
							}
						}
					} else {
						owner.prizeTitleView.setVisibility(View.GONE);
						owner.listView.setAdapter(null);
						BaseApp.showToast(bean.resultInfo);
					}

				}
				// A failed page is asked for again on the next load-more.
				if ((bean == null || bean.code != 1001) && owner.page > 1) {
					owner.page--;
				}
				// Both indicators and the dialog are closed on every outcome of this branch, so a
				// failed request does not leave them showing.
				owner.listView.stopRefresh();
				owner.listView.stopLoadMore();
				owner.loadingDialog.dismiss();
				break;
			}
			}
		}
}
