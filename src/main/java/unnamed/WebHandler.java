/*
 * Applies favourite results to a WebActivity. For messages 22 and 32 the BaseBean's result is
 * toasted, and on code 1001 the icon is set to the focused or plain favourite image. For 25, the
 * result "1" or "0" is applied as the current state. favView's tag mirrors the icon as 1 or 0, and
 * each of the three messages dismisses the loading dialog.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.web.WebActivity;

public class WebHandler extends Handler {
	final WebActivity activity;

	public WebHandler(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 22: {
			BaseBean resultObj = (BaseBean) msg.obj;
			if (resultObj == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(resultObj.result);
				if (resultObj.code == 1001) {
					activity.favImage.setImageResource(R.drawable.ic_tools_fav_focus);
					activity.favView.setTag(1);
				}
			}
			activity.loadingDialog.dismiss();
			break;
		}
		case 32: {
			BaseBean resultObj = (BaseBean) msg.obj;
			if (resultObj == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast(resultObj.result);
				if (resultObj.code == 1001) {
					activity.favImage.setImageResource(R.drawable.ic_tools_fav);
					activity.favView.setTag(0);
					// RESULT_OK is set only after a successful message 32, so the activity that
					// started this one receives it.
					activity.setResult(Activity.RESULT_OK);
				}
			}
			activity.loadingDialog.dismiss();
			break;
		}
		case 25: {
			BaseBean resultObj = (BaseBean) msg.obj;
			if (resultObj == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (resultObj.code == 1001) {
				// On success, result here holds a state flag rather than a message; any value
				// other than "0" or "1" leaves the icon unchanged.
				if (resultObj.result.equals("0")) {
					activity.favImage.setImageResource(R.drawable.ic_tools_fav);
					activity.favView.setTag(0);
				} else if (resultObj.result.equals("1")) {
					activity.favImage.setImageResource(R.drawable.ic_tools_fav_focus);
					activity.favView.setTag(1);
				}
			} else {
				BaseApp.showToast(resultObj.result);
			}
			activity.loadingDialog.dismiss();
			break;
		}
		}
	}
}
