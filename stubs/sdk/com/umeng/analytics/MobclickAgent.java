/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), with only the
 * members the app calls. No analytics service is rebuilt: the calls are recorded in events, in
 * order: an event by its id, a page's resume and pause as "onResume <class>" and
 * "onPause <class>" (the simple class name of the context). The list lives as long as the
 * process (a test that reads it clears it first).
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onResume(Context context) {
		events.add("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		events.add("onPause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
