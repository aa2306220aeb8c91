package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.LoadingActivity;
import com.drarenix.weather.bean.LoadingImgBean;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.bean.UpdateInfo;

/**
 * The splash's replies: update info (22, kept for the settings screen and the update screen),
 * splash image (27, its picture 21), share text (57), channels (43, and 23 for the one retry); once
 * the channels are in (or the retry is answered) the splash moves on.
 */
public class LoadingHandler extends Handler {
	final LoadingActivity activity;

	public LoadingHandler(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 21: {
			LoadingImgBean cache = (LoadingImgBean) LoadingImgBean.getStaticCache(LoadingImgBean.FILE_CACHE_LOADING_IMG);
			Bitmap bitmap = cache == null ? null : ImageCache.getInstance().getBitmap(cache.imgurl);
			if (bitmap != null) {
				activity.loadingImageView.setImageBitmap(bitmap);
			}
			break;
		}
		case 27: {
			LoadingImgBean bean = (LoadingImgBean) msg.obj;
			if (bean != null && bean.code == 1001) {
				bean.save(LoadingImgBean.FILE_CACHE_LOADING_IMG);
				LoadingActivity.setLoadingImgBean(activity, bean);
				// fetched now, shown by this or the next start while it is valid
				if (System.currentTimeMillis() / 1000 < bean.effecttime) {
					new ImageDownloadThread(this, bean.imgurl, 21).start();
				}
			}
			break;
		}
		case 22:
			if (msg.obj != null) {
				((UpdateInfo) msg.obj).save(UpdateInfo.FILE_CACHE_UPDATEINFO);
			}
			break;
		case 57: {
			ShareBean bean = (ShareBean) msg.obj;
			if (bean != null && bean.code == 1001) {
				bean.save(ShareBean.FILE_CACHE_SHARE);
			}
			break;
		}
		case 43:
		case 23: {
			NewsChannelListBean bean = (NewsChannelListBean) msg.obj;
			if (bean != null && bean.code == 1001) {
				bean.save("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
			} else if (msg.what == 43) {
				activity.requestNewsChannelsAgain();
				break;
			}
			activity.scheduleJump();
			break;
		}
		}
	}
}
