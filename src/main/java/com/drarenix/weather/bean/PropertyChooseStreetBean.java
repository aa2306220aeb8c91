/*
 * Parses a street list response into two parallel arrays, codes and names. ToListBean then turns
 * each pair into a PropertyListData row of a new PropertyListBean.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

//选择街道
public class PropertyChooseStreetBean implements Serializable {
	public int RowCount;
	public String[] names;
	public String[] codes;
	public static PropertyChooseStreetBean parsePropertyChooseStreetBean(String text) {
		try {
			Logger.log("------url", "----url");
			PropertyChooseStreetBean result = new PropertyChooseStreetBean();
			JSONObject json = new JSONObject(text);
			result.RowCount = json.optInt("RowCount");
			// Data is required, and every element must carry Code and Name. If any one is missing,
			// the parse throws and returns null, not a partial result.
			JSONArray arr = json.getJSONArray("Data");
			result.codes = new String[arr.length()];
			result.names = new String[arr.length()];
	        JSONObject node;
	        for (int i = 0; i < arr.length(); ++i) {
	            node = arr.optJSONObject(i);
	            result.codes[i] =  node.getString("Code");
	            result.names[i] =  node.getString("Name");
	        }
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Call this only after a successful parse, since it reads codes and names by the same index.
	 * For example, three Data entries give three rows with empty Address and Flag and a null
	 * Binding, and RowCount is copied, not recounted.
	 */
	public PropertyListBean ToListBean(){
		PropertyListBean bean = new PropertyListBean();
		bean.RowCount = this.RowCount;
		PropertyListData d;
		for (int i = 0;i<codes.length;i++){
			d = new PropertyListData();
			d.Address = "";
			d.Flag = "";
			d.CommunitCode = codes[i];
			d.CommunityName = names[i];
			bean.list.add(d);
		}
		return bean;
	}
	
}
