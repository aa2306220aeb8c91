/*
 * Parses an arrears query reply: it always reads the status fields, and reads the arrears flag and
 * amount only for a successful request.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ArrearsBean {
	
	
	public boolean state;  //请求状态
	
	public String stateCode;  //请求状态码
	
	public String message;    
	
	public boolean isArrears; //是否存在欠费 
	
	public double totalAmt; //欠费金额 元 
	
	/**
	 * 解析json内容
	 * @param json
	 * @return
	 */
	public static ArrearsBean parseArrearsBean(String json){
		ArrearsBean data = null;
		if(json!=null){
			try {
				JSONObject obj = new JSONObject(json);
				ArrearsBean parsed = new ArrearsBean();
				parsed.state = obj.getBoolean("state"); 
				parsed.stateCode = obj.getString("stateCode"); 
				parsed.message = obj.getString("message");
				// isArrears and totalAmt are read only when state is true, and then both are
				// required; if either is missing, the whole result is null. When state is false
				// they stay false and 0.0.
				if(parsed.state){
					parsed.isArrears = obj.getBoolean("isArrears");
					parsed.totalAmt =  obj.getDouble("totalAmt");
				}
				data = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
}
