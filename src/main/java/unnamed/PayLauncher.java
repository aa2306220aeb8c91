/*
 * Reads the extras of the activity's launching intent and forwards them to the PayIntentHelper
 * variant chosen by the request's inputState.requestId.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 支付类
 */
public final class PayLauncher {
    
    private static String uppayUriKey = "uppayuri";
    private static String useTestModeKey = "UseTestMode";
    private static String payDataKey = "paydata";
    private static String resultActionKey = "resultIntentAction";
    private static String exModeKey = "ex_mode";
    
    /**
     * 支付调度
     */
    public static void dispatch(Activity activity, PayRequest data) {
        Intent intent = activity.getIntent();
        // The launching intent must carry extras, since bundle is dereferenced below without a
        // null check.
        Bundle bundle = intent.getExtras();
        
        Logger2.log("uppay", "Plugin.reqId=" + data.inputState.requestId);
        
        String exMode = bundle.getString(exModeKey);
        
        // An explicit ex_mode wins. Otherwise 00 is used, or 01 when UseTestMode is true, so a
        // bundle with only UseTestMode=true yields 01.
        if (null == exMode) {
            exMode = "00";
            if (bundle.getBoolean(useTestModeKey)) {
                exMode = "01";
            }
        }
        
        // Ids 0 and 2 pass the paydata string as tn, and id 3 passes the request's sessionKey and
        // mobile as its two extra strings. Any other id starts nothing.
        switch (data.inputState.requestId) {
            case 0:
                PayIntentHelper.startApkPay(activity, bundle.getString(payDataKey),
                        bundle.getString("appID"), exMode);
                break;
            case 1:
                PayIntentHelper.startBrowserPay(activity, bundle.getString(uppayUriKey),
                        bundle.getString(resultActionKey));
                break;
            case 2:
                PayIntentHelper.startJarPay(activity, bundle.getString(payDataKey),
                        bundle.getString("appID"), exMode);
                break;
            case 3:
                PayIntentHelper.startTencentPay(activity, bundle.getString(payDataKey),
                		data.sessionKey, data.mobile, exMode);
                break;
        }
    }
    
}
