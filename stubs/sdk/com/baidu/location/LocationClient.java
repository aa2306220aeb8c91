/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), with only the
 * members the app calls. There is no device to locate here: start() answers each registered
 * listener once, on the main thread, with the location in the default SharedPreferences key
 * "baidu_location" ("latitude,longitude,city,district", e.g. "24.479833,118.089425,厦门市,思明区",
 * which is also the default when the key is unset); stop() drops an answer not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static final String SETTING = "baidu_location";
	public static final String DEFAULT = "24.479833,118.089425,厦门市,思明区";

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		String[] v = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(SETTING, DEFAULT).split(",", -1);
		final BDLocation location = new BDLocation(Double.parseDouble(v[0]), Double.parseDouble(v[1]),
				v.length > 2 ? v[2] : "", v.length > 3 ? v[3] : "");
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					if (started) {
						l.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}
}
