/*
 * Handles message 13, whose ViolateItemBean is stored on the activity before it is checked, and
 * message 14, which redraws the image list. Code 1001 shows the detail; a null bean or any other
 * code shows a toast, and the loading dialog closes either way.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ViolateItemBean;
import com.drarenix.weather.traffic.TrafficResultDetailActivity;

public class TrafficResultDetailHandler extends Handler {

    final TrafficResultDetailActivity activity;

    public TrafficResultDetailHandler(TrafficResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 13: {
            activity.violateItem = (ViolateItemBean) msg.obj;
            if (activity.violateItem == null) {
                BaseApp.showToast(R.string.net_exc);
            } else if (activity.violateItem.code != 1001) {
                BaseApp.showToast(activity.violateItem.result);
            } else {
                activity.showDetail(activity.violateItem);
            }
            activity.loadingDialog.dismiss();
            break;
        }
        case 14: {
            // Skipped when imageAdapter has not been created yet by the time message 14 arrives.
            if (activity.imageAdapter != null) {
                activity.imageAdapter.notifyDataSetChanged();
            }
            break;
        }
        }
    }

}
