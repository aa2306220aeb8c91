/*
 * Represents one featured-image group with an id, a date and its child images.
 * ImageFeaturedGroupBean calls the parser once per group; the two image helpers then project
 * childList onto imgtburl and imgurl values with matching indexes.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Logger;

public class ImageFeaturedListBean extends BaseBean implements Serializable {
	public String id;
	public String date;
	public ArrayList childList = new ArrayList();

	/**
	 * Logs the group id at debug level, then parses each "list" element into an
	 * ImageFeaturedListData; a missing array leaves childList empty.
	 */
	public static ImageFeaturedListBean parseImageFeaturedListBean(JSONObject json) {
		ImageFeaturedListBean d = new ImageFeaturedListBean();
		d.id = json.optString("id");
		d.date = json.optString("date");
		Logger.debug("MySmsGroupData", "MySmsGroupData " + d.id);
		JSONArray array = json.optJSONArray("list");
		if (array != null) {
			int size = array.length();
			for (int i = 0; i < size; i++) {
				ImageFeaturedListData data = ImageFeaturedListData
						.parseImageFeaturedListData(array.optJSONObject(i));
				if (data != null) {
					d.childList.add(data);
				}
			}
		}
		return d;
	}

	/**
	 * Index i here and in getBigImages refers to the same child, so the two arrays can be used
	 * side by side; an empty group gives zero-length arrays.
	 */
	public String[] getImages() {
		int size = this.childList.size();
		String[] temp = new String[size];
		for (int i = 0; i < size; i++) {
			temp[i] = ((ImageFeaturedListData) this.childList.get(i)).imgtburl;
		}
		return temp;
	}
	
	public String[] getBigImages() {
		int size = this.childList.size();
		String[] temp = new String[size];
		for (int i = 0; i < size; i++) {
			temp[i] = ((ImageFeaturedListData) this.childList.get(i)).imgurl;
		}
		return temp;
	}
	

	public static final String FILE_CACHE_SUBSCRIP_LIST = "/data/data/com.drarenix.weather/subscriplist.drarenix";// 订阅
}
