/*
 * Applies the news page's network results on the handler's thread. Code 23 carries a list page
 * from loadFavorites, and code 42 carries the outcome of cancelFavorite. onLoadMore raises page
 * before each request, so this handler winds it back when that load fails.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.FavoritesNewsBean;

class FavoritesNewsHandler extends Handler {
	
	final FavoritesNewsPageView page;

	FavoritesNewsHandler(FavoritesNewsPageView page) {
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 23: {
			FavoritesNewsBean bean = (FavoritesNewsBean) msg.obj;
			if(bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if(bean.code != 1001) {
				BaseApp.showToast(bean.resultInfo);
			} else if(bean.count == 0){
				page.showRefresh(true);
			} else {
				page.showRefresh(false);
				if(page.page == 1) {
					page.bindAdapter(bean);
					page.listView.stopRefresh();
				} else {
					page.adapter.appendData(bean, "newsfav", page.page);
					page.listView.stopLoadMore();
				}
				page.updateLoadMore(bean.count);
			}
			
			// A failed page is asked for again on the next load-more.
			if ((bean == null || bean.code != 1001) && page.page > 1) {
				page.page--;
			}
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
				// A successful cancel reloads the list from page 1, so the removed item
				// disappears.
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
