/*
 * Main-thread handler for the result of posting a picture suggestion, which arrives as message 111
 * with a BaseBean. On code 1001 it records the photo in the cached suggestion grid list, sets
 * RESULT_OK and finishes. Every message 111 ends by dismissing the loading dialog.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoData;
import com.drarenix.weather.bean.SuggestionGridBean;
import com.drarenix.weather.setting.SuggestionPostPicActivity;

public class PhotoPostHandler extends Handler {
	final SuggestionPostPicActivity activity;

	public PhotoPostHandler(SuggestionPostPicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 111:
			BaseBean baseBean = (BaseBean) msg.obj;
			// A null bean means no response came back, so a network error toast is shown.
			if (baseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (baseBean.code == 1001) {
					this.activity.setResult(Activity.RESULT_OK);
					// The photo is appended to the stored list rather than replacing it. A missing
					// cache starts from an empty bean.
					SuggestionGridBean gridBean = (SuggestionGridBean) SuggestionGridBean.getStaticCache("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22");
					if (gridBean == null) {
						gridBean = new SuggestionGridBean();
					}
					PeopleEditPhotoData data = new PeopleEditPhotoData();
					data.fileName = activity.filePath;
					data.title = activity.pendingPath;
					gridBean.list.add(data);
					gridBean.save("/data/data/com.drarenix.weather/suggestionphotolist.drarenix22");
					this.activity.finish();
				}
				// Shown for success and for other codes alike, after finish() on success.
				BaseApp.showDialog(baseBean.result);
			}
			// Runs on every path of message 111; other what values are ignored.
			this.activity.loadingDialog.dismiss();
			break;
		}
	}
}
