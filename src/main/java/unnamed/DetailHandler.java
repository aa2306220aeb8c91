/*
 * Applies messages to a ParkingDetailActivity by reading and writing its fields directly. Message
 * 13 stores the fetched ParkingDetailBean, then shows either a toast or the detail in both the
 * activity and its detail fragment. Message 291 advances the progress bar by one step per timer
 * tick.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingDetailBean;
import com.drarenix.weather.parking.ParkingDetailActivity;

public class DetailHandler extends Handler {
	final ParkingDetailActivity activity;
	
	public DetailHandler(ParkingDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 13:
				activity.detailBean = (ParkingDetailBean) msg.obj;
				if (activity.detailBean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else if (activity.detailBean.code != 1001) {
					BaseApp.showToast(activity.detailBean.resultInfo);
				} else {
					activity.showDetail(activity.detailBean);
					ParkingDetailActivity.getDetailFragment(activity).showDetail(activity.detailBean);
				}
				// The progress indicator is hidden on every outcome of message 13, including a
				// null bean.
				activity.hideProgress();
				break;
			case 291:
				// With lastCount 10 and scrollY 35, the ticks give 10, 20, 30 and 40, and the
				// timer is cancelled on the fourth.
				activity.lastTotal += activity.lastCount;
				ParkingDetailActivity.getProgressBar(activity).setProgress(activity.lastTotal);
				if(activity.lastTotal>=activity.scrollY){
					activity.timer.cancel();
				}
				break;
			default:
				break;
		}
	}
}
