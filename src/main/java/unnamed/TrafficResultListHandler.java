/*
 * Handles message 13, which carries the ViolateInfoListBean from a violation query. Only code 1001
 * stores the bean on the activity and shows the results; a null bean or any other code shows a
 * toast instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ViolateInfoListBean;
import com.drarenix.weather.traffic.TrafficResultListActivity;

public class TrafficResultListHandler extends Handler {

    final TrafficResultListActivity activity;

    public TrafficResultListHandler(TrafficResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 13: {
            ViolateInfoListBean info = (ViolateInfoListBean) msg.obj;
            if (info == null) {
                BaseApp.showToast(R.string.net_exc);
            } else if (info.code != 1001) {
                BaseApp.showToast(info.result);
            } else {
                // A failed query leaves the previous resultInfo in place.
                activity.resultInfo = info;
                activity.showResult();
            }
            // Closed on all three outcomes of message 13.
            activity.loadingDialog.dismiss();
            break;
        }
        }
    }

}
