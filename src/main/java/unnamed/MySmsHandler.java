/*
 * For message 0: a null bean shows a network error toast, and code 1001 passes the bean to the
 * activity to display. Any other code shows the bean's result text. The loading dialog is
 * dismissed in every case.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.MySmsGroupBean;
import com.drarenix.weather.user.MySmsActivity;

public class MySmsHandler extends Handler {
	final MySmsActivity activity;
	
	public MySmsHandler(MySmsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			MySmsGroupBean bean = (MySmsGroupBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (bean.code == 1001) {
					activity.showGroups(bean);
				} else {
					BaseApp.showToast(bean.resultInfo);
				}
			}
			
			activity.loadingDialog.dismiss();
			break;
		}
	}
}
