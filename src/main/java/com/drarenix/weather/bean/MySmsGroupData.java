/*
 * Holds one named group and its child entries parsed from a JSON object, and exposes the
 * children's image addresses as an array. parseMySmsGroupData reads the title, logs it, and then
 * turns each element of the list array into a SunscripAppChildListData appended to childList.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.Logger;

public class MySmsGroupData extends BaseBean implements Serializable{
	
	public static final String FILE_CACHE_SUBSCRIP_LIST = "/data/data/com.drarenix.weather/subscriplist.drarenix";
	//-分类名称
	public String title;
	//-子分类列表
	public ArrayList childList = new ArrayList();
	/**
	 * 解析 JsonObject
	 */
	public static MySmsGroupData parseMySmsGroupData(
			JSONObject jsonObject) {
		MySmsGroupData parserMySmsGroupData = new MySmsGroupData();
		parserMySmsGroupData.title = jsonObject.optString("title");
		Logger.debug("MySmsGroupData", "MySmsGroupData "+parserMySmsGroupData.title);
		JSONArray jsonArray = jsonObject.optJSONArray("list");
		if(jsonArray != null){
			int lenth = jsonArray.length();
			SunscripAppChildListData tempData;
			for(int i = 0; i < lenth; i++){
				
				tempData = SunscripAppChildListData.parseSunscripAppChildListData(jsonArray
						.optJSONObject(i));
				if (tempData != null) {
					parserMySmsGroupData.childList.add(tempData);
				}
				
			}
			// Both returns hand back the same bean; without a list array, childList is simply left
			// empty.
			return parserMySmsGroupData;
		}
		return parserMySmsGroupData;
		
		
	}
	
	/**
	 * 返回子分类的所有图片
	 */
	public String[] getImages() {
		// Returns one image address per child in childList order, so two children give a
		// two-element array; an empty childList gives a zero-length array, not null.
		int count = childList.size();
		String[] str = new String[count];
		for (int i = 0; i < count; i++) {
			str[i] = ((SunscripAppChildListData)childList.get(i)).imgurl;
		}
		return str;
	}
}
