/*
 * On an incoming SMS code it stops the activity's SMS receiver, stores the code, logs it, starts
 * login by code and then sets smsReceiverRegistered to true.
 */
package unnamed;

import com.drarenix.weather.user.LoginActivity;

public class SmsCodeReceiver implements SmsCodeListener {

    final LoginActivity activity;
    
    public SmsCodeReceiver(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSmsCodeReceived(String code) {
        LoginActivity.stopSmsReceiver(activity);
        activity.codeMobile = code;
        Logger.debug("ReceiverSMS", "code  " + code + " code  " + activity.codeMobile);
        activity.loginByCode();
        activity.smsReceiverRegistered = true;
    }

}
