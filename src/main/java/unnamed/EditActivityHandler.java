/*
 * Handles the result of submitting a daily edit on the UI thread. Only message 111 is acted on;
 * any other what value is ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.daily.DailyEditActivity;

public class EditActivityHandler extends Handler {
	public EditActivityHandler(final DailyEditActivity activity2) {
		activity = activity2;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 111:
			BaseBean submitPostBean = (BaseBean) msg.obj;
			// A null result is shown as a network error, and the loading dialog is closed.
			if (submitPostBean == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.loadingDialog.dismiss();
				return;
			} else {
				// Only code 1001 deletes the cached edit list and finishes the screen with
				// RESULT_OK; the server's result text is shown for every non-null reply.
				if (submitPostBean.code == 1001) {
					PeopleEditPhotoBean.deleteCache("/data/data/com.drarenix.weather/editdailylist.drarenix22");
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
				BaseApp.showDialog(submitPostBean.result);
				activity.loadingDialog.dismiss();
				return;
			}
		}
	}

	final DailyEditActivity activity;
}
