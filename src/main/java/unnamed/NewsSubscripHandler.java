/*
 * Handles results posted to NewsSubscripPage: the channel-list download and the image downloads it
 * starts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsChannelListBean;

class NewsSubscripHandler extends Handler {

	final NewsSubscripPage page;
	
	NewsSubscripHandler(NewsSubscripPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 23:
			NewsChannelListBean bean = (NewsChannelListBean) msg.obj;
			// A parsed bean with code 1001 is bound, saved as the fallback cache, and its two
			// image sets are fetched; any other code shows the server's message.
			if (bean != null) {
				if (bean.code == 1001) {
					page.bindUnsubscribedChannels(bean);

					bean.save("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");

					new ImageDownloadThread(page.handler, bean.getImages2(),
							13).start();
					new ImageDownloadThread(page.handler, bean.getImages(),
							13).start();
				} else {
					BaseApp.showToast(bean.resultInfo);
				}
			} else {
				bean = (NewsChannelListBean) NewsChannelListBean
						.getStaticCache("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
				if (bean != null) {
					page.bindUnsubscribedChannels(bean);
				}
				BaseApp.showToast(R.string.net_exc);
			}
			page.loadingDialog.dismiss();
			break;
		// Image downloads report here, and redrawing lets the rows pick up newly cached bitmaps.
		case 13:
			if (page.unsubscribedList != null) {
				page.unsubscribedAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

}
