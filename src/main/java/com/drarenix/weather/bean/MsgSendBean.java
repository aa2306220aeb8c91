/*
 * Parses a message subscription response. code is converted to an int, and the result text is
 * copied into result on both branches, so success and failure differ only in code; a null input or
 * any exception while parsing gives null.
 */
package com.drarenix.weather.bean;

import org.json.JSONObject;

import org.apache.commons.lang.math.NumberUtils;

public class MsgSendBean extends BaseBean{

	private static final long serialVersionUID = 8116972736180307164L;
	
	public String result;
	//-返回订阅是否成功 
	
	/**
	 * 解析 MsgSendBean
	 */
	public static MsgSendBean parseMsgSendBean(
			String string) {
		
		if(string != null){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(string);
				MsgSendBean parserMsgSendBean = new MsgSendBean();
				// NumberUtils.toInt turns a missing or non-numeric code into 0, which takes the
				// else branch.
				parserMsgSendBean.code = NumberUtils.toInt(jsonObject.getString("code"));
				//判断返回码
				if (parserMsgSendBean.code == 1001) {
					
					parserMsgSendBean.result = jsonObject.optString("result");
					
					
				}else {
					//返回错误信息，直接返回
					parserMsgSendBean.result = jsonObject.optString("result");
				}
				return parserMsgSendBean;
				
			} catch (Exception e) {
			}
		}
		return null;
	}
}
