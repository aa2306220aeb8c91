/*
 * Fetches, in the background, the bookable dates for an expert's appointment detail.
 * loadInBackground reads the parameter map from the host's expertDetailStartDate property through
 * ReflectionUtils, builds the request with UrlsParamUtils and the BaseApp instance, and returns
 * the response body as a string.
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
 * 专家挂号详细 可预约日期
 */
public class ExpertOrderListDetaiDateLoaders extends MyAsyncTaskLoader {

	private Object context;

	public ExpertOrderListDetaiDateLoaders(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public Object loadInBackground() {
		try {
			Map<String, String> docSchedule = (Map<String, String>) ReflectionUtils.invokeGetterMethod(context, "expertDetailStartDate");
			BaseApp baseApp = BaseApp.getInstance();
			return EntityUtils.toString(UrlsParamUtils.getHttpEntitys(docSchedule, baseApp));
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
