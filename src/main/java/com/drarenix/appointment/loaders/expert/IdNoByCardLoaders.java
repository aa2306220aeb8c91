/*
 * Checks, in the background during registration, whether an ID number is already bound.
 * loadInBackground reads the idNoByCardMaps property of the host activity through ReflectionUtils,
 * builds the request with UrlsParamUtils and the BaseApp instance, and returns the response body
 * as a string.
 */
package com.drarenix.appointment.loaders.expert;

import android.app.Activity;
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
 * 注册验证是否绑定
 */
public class IdNoByCardLoaders extends MyAsyncTaskLoader {

	private Activity activity;

	public IdNoByCardLoaders(Context context) {
		super(context);
		// The loader must be created with an Activity; any other context throws
		// ClassCastException.
		activity = (Activity) context;
	}

	@Override
	public Object loadInBackground() {
		try {
			Map<String, String> idNoByCardMaps = (Map<String, String>) ReflectionUtils
					.invokeGetterMethod(activity, "idNoByCardMaps");
			BaseApp baseApp = BaseApp.getInstance();
			return EntityUtils.toString(UrlsParamUtils.getHttpEntitys(idNoByCardMaps, baseApp));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after a protocol or I/O error, which is just logged, so the loader delivers
		// null.
		return null;
	}

}
