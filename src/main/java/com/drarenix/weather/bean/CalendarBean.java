/*
 * Parses a reply whose "result" array lists dates into CalendarData entries; when "result" is not
 * an array, its text is stored in info.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarBean extends BaseBean {

	public ArrayList<CalendarData> list = new ArrayList<CalendarData>();

	public static CalendarBean parseCalendarBean(String result) {
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				CalendarBean bean = new CalendarBean();
				// A missing or non-numeric code makes the method return null.
				bean.code = obj.getInt("code");
				JSONArray re = obj.optJSONArray("result");
				if (re != null) {
					CalendarData data;
					int length = re.length();
					for (int i = 0; i < length; i++) {
						// CalendarData rejects entries without a date and they are skipped, so
						// list can be shorter than the array.
						data = CalendarData.parseCalendarData(re.getJSONObject(i));
						if (data != null) {
							bean.list.add(data);
						}
					}
				} else {
					// 查询链接失败信息
					bean.info = obj.optString("result");
				}
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
