/*
 * Runs FavoritesAppPageView's network replies. Message 23 is a page of favorites: the first page
 * replaces the adapter, later pages append, and then page advances and pull-to-load is updated.
 * Message 32 is a delete reply, and success reloads from page 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.FavoritesAppBean;

class FavoritesHandler extends Handler {
	final FavoritesAppPageView page;

	FavoritesHandler(FavoritesAppPageView view) {
		page = view;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 23:
			FavoritesAppBean data = (FavoritesAppBean) message.obj;
			if (data == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (data.code == 1001) {
				// 成功
				if (data.count == 0) {
					// A count of 0 shows the refresh view and leaves the paging fields unchanged.
					page.showRefresh(true);
				} else {
					page.showRefresh(false);
					if (page.pageState == 0) {
						// 加载第一页
						page.updateAdapter(data);

						page.listView.stopRefresh();
						// Storing the requested page marks the list as loaded, so later replies
						// append.
						page.pageState = page.page;

					} else {
						// For example, after a first load sets pageState to 1, the reply for page
						// 2 is appended.
						if (page.pageState > 0 && page.page > 1) {
							page.adapter.appendData(data);
							page.listView.stopLoadMore();
						}
					}
					page.page++;
					page.updateLoadMore(data.count);
				}
			} else {
				// 失败
				BaseApp.showToast(data.resultInfo);
				page.showRefresh(true);
			}
			// Both list indicators and the loading dialog are stopped for every message 23 reply,
			// including a null one.
			page.listView.stopLoadMore();
			page.listView.stopRefresh();
			page.loadingDialog.dismiss();
			break;
		case 32:
			BaseBean bean = (BaseBean) message.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(bean.result);
				if (bean.code == 1001) {
					// 删除成功刷新页面
					page.resetPaging();
					page.loadFavorites();
				}
			}
			page.loadingDialog.dismiss();
			break;
		}
	}
}
