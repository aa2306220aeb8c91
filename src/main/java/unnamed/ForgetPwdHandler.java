/*
 * Handles two password-recovery replies, each delivered as a MsgSendBean: message 23 for sending
 * the verification code and message 55 for the reset itself. Each shows a network-error toast on a
 * null bean or the server text otherwise, and dismisses the progress dialog afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.MsgSendBean;
import com.drarenix.weather.user.ForgetPwdActivity;

public class ForgetPwdHandler extends Handler {

	final ForgetPwdActivity activity;
    
    public ForgetPwdHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {

		case 23: {
			MsgSendBean baseBean = (MsgSendBean) msg.obj;
			if (baseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (baseBean.code == 1001) {
				BaseApp.showToast(baseBean.result);
				// Only a successful send starts the activity's codeTimer; a failed send leaves it
				// stopped.
				activity.codeTimer.start();
			} else {
				BaseApp.showToast(baseBean.result);
			}
			activity.progressDialog.dismiss();
			break;
		}
        case 55: {
        	final MsgSendBean baseBean = (MsgSendBean) msg.obj;
            if (baseBean == null) {
                BaseApp.showToast(R.string.net_exc);
            } else if (baseBean.code == 1001) {
                BaseApp.showToast(baseBean.result);
                // A successful reset closes the recovery screen.
                activity.finish();
            } else {
                BaseApp.showToast(baseBean.result);
            }
            activity.progressDialog.dismiss();
            break;
        }
		}

	}

}
