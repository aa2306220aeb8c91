/*
 * Receives the app group list for SubscripManageAppActivity. When the code is 1001, it keeps only
 * what getUnSubscrip returns and builds the expandable adapter. A null result or any other code
 * shows a toast instead, and the loading dialog closes in every case.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.subscription.SubscripManageAppActivity;

public class SubscripManageAppHandler extends Handler {

	final SubscripManageAppActivity activity;

	public SubscripManageAppHandler(SubscripManageAppActivity activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 23:
			SunscripAppGroupListBean groupListBean = (SunscripAppGroupListBean) msg.obj;
			if (groupListBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (groupListBean.code == 1001) {

				activity.groupBean = groupListBean.getUnSubscrip();
				activity.initExpandAdapter();
			} else {
				BaseApp.showToast(groupListBean.resultInfo);
			}
			activity.loadingDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
