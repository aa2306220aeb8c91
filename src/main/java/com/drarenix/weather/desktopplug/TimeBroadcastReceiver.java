/*
 * On any broadcast it reads the saved settings and, when push is switched on there, makes sure the
 * Baidu push service is running.
 */
package com.drarenix.weather.desktopplug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.drarenix.weather.bean.SettingFileBean;

import unnamed.AppConfig2;
import unnamed.Logger;

/**
 * 接收广播，判断推送设置是否开启，开启时启动推送服务
 *
 */
public class TimeBroadcastReceiver extends BroadcastReceiver{

	
	private void startPush(Context context){
		// Debug mode is turned on each time, before the bind check.
		PushSettings.enableDebugMode(context, true);
		// startWork is skipped only when the app is already bound and push is enabled; otherwise
		// work is started with the api_key value read from the app's metadata.
		if (AppConfig2.isBindFlagSet(context) && PushManager.isPushEnabled(context)) {
			Logger.info("pushActionStart", "TimeBroadcastReceiver pushActionStart fasel");
		}else {
			PushManager.startWork(context, 0, AppConfig2.getMetaData(context, "api_key"));
			Logger.info("pushActionStart", "0 TimeBroadcastReceiver pushActionStart true  " + AppConfig2.getMetaData(context, "api_key"));
		}
	}
	
	
	public void checkPushSettings(Context context){
		Logger.info("pushActionStart", "time.isPushEnabled(context) "+PushManager.isPushEnabled(context));
		SettingFileBean bean = (SettingFileBean) SettingFileBean.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
		// A missing settings cache counts as push switched off.
		if (bean != null) {
			if (bean.isPush) {
				startPush(context);
			}
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
		checkPushSettings(context);
		
		Logger.info("TimeBroadcastReceiver", "TimeBroadcastReceiver");
		
	}

}
