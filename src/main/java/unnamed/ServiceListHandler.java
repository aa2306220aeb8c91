/*
 * Handles the image-load message 24 for AppPageView by refreshing its list, if the adapter exists,
 * and closing its loading dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ServiceListHandler extends Handler {
	final AppPageView page;

	ServiceListHandler(AppPageView page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 24: {
			if (page.adapter != null) {
				page.adapter.notifyDataSetChanged();
			}
			page.loadingDialog.dismiss();
		}
			break;

		default:
			break;
		}

	}

}
