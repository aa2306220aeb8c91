/*
 * An app widget provider whose update callback and custom refresh broadcast both start
 * UpdateUIService4x1 if it is not already running.
 */
package com.drarenix.weather.desktopplug;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.ResponseLogger;

public class DesktopPlug4x1 extends AppWidgetProvider {
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive dispatches the standard widget broadcasts, so an update action reaches
		// onUpdate from here and needs nothing more below.
		super.onReceive(context, intent);
		ResponseLogger.logInfo("onReceive------->"+intent.getAction());
		
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return ;
		}
		// Every other non-empty action is ignored except the refresh action, which is defined on
		// UpdateUIService4x2 but starts the 4x1 service.
		if (!action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			if (action.equals(UpdateUIService4x2.actionRefreshNews)){
				UpdateUIService4x1.startIfNotRunning(context);
			}
			return ;
		}
		
	
		
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		ResponseLogger.logError("onUpdate");
		UpdateUIService4x1.startIfNotRunning(context);
		ResponseLogger.logError("onUpdate----done");
	}


}
