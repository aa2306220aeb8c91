/*
 * Reports network state in two independent ways: a long toast describing what the helper library
 * detects, and a boolean check of the platform's active network. The two methods share no state.
 */
package com.drarenix.appointment.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.drarenix.utils.net.NetUtils;
import org.drarenix.utils.view.ToastUtile;

public class NetWorkUtils {
    /**
     * Takes a type code from NetUtils.validateNet and shows one toast for each of codes 1 to 4;
     * any other value shows nothing. Each branch then re-checks with a second NetUtils call, so a
     * detected type can still produce a "not available" message.
     */
    public static void IsNetUsable(Context ctx){
        int netType = NetUtils.validateNet(ctx);
        switch (netType){
            case 1:     //wifi网络
                if(NetUtils.isWifi(ctx)){
                    ToastUtile.toashLong(ctx,"有WIFI网络可用");
                }else{
                    ToastUtile.toashLong(ctx,"没有WIFI网络可用");
                }
                break;
            case 2:     //Internet网络
                if(NetUtils.isAbleNet(netType)){
                    ToastUtile.toashLong(ctx,"有Internet网络可用");
                }else{
                    ToastUtile.toashLong(ctx,"没有Internet网络可用");
                }
                break;
            case 3:     //wap网络
                if(NetUtils.isWap()){
                    ToastUtile.toashLong(ctx,"有wap网络可用");
                }else{
                    ToastUtile.toashLong(ctx,"没有wap网络可用");
                }
                break;
            case 4:     //无网络
                ToastUtile.toashLong(ctx,"没有可用的任何网络");
                break;
        }
    }
    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * NetworkInfo.isAvailable().
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
}
