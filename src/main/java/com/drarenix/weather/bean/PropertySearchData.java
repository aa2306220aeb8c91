/*
 * Reads one search result's Name from JSON and logs it through Logger.logData before returning it.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.Logger;

public class PropertySearchData extends BaseBean implements Serializable {
	public String Name;
	public static PropertySearchData parsePropertySearchData(JSONObject json) {
		PropertySearchData data = new PropertySearchData();
		data.Name=json.optString("Name");
		Logger.logData("\tdata.Name", "\tdata.Name  "+data.Name);
		return data;
	}
}
