/*
 * Bound to the Looper of the thread that creates it, it handles message 55, which carries the
 * BaseBean reply to a nickname change. On code 1001 it copies the activity's nickname into the
 * logged-in UserBean, saves that bean to a fixed file path, shows the server text, returns
 * RESULT_OK and finishes the activity; a null bean shows a network-error toast and any other code
 * shows the server text only.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.user.EditNameActivity;

public class EditNameHandler extends Handler {

    final EditNameActivity activity;
    
    public EditNameHandler(EditNameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 55: {
            final BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean == null) {
                BaseApp.showToast(R.string.net_exc);
            } else if (baseBean.code == 1001) {
                UserBean userBean = UserBean.getLoginUser();
                if (userBean != null) {
                    userBean.username = activity.nickname;
                    userBean.save("/data/data/com.drarenix.weather/login.drarenix2");
                }
                BaseApp.showToast(baseBean.result);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                BaseApp.showToast(baseBean.result);
            }
            // Reached on each outcome of message 55, including a null bean, so the progress dialog
            // opened for the request closes.
            activity.progressDialog.dismiss();
            break;
        }
        }

    }

}
