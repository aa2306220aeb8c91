/*
 * Builds launch intents for the payment screen in four variants, each tagged with a reqOriginalId
 * from 0 to 3 that matches the requestId PayLauncher switches on. Every variant starts the
 * activity for a result with request code 100, so the caller's onActivityResult sees 100 whichever
 * path ran. The browser and APK variants target the screen by package and class name strings; the
 * other two use the PayActivityEx class in this app.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.uppay.PayActivityEx;

/**
 * 跳转支付
 */
public final class PayIntentHelper {
    /**
     * 包名
     */
    private static String packageName = "com.unionpay.uppay";
    /**
     * 类
     */
    private static String activityClass = "com.unionpay.uppay.PayActivityEx";
    
    /**
     * 浏览器支付
     */
    public static void startBrowserPay(Activity activity, String uppayUri,
            String resultIntentAction) {
        // Carries only the uri and the result action; no tn or ex_mode is set for this variant.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("reqOriginalId", 1);
        bundle.putString("resultIntentAction", resultIntentAction);
        bundle.putString("uppayuri", uppayUri);
        bundle.putBoolean("invokedbyplugin", true);
        
        Logger2.log("uppay", "browser:uppayuri = " + uppayUri + ", resultIntentAction="
                + resultIntentAction);
        
        intent.putExtras(bundle);
        // Resolving by name needs the named package to be installed; otherwise
        // startActivityForResult throws ActivityNotFoundException.
        intent.setClassName(packageName, activityClass);
        
        activity.startActivityForResult(intent, 100);
    }
    
    /**
     * APK支付
     */
    public static void startApkPay(Activity activity, String tn, String orderConfigJson,
            String exMode) {
        Logger2.log("uppay", "startPayByApk() +++");
        
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("reqOriginalId", 0);
        bundle.putString("ex_mode", exMode);
        bundle.putString("tn", tn);
        // The order configuration string travels under the key appID.
        bundle.putString("appID", orderConfigJson);
        bundle.putBoolean("invokedbyplugin", true);
        
        Logger2.log("uppay", "apk:tn = " + tn + ", mode=" + exMode);
        
        intent.putExtras(bundle);
        
        intent.setClassName(packageName, activityClass);
        
        // start plugin
        activity.startActivityForResult(intent, 100);
        
        Logger2.log("uppay", "startPayByApk() ---");
    }
    
    /**
     * JAR支付
     */
    public static void startJarPay(Activity activity, String tn, String orderConfigJson,
            String exMode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("reqOriginalId", 2);
        bundle.putString("ex_mode", exMode);
        bundle.putString("tn", tn);
        bundle.putString("appID", orderConfigJson);
        bundle.putBoolean("invokedbyplugin", true);
        
        Logger2.log("uppay", "jar:tn = " + tn + ", mode=" + exMode);
        
        intent.putExtras(bundle);
        
        // Same extras as the APK variant except reqOriginalId 2, but aimed at the in-app
        // PayActivityEx class.
        intent.setClass(activity, PayActivityEx.class);
        
        activity.startActivityForResult(intent, 100);
    }
    
    /**
     * 腾讯支付
     */
    public static void startTencentPay(Activity activity, String tn, String orderConfigJson, String secretKey,
            String exMode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Unlike the others, this variant omits invokedbyplugin and puts its two extra strings
        // under keys of its own instead of appID.
        bundle.putInt("reqOriginalId", 3);
        bundle.putString("ex_mode", exMode);
        bundle.putString("tn", tn);
        bundle.putString("tencentWID", orderConfigJson);
        bundle.putString("tencentUID", secretKey);
        
        intent.putExtras(bundle);
        
        intent.setClass(activity, PayActivityEx.class);
        
        activity.startActivityForResult(intent, 100);
    }
    
}
