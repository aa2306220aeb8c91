/*
 * Handles login results and UI updates for LoginActivity. Message 55 carries a UserBean; on code
 * 1001 the typed password is stored on it, it is saved, its avatar download starts, the retry
 * dialog closes, push registration runs and the activity finishes with RESULT_OK. Message 25
 * disables the code button and starts the countdown, 35 shows the seconds left on that button, 2
 * logs a bind result, and 65 decides whether to offer one-tap login. countDownTimer and
 * loadingDialog are used without null checks, so they must exist before these messages arrive.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.user.LoginActivity;
import com.drarenix.weather.user.MySpaceActivity;

public class LoginHandler extends Handler {
    final LoginActivity activity;

    public LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 55: {
            if (msg.obj == null) {
                BaseApp.showToast(R.string.net_exc);
                // A non-null loginAgainDialog marks a retry flow; only then is the countdown
                // stopped and the retry button re-enabled.
                if (activity.loginAgainDialog != null) {
                    activity.countDownTimer.cancel();
                    activity.enableCodeButtonRetry();
                }
            } else {
                final UserBean userBean = (UserBean) msg.obj;
                if (userBean.code == 1001) {
                    // The password held on the activity is copied into the bean before it is
                    // saved.
                    userBean.password = activity.password;
                    userBean.save("/data/data/com.drarenix.weather/login.drarenix2");
                    // The downloaded avatar is reported back to this activity's handler as message
                    // 52.
                    new ImageDownloadThread(LoginActivity.getHandler(activity),
                            userBean.iconUrl, 52)
                            .start();
                    if (activity.loginAgainDialog != null) {
                        activity.loginAgainDialog.dismiss();
                        activity.countDownTimer.cancel();
                    }
                    activity.registerPush();
                    BaseApp.showToast("登录成功");
                    // fromHome equal to 1 opens MySpaceActivity before this screen finishes.
                    if (activity.fromHome == 1) {
                        Intent intent = new Intent(activity, MySpaceActivity.class);
                        activity.startActivity(intent);
                    }
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    if (activity.loginAgainDialog != null) {
                        activity.countDownTimer.cancel();
                        activity.enableCodeButtonRetry();
                    }
                    // An empty server text falls back to a generic login-failed toast.
                    if (!userBean.result.equals("")) {
                        BaseApp.showToast(userBean.result);
                    } else {
                        BaseApp.showToast("登录失败，请重新登录");
                    }
                }
            }

            activity.loadingDialog.dismiss();
            break;
        }
        case 25:{
            activity.disableCodeButton();
            activity.countDownTimer.start();
            break;
        }
        case 35:
        {
            if(msg.obj != null){
                // For example an obj of 7 shows the retry label followed by (7).
                activity.codeButton.setText("再试一次(" + msg.obj + ")");
                Logger.info("setText", "setText  再试一次(" + msg.obj + ")");
            }
            break;
        }
        case 2:
        {
            BaseBean mBaseBean = (BaseBean) msg.obj;
            if(mBaseBean != null){
                String log = mBaseBean.resultInfo;
                Logger.info("isLoginBind", "mBaseBean " + log);
            }
            break;
        }
        case 65:
        {

            final UserBean userBean = (UserBean) msg.obj;
            if (userBean == null) {
                BaseApp.showToast(R.string.net_exc);
            } else if (userBean.code == -9001 ) {
                BaseApp.showToast(userBean.result);
            } else{
                activity.showYesOrNoDialog("一键登录功能将产生一条正常短信费用，且暂时仅向厦门移动用户开放，是否继续体验?");
            }

            activity.loadingDialog.dismiss();
            break;
        }
        }
    }
}
