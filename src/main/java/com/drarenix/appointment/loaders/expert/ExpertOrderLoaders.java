/*
 * Fetches, in the background, the overview list of expert appointments. loadInBackground reads the
 * orgMaps property of the ExpertOrderActivity through ReflectionUtils, builds the request with
 * UrlsParamUtils and the BaseApp instance, and returns the response body as a string.
 */
package com.drarenix.appointment.loaders.expert;

import android.content.Context;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.activity.main.ExpertOrderActivity;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.drarenix.utils.reflection.ReflectionUtils;
import org.drarenix.utils.view.loaders.MyAsyncTaskLoader;

/**
 * 专家 专家挂号一览
 */
public class ExpertOrderLoaders extends MyAsyncTaskLoader {

	private ExpertOrderActivity expertOrderActivity;

	public ExpertOrderLoaders(Context context) {
		super(context);
		// The loader must be created with an ExpertOrderActivity; any other context throws
		// ClassCastException.
		this.expertOrderActivity = (ExpertOrderActivity) context;
	}

	@Override
	public Object loadInBackground() {
		try {
			Map<String, String> orgMaps = (Map<String, String>) ReflectionUtils
					.invokeGetterMethod(expertOrderActivity, "orgMaps");
			BaseApp baseApp = BaseApp.getInstance();
			return EntityUtils.toString(UrlsParamUtils.getHttpEntitys(orgMaps, baseApp));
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
