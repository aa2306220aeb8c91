/*
 * Sends the personal-information update off the main thread. The parameters come from the
 * context's formValue getter via reflection and go through UrlsParamUtils.getHttpEntitys. The
 * reply body is returned as a String, or null after an IOException.
 */
package com.drarenix.appointment.loaders.personal;

import android.content.Context;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.util.EntityUtils;
import org.drarenix.utils.reflection.ReflectionUtils;
import org.drarenix.utils.view.loaders.MyAsyncTaskLoader;

/**
 * 修改个人信息 (SetXman)
 */
public class ChangeUserinfosLoaders extends MyAsyncTaskLoader {

	private Context context;

	public ChangeUserinfosLoaders(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Object loadInBackground() {
		try {
			// The context must expose a getter named formValue.
			Map<String, String> params = (Map<String, String>) ReflectionUtils.invokeGetterMethod(context, "formValue");
			return EntityUtils.toString(UrlsParamUtils.getHttpEntitys(params, BaseApp.getInstance()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
