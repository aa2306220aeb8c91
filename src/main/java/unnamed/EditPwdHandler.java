/*
 * Handles message 55, which carries the BaseBean reply to a password change: a null bean shows the
 * network-error toast, code 1001 shows the server text and finishes the activity, and any other
 * code only shows the server text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.user.EditPwdActivity;

public class EditPwdHandler extends Handler {

    final EditPwdActivity activity;
    
    public EditPwdHandler(EditPwdActivity activity) {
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
                BaseApp.showToast(baseBean.result);
                activity.finish();
            } else {
                BaseApp.showToast(baseBean.result);
            }
            // Runs after all three branches so the progress dialog closes whether or not the
            // change succeeded.
            activity.progressDialog.dismiss();
            break;
        }
        }

    }

}
