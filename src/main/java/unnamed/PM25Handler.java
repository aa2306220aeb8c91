/*
 * Handles message 13, which carries a PM25Bean. With code 1001 the activity shows the bean and
 * then it is saved to a file; another code toasts its resultInfo, and null toasts a network error.
 * Whatever the outcome, the loading dialog is dismissed afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PM25Bean;
import com.drarenix.weather.weather.PM25Activity;

public class PM25Handler extends Handler {
	final PM25Activity activity;

	public PM25Handler(PM25Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 13: {
			// 请求数据返回结果
			PM25Bean resultObj = (PM25Bean) msg.obj;
			if (resultObj == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (resultObj.code != 1001) {
					BaseApp.showToast(resultObj.resultInfo);
				} else {
					activity.showData(resultObj); // 显示数据
					resultObj.save("/data/data/com.drarenix.weather/pm25.drarenix2");
				}
			}
			activity.loadingDialog.dismiss(); // 隐藏加载栏
			break;
		}
		}
	}
}
