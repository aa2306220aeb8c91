/*
 * Receives the app group list result as a Message and updates AppServicesActivity. Only what == 23
 * is handled, and its object is cast to SunscripAppGroupListBean. A null object shows the network
 * error toast. Code 1001 saves the response to a file, takes its tag groups and shows them. Any
 * other code shows the response's resultInfo as a toast. The activity's loadingDialog is dismissed
 * after each of these three outcomes, so it must exist before the result arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.appServices.AppServicesActivity;
import com.drarenix.weather.bean.SunscripAppGroupListBean;

public class AppServicesHandler extends Handler {
    final AppServicesActivity activity;

    public AppServicesHandler(AppServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 23:
                SunscripAppGroupListBean response = (SunscripAppGroupListBean) msg.obj;
                if (response == null) {
                    BaseApp.showToast(R.string.net_exc);
                } else if (response.code == 1001) {
                    response.save("/data/data/com.drarenix.weather/allSubscripExpandpp36.drarenix5");
                    SunscripAppGroupListBean tagGroupList = response.getTagSubscrip();
                    activity.showGroups(tagGroupList);
                } else {
                    BaseApp.showToast(response.resultInfo);
                }
                activity.loadingDialog.dismiss();
                break;
        }
    }
}
