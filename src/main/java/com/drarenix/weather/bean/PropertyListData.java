/*
 * Holds one community row parsed from JSON: four string fields and a binding flag.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class PropertyListData extends BaseBean implements Serializable {
	public String CommunityName;//小区名称
	public String CommunitCode;//小区编号
	public String Address;//详细地址
	public String Flag;//小区Flag
	public Boolean Binding;//是否绑定 true 绑定  false没有绑定
	public static PropertyListData parsePropertyListData(JSONObject json) {
		PropertyListData data = new PropertyListData();
		data.CommunityName=json.optString("CommunityName");
		data.CommunitCode=json.optString("CommunitCode");
		data.Address=json.optString("Address");
		data.Flag=json.optString("Flag");
		// optBoolean gives false when Binding is absent, so rows parsed here never hold null; rows
		// built by ToListBean leave it null.
		data.Binding=json.optBoolean("Binding");
		return data;
	}
}
