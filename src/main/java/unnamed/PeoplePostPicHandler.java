/*
 * Handles the result of sending a photo, which arrives with msg.what 111. On code 1001 it adds the
 * sent file path and caption to the cached photo list, creating the list if none is cached, and
 * closes the screen with RESULT_OK. Any non-null result also shows its message text.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.bean.PeopleEditPhotoData;
import com.drarenix.weather.people.PeoplePostPicActivity;

public class PeoplePostPicHandler extends Handler {
	final PeoplePostPicActivity activity;

	public PeoplePostPicHandler(PeoplePostPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		BaseBean baseBean;
		PeopleEditPhotoBean bean;
		switch (msg.what) {
		// 发送结果
		case 111:
			baseBean = (BaseBean) msg.obj;
			if(baseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if(baseBean.code == 1001) {
					activity.setResult(Activity.RESULT_OK);
					activity.sendDialog.dismiss();
					// The cached list is read, extended and saved back, so photos already in it
					// are kept.
					bean = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editphotolist.drarenix22");
					if(bean == null)
						bean = new PeopleEditPhotoBean();
					PeopleEditPhotoData data = new PeopleEditPhotoData();
					data.fileName = activity.filePath;
					data.title = activity.caption;
					bean.list.add(data);
					bean.save("/data/data/com.drarenix.weather/editphotolist.drarenix22");
					activity.finish();
				}
				BaseApp.showDialog(baseBean.result);
			}
			// Dismissed on every outcome, including a null result.
			activity.progressDialog.dismiss();
			break;
		}
	}

}
