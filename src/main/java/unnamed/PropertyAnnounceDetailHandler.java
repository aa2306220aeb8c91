/*
 * Takes the announcement detail result for PropertyAnnounceDetailActivity as code 0. It shows the
 * detail when present or a network error toast when null, and closes the progress dialog either
 * way.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyAnnounceDetailBean;
import com.drarenix.weather.property.PropertyAnnounceDetailActivity;

public class  PropertyAnnounceDetailHandler extends Handler {
	final PropertyAnnounceDetailActivity activity;
	public PropertyAnnounceDetailHandler(PropertyAnnounceDetailActivity activity)
	  {
          super();
          this.activity=activity;
  }
  
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 获取公告详情
		case 0:
			PropertyAnnounceDetailBean bean = (PropertyAnnounceDetailBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				// No server code is checked here; any non-null bean is shown.
				activity.showAnnounce(bean);
			}
			activity.progressDialog.dismiss();
			break;
		}
	}
}
