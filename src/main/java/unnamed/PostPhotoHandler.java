/*
 * Handles the reply to a photo upload, message 111, on the thread that created it.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.photo.PostPhotoActivity;

import java.io.File;

public class PostPhotoHandler extends Handler {
	
	final PostPhotoActivity activity;
	
	public PostPhotoHandler(PostPhotoActivity postPhotoActivity){
		super();
		activity = postPhotoActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		BaseBean baseBean;
		switch (msg.what) {
		case 111:
			baseBean = (BaseBean)msg.obj;
			if (baseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				// On code 1001, the activity reports RESULT_OK, closes the send dialog, deletes
				// the image file at AppConfig.imagePath if it exists, and finishes. The server's
				// result text is shown whatever the code.
				if (baseBean.code == 1001) {
					activity.setResult(Activity.RESULT_OK);
					activity.sendDialog.dismiss();
					File file = new File(AppConfig.imagePath);
					if(file.exists()){
						file.delete();
					}
					activity.finish();
				}
				BaseApp.showDialog(baseBean.result);
			}
			// Dismissed for both null and non-null replies.
			activity.progressDialog.dismiss();
			break;
		}
	}
}
