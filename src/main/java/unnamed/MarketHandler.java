/*
 * Handles replies for the market list screen. What 0 carries the list. On code 1001 with a
 * positive count, the list is shown and its item images are downloaded, with completion posted to
 * the activity's handler2. Any other code hides the list and shows a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.MarketListBean;
import com.drarenix.weather.market.MarketActivity;

public class MarketHandler extends Handler {

	final MarketActivity activity;

	public MarketHandler(final MarketActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			final MarketListBean bean = (MarketListBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (bean.code == 1001) {
					activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
						if(bean.count>0){
							activity.showMarketList(bean);
							final ImageDownloadThread thread2 = new ImageDownloadThread(activity.handler2, bean.getImages(), 10);
							thread2.start();
						}
				} else {
					activity.listView.setVisibility(View.GONE);
					BaseApp.showToast(bean.resultInfo);
				}
			}
			// Refresh and load-more are ended and the progress dialog is closed whatever the
			// outcome, including a null bean.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.progressDialog2.dismiss();
			break;
		}
		case 10: {
			// Redraws the rows so they read the cache again; the adapter may not exist yet.
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		}
		default: {
			break;
		}
		}
	}

}
