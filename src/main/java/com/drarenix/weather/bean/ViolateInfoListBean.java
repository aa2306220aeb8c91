/*
 * Parses a vehicle lookup reply into eight summary fields and two lists: carinfoList gets every
 * filterinfo string, and infoList gets one ViolateInfoBean per htmllink entry. It returns null for
 * blank input or any exception. A code other than 1001 returns the server's code and message. An
 * empty or literal "null" filterinfo or htmllink returns code -1 with a fixed not-found message.
 */
package com.drarenix.weather.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 违法车辆上牌情况信息列表
 */
public class ViolateInfoListBean extends BaseBean{
	
	/**车牌号码**/
	public String carNum;
	
	/**车辆类型**/
	public String carType;
	
	/**车辆代号**/
	public String carCode;
	
	/**注册日期**/
	public String regDate;
	
	/**发证日期**/
	public String validDate;
	
	/**报废日期**/
	public String scrapDate;
	
	/**是否抵押**/
	public String carPawn;
	
	/**车辆状态**/
	public String carStatus;
	
	/**
	 * Declared here as well, so it hides any code field in BaseBean; the parse method writes this
	 * one.
	 */
	public int code;
	
	public String result;
	
	public List infoList = new ArrayList();
	
	public List carinfoList = new ArrayList();
	
	private static final long serialVersionUID = -931807553519363005L;
	
	public ViolateInfoListBean(){
		
	}
	
	public static ViolateInfoListBean parseViolateInfoListBean(String json){
		ViolateInfoListBean result = null;
		try {
			if (json != null && !json.trim().equals("")) {
				// Removes the two-character escape sequences backslash-r, backslash-n and
				// backslash-t from the text, not raw control characters.
				json = json.replace("\\r", "").replace("\\n", "").replace("\\t", "");
				JSONObject jsonObject = new JSONObject(json);
				
				result = new ViolateInfoListBean();
				result.code = jsonObject.getInt("code");
				if (result.code != 1001) {
					result.result = jsonObject.getString("result");	
					return result;
				}
				JSONObject resultJson = jsonObject.getJSONObject("result");
				
				if (TextUtils.isEmpty(resultJson.getString("filterinfo")) || resultJson.getString("filterinfo").equals("null")) {
					result.result = "查找不到该记录，请核对输入信息！";
					result.code = -1;
					return result;
				}
				
				JSONArray filterinfoArray = resultJson.getJSONArray("filterinfo");
				for (int i = 0, l = filterinfoArray.length(); i < l; i++) {
					result.carinfoList.add(filterinfoArray.getString(i));
				}
				// The fixed positions 0 to 7 need at least eight entries; a shorter array throws,
				// and the method returns null.
				result.carNum = filterinfoArray.getString(0);
				result.carType = filterinfoArray.getString(1);
				result.carCode = filterinfoArray.getString(2);
				result.regDate = filterinfoArray.getString(3);
				result.validDate = filterinfoArray.getString(4);
				result.scrapDate = filterinfoArray.getString(5);
				result.carPawn = filterinfoArray.getString(6);
				result.carStatus = filterinfoArray.getString(7);
				
				if (TextUtils.isEmpty(resultJson.getString("htmllink")) || resultJson.getString("htmllink").equals("null")) {
					result.result = "查找不到该记录，请核对输入信息！";
					result.code = -1;
					return result;
				}
				JSONArray htmlinkArray = resultJson.getJSONArray("htmllink");
				for (int i = 0, l = htmlinkArray.length(); i < l; i++) {
					String htmlString = htmlinkArray.getString(i);
					ViolateInfoBean item = new ViolateInfoBean();
					// Takes the text between <url> and </url> (5 is the length of "<url>"), splits
					// it on &, and keeps the piece after the first = of each of the first seven
					// pairs. For example, hpzl=02&hphm1=A... gives hpzl "02" and hphm1 "A".
					String[] htmlValues = htmlString.substring(htmlString.indexOf("<url>") + 5, htmlString.indexOf("</url>")).split("&");
					item.hpzl = htmlValues[0].split("=")[1];
					item.hphm1 = htmlValues[1].split("=")[1];
					item.hphm2 = htmlValues[2].split("=")[1];
					item.hphm3 = htmlValues[3].split("=")[1];
					item.clsbdh = htmlValues[4].split("=")[1];
					item.xh = htmlValues[5].split("=")[1];
					item.selectPage = htmlValues[6].split("=")[1];
					// 6 is the length of "<text>", so only the content between the tags is kept.
					item.text = htmlString.substring(htmlString.indexOf("<text>") + 6, htmlString.indexOf("</text>"));
					result.infoList.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
