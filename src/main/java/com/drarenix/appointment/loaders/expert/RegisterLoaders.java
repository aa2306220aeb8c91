/*
 * Registers a user in the background in two requests. It first sends the host's mapIdno parameters
 * to check the ID number, and only when that reply starts with error does it send the registerMaps
 * parameters and return the registration response. Both maps are read from the host through
 * ReflectionUtils.
 */
package com.drarenix.appointment.loaders.expert;

import android.content.Context;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.drarenix.utils.reflection.ReflectionUtils;
import org.drarenix.utils.view.loaders.MyAsyncTaskLoader;

/**
 * 注册
 */
public class RegisterLoaders extends MyAsyncTaskLoader {

	private Context context;

	public RegisterLoaders(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Object loadInBackground() {
		try {
			Map<String, String> registerMaps = (Map<String, String>) ReflectionUtils.invokeGetterMethod(context,
					"registerMaps"); // 注册url
			BaseApp baseApp = BaseApp.getInstance();
			String exit = EntityUtils.toString(UrlsParamUtils.getHttpEntitys(
					(Map<String, String>) ReflectionUtils.invokeGetterMethod(context, "mapIdno"), baseApp)); // 验证是否已注册过
			// A reply starting with error is taken to mean the ID number is not yet registered;
			// any other reply skips registration.
			if (exit.startsWith("error")) {
				return EntityUtils.toString(UrlsParamUtils.getHttpEntitys(registerMaps, baseApp));
			} else {
				// Returns a fixed message instead of a server reply, so callers get a string in
				// both branches and null only after a network error.
				return "注册证件号已存在";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
