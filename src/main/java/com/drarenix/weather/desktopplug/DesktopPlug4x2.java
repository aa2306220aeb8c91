/*
 * An app widget provider that logs its lifecycle callbacks and starts UpdateUIService4x2, if it is
 * not already running, on each system update and on that service's refresh broadcast.
 */
package com.drarenix.weather.desktopplug;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.ResponseLogger;

public class DesktopPlug4x2 extends AppWidgetProvider	 {
	
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		ResponseLogger.logInfo("onDeleted");
		super.onDeleted(context, appWidgetIds);
	}
	@Override
	public void onEnabled(Context context) {
		ResponseLogger.logInfo("onEnabled");
		super.onEnabled(context);
		ResponseLogger.logInfo("onEnabled----done");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class turns standard widget broadcasts into onUpdate, onEnabled and onDeleted
		// calls before the custom handling below.
		super.onReceive(context, intent);

		ResponseLogger.logInfo("onReceive------->"+intent.getAction());
		
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return ;
		}
		// Update actions were already handled by super; of the remaining actions only the refresh
		// action does anything, and an empty action returns early.
		if (!action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			if (action.equals(UpdateUIService4x2.actionRefreshNews)){
				UpdateUIService4x2.startIfNotRunning(context);
			}
			return ;
		}
		
	
		
    }

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		ResponseLogger.logError("onUpdate");
		UpdateUIService4x2.startIfNotRunning(context);
		ResponseLogger.logError("onUpdate----done");
	}


}
