/*
 * Fetches, in the background, the department list for expert appointments. loadInBackground reads
 * the parameter map from the host's deptMaps property through ReflectionUtils, builds the request
 * with UrlsParamUtils and the BaseApp instance, and returns the response body as a string.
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
 * 专家挂号加载数据 科室
 */
public class ExpertOrderListLoaders extends MyAsyncTaskLoader {

	private Object context;

	public ExpertOrderListLoaders(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	public Object loadInBackground() {
		try {
			Map<String, String> deptMaps = (Map<String, String>) ReflectionUtils.invokeGetterMethod(context, "deptMaps");
			BaseApp baseApp = BaseApp.getInstance();
			return EntityUtils.toString(UrlsParamUtils.getHttpEntitys(deptMaps, baseApp));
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
