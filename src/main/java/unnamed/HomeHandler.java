/*
 * Runs on the Looper of the thread that built it and turns each reply into screen and cache
 * updates. A reply that is non-null with code 1001 is saved and shown; any other reply ends in a
 * network-error toast, except 33, which stays silent. Picture downloads are started with this
 * handler as the target, so their completion returns here. Cases 11, 13, 23, 71 and 72 dismiss the
 * progress dialog first, so it also closes on failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.CityAreaBean;
import com.drarenix.weather.bean.HomeBannerBean;
import com.drarenix.weather.bean.HomeWeatherBean;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.home.HomeActivity;

/**
 * The home tab's replies: banners (11), weather (13), tiles (23), unread messages (33), city areas
 * for the picker (71) or for the first location (72); pictures downloaded (15 banners and tiles,
 * 52 the avatar).
 */
public class HomeHandler extends Handler {
	final HomeActivity activity;

	public HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11: {
			activity.progressDialog.dismiss();
			HomeBannerBean bean = (HomeBannerBean) msg.obj;
			// Code 1001 is the only value taken as success in every case here.
			if (bean != null && bean.code == 1001) {
				bean.save(HomeBannerBean.FILE_CATCH_HOME_BANNER);
				activity.showBanner(bean);
				if (bean.getImages() != null) {
					// When the pictures arrive they come back as 15, which redraws the adapters.
					new ImageDownloadThread(this, bean.getImages(), 15).start();
				}
			} else {
				BaseApp.showToast(R.string.net_exc);
			}
			break;
		}
		case 13: {
			activity.progressDialog.dismiss();
			HomeWeatherBean bean = (HomeWeatherBean) msg.obj;
			if (bean != null && bean.code == 1001) {
				// This bean is saved under a fixed path instead of a bean constant.
				bean.save("/data/data/com.drarenix.weather/wxxmweather.drarenix2");
				activity.showWeather(bean);
			} else {
				BaseApp.showToast(R.string.net_exc);
			}
			break;
		}
		case 15:
			// Either adapter may not exist yet, because 15 serves both banners and tiles.
			if (activity.gridAdapter != null) {
				activity.gridAdapter.notifyDataSetChanged();
			}
			if (activity.bannerAdapter != null) {
				activity.bannerAdapter.notifyDataSetChanged();
			}
			break;
		case 23: {
			activity.progressDialog.dismiss();
			SunscripAppChildListBean bean = (SunscripAppChildListBean) msg.obj;
			if (bean != null && bean.code == 1001) {
				bean.save(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST);
				HomeActivity.reloadSubscriptions(activity);
			} else {
				BaseApp.showToast(R.string.net_exc);
			}
			break;
		}
		case 33: {
			SimpleNewsBean bean = (SimpleNewsBean) msg.obj;
			if (bean != null && bean.code == 1001) {
				activity.msgCountText.setText(String.valueOf(bean.unreadcount));
				// The text is always set, but a count of zero hides the badge.
				activity.msgCountText.setVisibility(bean.unreadcount > 0 ? View.VISIBLE : View.GONE);
			}
			break;
		}
		case 52:
			activity.updateAvatar();
			break;
		case 71:
		case 72: {
			activity.progressDialog.dismiss();
			CityAreaBean bean = (CityAreaBean) msg.obj;
			if (bean != null && bean.code == 1001) {
				activity.cityArea = bean;
				// 71 opens the picker. 72 starts location, and its listener then picks the area
				// whose name matches the located district.
				if (msg.what == 71) {
					activity.showCityDialog();
				} else {
					HomeActivity.startLocation(activity);
				}
			} else {
				BaseApp.showToast(R.string.net_exc);
			}
			break;
		}
		}
	}
}
