/*
 * Main-thread handler for the result of deleting suggestion photos, which arrives as message 55
 * with a BaseBean.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.SuggestionGridBean;
import com.drarenix.weather.setting.SuggestionActivity;

public class SuggestionDeleteHandler extends Handler {
	final SuggestionActivity activity;

	public SuggestionDeleteHandler(SuggestionActivity suggestionActivity) {
		this.activity = suggestionActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 55:
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				// Any code other than 1001 only shows the server's result text and keeps the
				// activity open.
				if (baseBean.code != 1001) {
					BaseApp.showToast(baseBean.result);
				} else {
					// On 1001 the cached photo list is removed, RESULT_OK is returned and the
					// activity finishes.
					SuggestionGridBean.deleteCache("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22");
					activity.setResult(Activity.RESULT_OK);
					BaseApp.showToast(baseBean.result);
					this.activity.finish();
				}
				
			}
			// Runs for every message 55, whatever the outcome.
			activity.loadingDialog.dismiss();
			break;
		}
	}

}
