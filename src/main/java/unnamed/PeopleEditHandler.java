/*
 * Handles the submit result for the edit screen. On code 1001 it sets RESULT_OK, deletes the
 * cached photo list and finishes the activity. Every non-null result shows the server's message in
 * a dialog, and the loading dialog is always dismissed.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.people.PeopleEditActivity;

/**
 * 民生爆料Handler
 * 
 */
public class PeopleEditHandler extends Handler {

	final PeopleEditActivity activity;

	public PeopleEditHandler(PeopleEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		/** 爆料 */
		case 111:
			BaseBean bean111 = (BaseBean) msg.obj;
			if (bean111 == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				// The cached photo list is deleted only on success, so after a failed submit it
				// stays on disk.
				if (bean111.code == 1001) {
					activity.setResult(Activity.RESULT_OK);
					PeopleEditPhotoBean.deleteCache("/data/data/com.drarenix.weather/editphotolist.drarenix22");
					activity.finish();
				}
				// Shown for both success and failure, after finish() has been called on success.
				BaseApp.showDialog(bean111.result);
			}
			activity.loadingDialog.dismiss();
			break;
		}
	}
}
