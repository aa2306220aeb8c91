/*
 * A good channel reply (non-null, code 1001) is saved under a fixed path and shown. Its images are
 * then fetched with this handler as the target, so their arrival comes back as 13 and redraws the
 * channel adapter. Any other reply shows the network-error toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.home.SlidingMenuActivity;

/** The channel list (channel.json, what 23): cached, then shown in the menu. */
public class SlidingMenuHandler extends Handler {
	final SlidingMenuActivity activity;

	public SlidingMenuHandler(SlidingMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 23:
			// The dialog is dismissed before the check, so it also closes on failure.
			activity.loadingDialog.dismiss();
			NewsChannelListBean bean = (NewsChannelListBean) msg.obj;
			if (bean != null && bean.code == 1001) {
				bean.save("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
				activity.loadChannels(bean);
				if (bean.getImages() != null) {
					new ImageDownloadThread(this, bean.getImages(), 13).start();
				}
			} else {
				BaseApp.showToast(R.string.net_exc);
			}
			break;
		case 13:
			// The adapter may still be null when pictures arrive.
			if (activity.channelAdapter != null) {
				activity.channelAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
