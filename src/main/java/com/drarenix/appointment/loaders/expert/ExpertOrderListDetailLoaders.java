/*
 * Loads the expert appointment detail in the background. It reads the host's detailOrderMaps and
 * loaInteger properties through ReflectionUtils, and only when loaInteger is 0 does it build the
 * request from the map with UrlsParamUtils and return the response body.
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

/***
 *  专家挂号详细
 */
public class ExpertOrderListDetailLoaders extends MyAsyncTaskLoader {

	private Object context;

	public ExpertOrderListDetailLoaders(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Object loadInBackground() {
		Map<String, String> detailOrderMaps;
		try {
			detailOrderMaps = (Map<String, String>) ReflectionUtils.invokeGetterMethod(context, "detailOrderMaps");
			BaseApp baseApp = BaseApp.getInstance();
			int loaInteger = (Integer) ReflectionUtils.invokeGetterMethod(context, "loaInteger");
			// Any other loaInteger value skips the request and yields an empty string, which
			// callers can tell apart from the null returned after a network error.
			if (loaInteger == 0)
				return EntityUtils.toString(UrlsParamUtils.getHttpEntitys(detailOrderMaps, baseApp));
			else
				return "";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
