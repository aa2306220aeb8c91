/*
 * Applies network results for the street and community columns of the area picker on the UI
 * thread. Message 1400 carries street data and message 1500 carries community data; a null payload
 * shows a network-error toast. Each result builds a PropertyChooseAdapter from the returned names
 * and the activity's remembered selectedPos. While needReload is set, the handler restores the
 * scroll position and requests the next level. needReload is cleared once the community data has
 * arrived.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyChooseStreetBean;
import com.drarenix.weather.property.PropertyChooseActivity;

public class PropertyChooseHandler extends Handler {

	final PropertyChooseActivity activity;

	public PropertyChooseHandler(PropertyChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1400:
			// 街道菜单
			activity.streetData = (PropertyChooseStreetBean) msg.obj;
			if (activity.streetData == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				activity.streetBar.setVisibility(View.GONE);
				activity.streetAdapter = new PropertyChooseAdapter(activity,
						activity.streetData.names, 1, activity.selectedPos[1]);
				activity.streetList.setAdapter(activity.streetAdapter);
				
				// When a prior choice is being restored, a saved community index above -1 reopens
				// the community column, shows its progress bar and requests that level. The street
				// code index is selectedPos[1] - 1 because row 0 is the "all" entry.
				if (activity.needReload) {
					activity.streetList.setSelection(activity.selectedPos[1]);
					if (activity.selectedPos[2] > -1) {
						activity.communityLayout.setVisibility(View.VISIBLE);
						activity.communityBar.setVisibility(View.VISIBLE);
						activity.loadStreets(
								activity.streetData.codes[activity.selectedPos[1] - 1],
								30);
					}
				}
			}
			break;
		case 1500:
			// 小区菜单
			activity.communityBar.setVisibility(View.GONE);
			activity.communityData = (PropertyChooseStreetBean) msg.obj;
			if (activity.communityData == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				activity.communityAdapter = new PropertyChooseAdapter(
						activity, activity.communityData.names, 2,
						activity.selectedPos[2]);
				activity.communityList.setAdapter(activity.communityAdapter);
				if (activity.needReload) {
					activity.communityList
							.setSelection(activity.selectedPos[2]);
					activity.needReload = false;
				}
			}
			break;

		default:
			break;
		}
	}
}
