/*
 * Loads the booking records off the main thread and parses them there. The formValue parameters
 * are sent, and the reply's //reg elements come back as a List of attribute maps. Null is returned
 * for a blank reply, a reply starting with error, or an IO or parse failure.
 */
package com.drarenix.appointment.loaders.select;

import android.content.Context;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.util.EntityUtils;
import org.dom4j.DocumentException;
import org.drarenix.utils.io.MyIOUtils;
import org.drarenix.utils.reflection.ReflectionUtils;
import org.drarenix.utils.view.loaders.MyAsyncTaskLoader;
import org.drarenix.utils.xml.Dom4jUtils;

/**
 * 预约记录 (GetRegList): the list of //reg attribute maps, or null on an error reply.
 */
public class SelectOrderListLoaders extends MyAsyncTaskLoader {

	private Context context;

	public SelectOrderListLoaders(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Object loadInBackground() {
		try {
			Map<String, String> params = (Map<String, String>) ReflectionUtils.invokeGetterMethod(context, "formValue");
			String xml = EntityUtils.toString(UrlsParamUtils.getHttpEntitys(params, BaseApp.getInstance()));
			// Callers therefore get null for both an error reply and a network failure, and cannot
			// tell them apart.
			if (StringUtils.isNotBlank(xml) && !xml.startsWith("error")) {
				return Dom4jUtils.getXmlToListByAttribute(
						Dom4jUtils.getReadDocument(MyIOUtils.stringToStream(xml, "UTF-8")), "//reg", null, null);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return null;
	}
}
