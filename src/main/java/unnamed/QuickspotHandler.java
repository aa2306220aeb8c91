/*
 * On what 0, closes the progress dialog and shows the item's image from the shared cache, or a
 * placeholder on a miss. The image view is reached through a static accessor on the activity. All
 * other message codes are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.R;
import com.drarenix.weather.market.QuickspotActivity;

public class QuickspotHandler extends Handler {

	final QuickspotActivity activity;

	public QuickspotHandler(final QuickspotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			activity.progressDialog.dismiss();
			final Bitmap b = ImageCache.getInstance().getBitmap(
					activity.listData.imgurl);
			if (b != null) {
				QuickspotActivity.getImage(activity).setImageBitmap(b);
			} else {
				QuickspotActivity.getImage(activity).setImageResource(R.drawable.loading_img);
			}
			break;
		}
		default: {
			break;
		}
		}
	}

}
