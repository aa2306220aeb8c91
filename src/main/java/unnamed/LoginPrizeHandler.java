/*
 * Handles replies for the prize-info screen on the activity's thread. What 0 carries the info
 * bean. On code 1001 the info is shown and its image download starts, and completion comes back as
 * what 10; any other code shows a toast instead. What 10 reads the image from the shared cache, or
 * shows a placeholder if it is absent.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.MarketInfoBean;
import com.drarenix.weather.market.LoginPrizeActivity;

public class LoginPrizeHandler extends Handler {

	final LoginPrizeActivity activity;

	public LoginPrizeHandler(final LoginPrizeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			final MarketInfoBean bean = (MarketInfoBean) msg.obj;
			if (bean != null) {
				if (bean.code == 1001) {
					activity.info = bean;
					activity.showPrizeInfo(activity.info);
					final ImageDownloadThread thread = new ImageDownloadThread(
							activity.handler, activity.info.imgurl,
							10);
					thread.start();
				} else {
					BaseApp.showToast(bean.resultInfo);
				}
			} else {
				BaseApp.showToast(R.string.net_exc);
			}
			// Dismissed for every what 0 outcome, whether the reply succeeded, failed or was null.
			activity.progressDialog.dismiss();
			break;
		}
		case 10: {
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
