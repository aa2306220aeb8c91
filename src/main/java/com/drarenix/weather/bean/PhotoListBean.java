/*
 * Parses a photo list response into count, remainingtime and PhotoListData entries, then offers
 * thumbnail and full-size URL arrays built from that list.
 */
package com.drarenix.weather.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListBean extends BaseBean {

	public int count;
	public int remainingtime;
	public ArrayList<PhotoListData> list = new ArrayList<PhotoListData>();

	public static PhotoListBean parsePhotoListBean(final String jsonString) {
		PhotoListBean pojo = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonString);
			pojo = new PhotoListBean();
			pojo.code = json.getInt("code");
			if (pojo.code == 1001) {
				pojo.count = json.optJSONObject("result").optInt("count");
				pojo.remainingtime = json.optJSONObject("result").optInt("remainingtime");
				// The list array is optional; without it the bean returns with an empty list.
				final JSONArray array = json.optJSONObject("result").optJSONArray("list");
				if (null != array) {

					final int length = array.length();
					PhotoListData data;
					for (int i = 0; i < length; i++) {
						data = PhotoListData.parsePhotoListData(array.optJSONObject(i));
						if (null != data) {
							pojo.list.add(data);
						}
					}
				}
			} else {
				// On failure result is required via getString; without it the parse returns null.
				pojo.resultInfo = json.getString("result");
			}
		} catch (final JSONException e) {
			pojo = null;
			e.printStackTrace();
		}
		return pojo;
	}

	
	/**
	 * Returns null, not an empty array, for an empty list; otherwise index i holds entry i's
	 * imgtburl, so it lines up with getBigImages.
	 */
	public String[] getImages(){
		String[] arr = null;
		final int length = list.size();
		if (0 != length) {
			arr = new String[length];
			for (int i = 0; i < length; i++) {
				arr[i] = list.get(i).imgtburl;
			}
			
		}
		return arr;
	}
	
	public String[] getBigImages(){
		String[] arr = null;
		final int length = list.size();
		if (0 != length) {
			arr = new String[length];
			for (int i = 0; i < length; i++) {
				arr[i] = list.get(i).imgurl;
			}
			
		}
		return arr;
	}
	
}
