/*
 * Applies server replies for the favourite button on WebActivity3: code 22 adds a favourite, 32
 * removes one, and 25 syncs the current state. Each expects a BaseBean in msg.obj, treats null as
 * a network failure and bean code 1001 as success, and always dismisses the activity's dialog
 * afterwards. The view tag holds 1 for favourited and 0 for not, matching the icon.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.web.WebActivity3;

public class WebActivity3Handler extends Handler {
	
	final WebActivity3 activity;

	public WebActivity3Handler(WebActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 22:
				BaseBean bean22 = (BaseBean) msg.obj;
				if (bean22 == null) {
					BaseApp.showToast(R.string.net_exc);
				} else {
					BaseApp.showToast(bean22.result);
					if (bean22.code == 1001) {// 已成功收藏
						activity.favImg.setImageResource(R.drawable.ic_tools_fav_focus);
						activity.favView.setTag(1);
					}
				}
				activity.dialog.dismiss();
				break;
	
			case 32:// 同步删除收藏
				BaseBean bean32 = (BaseBean) msg.obj;
				if (bean32 == null) {
					BaseApp.showToast(R.string.net_exc);
				} else {
					BaseApp.showToast(bean32.result);
					if (bean32.code == 1001) {// 已成功删除收藏
						activity.favImg.setImageResource(R.drawable.ic_tools_fav);
						activity.favView.setTag(0);
						// RESULT_OK tells the launching activity that a favourite was removed.
						activity.setResult(Activity.RESULT_OK);
					}
				}
				activity.dialog.dismiss();
				break;
			case 25:// 同步收藏状态
				BaseBean bean25 = (BaseBean) msg.obj;
				if (bean25 == null) {
					BaseApp.showToast(R.string.net_exc);
				} else {
					if (bean25.code == 1001) {
						// Under 1001 the result field carries the state, "0" or "1"; any other
						// value leaves the icon and tag unchanged and shows no toast.
						if (bean25.result.equals("0")) {
							activity.favImg.setImageResource(R.drawable.ic_tools_fav);// 未收藏
							activity.favView.setTag(0);
						} else if (bean25.result.equals("1")) {
							activity.favImg.setImageResource(R.drawable.ic_tools_fav_focus);// 已收藏
							activity.favView.setTag(1);
						}
					} else {
						// On a non-1001 reply the result text is shown as the message.
						BaseApp.showToast(bean25.result);
					}
				}
				activity.dialog.dismiss();
				break;
			default:
				break;
		}
	}

}
