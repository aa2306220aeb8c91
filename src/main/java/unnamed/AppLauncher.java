/*
 * Starts another installed app from its package name, and checks whether a given service class is
 * running. launchApp first asks PackageManager for the package's launch intent. If there is none,
 * it queries the ACTION_MAIN activities limited to that package and starts the first match by
 * explicit component. isServiceRunning compares each running service's class name with the given
 * class's name.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 根据Apk包名情动安装应用App.
 */
public class AppLauncher {

	public static void launchApp(Context context,String packagename){
		PackageManager pm=context.getPackageManager();
		Intent intent = new Intent();
		// getLaunchIntentForPackage returns null when the package is absent or has no launch
		// activity, and that sends control to the fallback below.
		intent = pm.getLaunchIntentForPackage(packagename);
		if(intent!=null){
			context.startActivity(intent);
		}else{
			//直接使用包名无法启动时
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null); 
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			mainIntent.setPackage(packagename);
			List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(mainIntent, 0); 
			try {   
				// An empty result list makes next() throw NoSuchElementException, which the catch
				// only prints, so such a package is not launched.
				ResolveInfo ri = apps.iterator().next();     
				if(ri!=null){      
					String packageName = ri.activityInfo.packageName;      
					String className = ri.activityInfo.name;      
             
					Intent startIntent = new Intent(Intent.ACTION_MAIN);    
					startIntent.setComponent(new ComponentName(packageName, className));      
					context.startActivity(startIntent);    
				}else{     
					ResponseLogger.logInfo("未找到packagename对应的apk");   
				}  
			} catch(Exception e) {   
				e.printStackTrace(); 
			}
		}
	}
	
	public static boolean isServiceRunning(Context context, Class className) {
		if (className ==null||TextUtils.isEmpty(className.getName()))
			return false;
		ResponseLogger.logInfo("isServiceRun--->"+className.getName());
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 entries returned are compared, so a service beyond them reads as not
		// running.
		List<ActivityManager.RunningServiceInfo> servicesList = activityManager.getRunningServices(30);
		Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator();
		while (l.hasNext()) {
			ActivityManager.RunningServiceInfo si = l.next();
			if (si.service.getClassName().equals(className.getName())) {
				isRunning = true;
			}
		}
		return isRunning;
	}
	
}
