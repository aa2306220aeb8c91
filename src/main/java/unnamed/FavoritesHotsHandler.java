/*
 * Applies the hot page's network results on the handler's thread. Code 23 is the list load that
 * loadFavorites passes along with this handler, and code 42 is the cancel passed by
 * cancelFavorite.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.FavoritesHotsBean;

class FavoritesHotsHandler extends Handler {
	
	final FavoritesHotsPageView page;

	FavoritesHotsHandler(FavoritesHotsPageView page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 23: {
			FavoritesHotsBean bean = (FavoritesHotsBean) msg.obj;
			if(bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if(bean.code != 1001) {
				BaseApp.showToast(bean.resultInfo);
			} else if(bean.count == 0){
				page.showRefresh(true);
			} else {
				page.showRefresh(false);
				// Page 1 builds a fresh adapter and later pages append. page only advances after a
				// successful non-empty load, so a failure leaves it on the same page.
				if(page.page == 1) {
					page.bindAdapter(bean);
					page.listView.stopRefresh();
				} else {
					page.adapter.appendData(bean);
					page.listView.stopLoadMore();
				}
				page.updateLoadMore(bean.count);
				page.page++;
			}
			
			// Both list indicators and the loading dialog are stopped on every outcome, errors
			// included.
			page.listView.stopLoadMore();
			page.listView.stopRefresh();
			page.loadingDialog.dismiss();
			break;
		}
		case 42: {
			BaseBean bean = (BaseBean)msg.obj;
			if(bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(bean.result);
				if(bean.code == 1001) {
					page.resetPage();
					page.loadFavorites();
				}
				
			}
			page.loadingDialog.dismiss();
			break;
		} 
		}
		
	}
}
