/*
 * Applies hot comment results to HotCommentPage on the main thread. Code 0 carries a
 * MyCommentBean; with server code 1001 it replaces the list on page 1 or is appended on later
 * pages. Load-more is switched off once the adapter holds at least the server's count of comments.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.MyCommentBean;

class HotCommentHandler extends Handler {
	final HotCommentPage owner;
	HotCommentHandler(HotCommentPage owner2)
	{
		super();owner=owner2;
	}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0: {
				MyCommentBean bean = (MyCommentBean) msg.obj;
				if (bean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else {
					if (bean.code == 1001) {
						owner.listView.setRefreshTime(AppUtils.getCurrentDateTime());
						if (owner.page == 1) {
							owner.showComments(bean);
							owner.page = 1;
						} else {
							owner.adapter.addComments(bean);
						}
						// For example, count 15 after two pages of 10 leaves 20 rows, so load-more
						// is turned off.
						if (bean.count <= owner.adapter.getCount()) {
							owner.listView.setPullLoadEnable(false);
						} else {
							owner. listView.setPullLoadEnable(true);
						}
					} else {
						BaseApp.showToast(bean.resultInfo);
					}

				}
				// A failed page is asked for again on the next load-more.
				if ((bean == null || bean.code != 1001) && owner.page > 1) {
					owner.page--;
				}
				// The refresh and load-more indicators and the dialog are closed whatever the
				// outcome.
				owner.listView.stopRefresh();
				owner.listView.stopLoadMore();
				owner.loadingDialog.dismiss();
				break;
			}
			}
		}
}
