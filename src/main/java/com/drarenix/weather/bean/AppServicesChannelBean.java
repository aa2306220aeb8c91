/*
 * Parses a server reply into a list of channel entries, keeping the numeric code from BaseBean,
 * and names a file path that BaseBean.save and getCache can use to persist the result. Each array
 * element goes through AppServicesChannelData.parseAppServicesChannelData.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

public class AppServicesChannelBean extends BaseBean {
	public static final String APP_FILECACHE = "/data/data/com.drarenix.weather/adappChannel.drarenix2";

	private static final long serialVersionUID = 5286435022704874458L;

	public ArrayList<AppServicesChannelData> list = new ArrayList<AppServicesChannelData>();

	public static AppServicesChannelBean parseAppServicesChannelBean(
			String result) {

		try {
			AppServicesChannelBean bean = new AppServicesChannelBean();

			JSONObject obj = new JSONObject(result);

			// A missing or non-numeric "code" throws JSONException, so the method returns null
			// instead of a bean.
			bean.code = obj.getInt("code");
			Logger.log("AppServicesChannelData", "bean.code " + bean.code);

			JSONArray re = obj.optJSONArray("result");
			if (re != null) {
				AppServicesChannelData data;
				int length = re.length();
				for (int i = 0; i < length; i++) {
					data = AppServicesChannelData.parseAppServicesChannelData(re
							.getJSONObject(i));
					if (data != null) {
						bean.list.add(data);
					}
				}
			}else{
				// When "result" is not an array it must still be present as a value readable as a
				// string, which is stored as resultInfo; if it is absent, the whole parse returns
				// null.
				bean.resultInfo=obj.getString("result");
			}
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
