/*
 * Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi), with only the members the app
 * calls. It needs no key and no network here: init keeps the listener and succeeds, so the
 * listener hears of no error; MKSearch.init takes the manager.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final Context context;
	private MKGeneralListener listener;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(MKGeneralListener listener) {
		this.listener = listener;
		return true;
	}
}
