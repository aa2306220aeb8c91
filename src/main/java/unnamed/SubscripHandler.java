/*
 * Handles the unsubscribed-list reply for SubscripAppPage. On code 1001 it keeps the unsubscribed
 * part, saves it to a file and binds the page's adapter. A null reply or any other code shows a
 * toast instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SunscripAppGroupListBean;

class SubscripHandler extends Handler {
	final SubscripAppPage page;

	SubscripHandler(SubscripAppPage page) {
		this.page = page;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SunscripAppGroupListBean groupListBean;
		switch (msg.what) {
		case 23:
			groupListBean = (SunscripAppGroupListBean) msg.obj;
			if (groupListBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (groupListBean.code == 1001) {
				page.unsubscribedBean = groupListBean.getUnSubscrip();
				page.unsubscribedBean
						.save("/data/data/com.drarenix.weather/unSubscripExpand36.drarenix5");
				page.bindUnsubscribedAdapter();
			} else {
				BaseApp.showToast(groupListBean.resultInfo);
			}
			// The loading dialog is closed in all three outcomes.
			page.loadingDialog.dismiss();
			break;
		}
	}

}
