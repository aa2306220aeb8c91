/*
 * Parses a home banner reply and exposes the banners' image URLs. Code 1001 fills list with
 * HomeBannerData from the "result" array; any other code keeps the "result" text in resultInfo.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeBannerBean extends BaseBean {

	public ArrayList list = new ArrayList();
	public String sharecontent ="";

	/**
	 * Returns null if the text is not JSON, has no integer "code", or a non-1001 reply has no
	 * "result" value; a 1001 reply with no "result" array gives an empty list.
	 */
	public static HomeBannerBean parseHomeBannerBean(String result) {
		try {
			JSONObject json = new JSONObject(result);
			HomeBannerBean d = new HomeBannerBean();
			d.sharecontent = json.optString("sharecontent");
			d.code = json.getInt("code");
			if (d.code == 1001) {
				JSONArray array = json.optJSONArray("result");
				if (array != null) {
					int size = array.length();
					for (int i = 0; i < size; i++) {
						HomeBannerData data = HomeBannerData.parseHomeBannerData(array.optJSONObject(i));
						if (data != null) {
							d.list.add(data);
						}
					}
				}
			} else {
				d.resultInfo = json.getString("result");
			}
			return d;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Index i of the array is banner i's imgurl, so for three banners there are three URLs; an
	 * empty list gives a zero-length array.
	 */
	public String[] getImages() {
		int size = this.list.size();
		String[] temp = new String[size];
		for (int i = 0; i < size; i++) {
			temp[i] = ((HomeBannerData) this.list.get(i)).imgurl;
		}
		return temp;
	}
	
	
	//=========================================================================================
	public static final String FILE_CATCH_HOME_BANNER = "/data/data/com.drarenix.weather/homebanner.drarenix2";
}
