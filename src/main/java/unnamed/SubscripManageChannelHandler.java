/*
 * Handles the channel list and image download results for SubscripManageChannelActivity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.subscription.SubscripManageChannelActivity;

public class SubscripManageChannelHandler extends Handler {

	final SubscripManageChannelActivity activity;

	public SubscripManageChannelHandler(SubscripManageChannelActivity activity) {

		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 23:
			NewsChannelListBean bean = (NewsChannelListBean) msg.obj;
			if (bean != null) {
				if (bean.code == 1001) {
					NewsChannelListBean cache = (NewsChannelListBean) NewsChannelListBean
							.getStaticCache("/data/data/com.drarenix.weather/newsSubscriphannel2.drarenix4");
					// With a non-empty subscribed cache, only the not-subscribed adapter takes the
					// new list. Otherwise the whole fetched list is saved as the subscribed cache,
					// both adapters are set up, and the list is saved as the banner cache too.
					if (cache != null && !cache.list.isEmpty()) {
						activity.setupNotAdapter(bean);
					} else {
						bean.save("/data/data/com.drarenix.weather/newsSubscriphannel2.drarenix4");
						activity.initAdapters();

						bean.save("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
					}

					// Both downloads post message 13, which redraws whichever adapters exist.
					new ImageDownloadThread(activity.handler, bean.getImages2(),
							13).start();
					new ImageDownloadThread(activity.handler, bean.getImages(),
							13).start();
				} else {
					BaseApp.showToast(bean.resultInfo);
				}
			} else {
				bean = (NewsChannelListBean) NewsChannelListBean
						.getStaticCache("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
				BaseApp.showToast(R.string.net_exc);
			}
			activity.loadingDialog.dismiss();
			break;
		// Either adapter may still be null when a download finishes, hence the checks.
		case 13:

			if (activity.adapterNot != null) {
				activity.adapterNot.notifyDataSetChanged();
			}

			if (activity.adapterHad != null) {
				activity.adapterHad.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}
	}
}
