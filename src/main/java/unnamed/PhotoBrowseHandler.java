package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.widget.PhotoUrlBrowseActivity;

/** The full-screen image has been downloaded (what 100): it is fitted and can be dragged and zoomed. */
public class PhotoBrowseHandler extends Handler {
	final PhotoUrlBrowseActivity activity;

	public PhotoBrowseHandler(PhotoUrlBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			PhotoUrlBrowseActivity.getLoadingDialog(activity).dismiss();
			activity.bitmap = ImageCache.getInstance().getBitmap(activity.imagePath);
			if (activity.bitmap != null) {
				PhotoUrlBrowseActivity.refitImage(activity);
				activity.imageView.setOnTouchListener(activity);
			}
		}
	}
}
