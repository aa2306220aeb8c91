/*
 * Parses a city area reply. With code 1001 it reads area entries and the keyword from the "result"
 * object; otherwise it keeps the "result" text as resultInfo.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityAreaBean extends BaseBean {

	public ArrayList<CityAreaData> list = new ArrayList<CityAreaData>();
	public String keyword;

	public static CityAreaBean parseCityAreaBean(String result) {
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				CityAreaBean bean = new CityAreaBean();
				// A missing code throws and yields null; any code other than 1001, such as 0,
				// takes the else branch.
				bean.code = obj.getInt("code");
				if (bean.code == 1001) {
					JSONObject re = obj.optJSONObject("result");
					JSONArray arr = re.optJSONArray("list");
					if (arr != null) {
						int length = arr.length();
						for (int i = 0; i < length; i++) {
							CityAreaData data = CityAreaData.parseCityAreaData(arr
									.getJSONObject(i));
							if (data != null) {
								bean.list.add(data);
							}
						}
					}
					// keyword becomes an empty string when absent.
					bean.keyword = re.optString("keyword");
				} else {
					bean.resultInfo = obj.optString("result");
				}
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
