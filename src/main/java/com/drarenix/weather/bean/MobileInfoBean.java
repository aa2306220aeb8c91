/*
 * Parses a JSON response about a phone account into balance, flow, points and carrier fields. The
 * code field picks the branch: 1001 means the result object holds the account data, and any other
 * value stores the result text in resultInfo. A null input or malformed JSON gives null instead of
 * a bean.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import org.apache.commons.lang.math.NumberUtils;

public class MobileInfoBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = -2970168383900257551L;
	public String balance;
	//-话费余额
	public String sumFlow;
	//-流量总额，单位kb
	public String integral;
	//-手机用户积分
	public String preferential;
	//-流量优惠券
	public String brandName;
	//-品牌名称（移动/联通/电信）
	public String brandId;
	//-品牌id
	public String mobile;
	//-手机号
	
	
	/**
	 * 解析 MobileInfoBean
	 */
	public static MobileInfoBean parseMobileInfoBean(
			String string) {
		
		if(string != null){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(string);
				MobileInfoBean parserMobileInfoBean = new MobileInfoBean();
				// code is read as a string and converted with NumberUtils.toInt, which returns 0
				// for text that is not an integer, so "abc" gives 0 and takes the error branch; a
				// missing code key throws JSONException and the method returns null.
				parserMobileInfoBean.code = NumberUtils.toInt(jsonObject.getString("code"));
				//判断返回码
				if (parserMobileInfoBean.code == 1001) {
					
					// getJSONObject throws when result is absent or not an object, so a 1001
					// response without it also ends in the null return.
					JSONObject jsonObject2 = jsonObject.getJSONObject("result");
					
					parserMobileInfoBean.balance = jsonObject2.optString("balance");
					parserMobileInfoBean.sumFlow = jsonObject2.optString("sumFlow");
					parserMobileInfoBean.integral = jsonObject2.optString("integral");
					parserMobileInfoBean.preferential = jsonObject2.optString("preferential");
					parserMobileInfoBean.brandName = jsonObject2.optString("brandName");
					parserMobileInfoBean.brandId = jsonObject2.optString("brandId");
					parserMobileInfoBean.mobile = jsonObject2.optString("mobile");
					
				}else {
					//返回错误信息，直接返回
					parserMobileInfoBean.resultInfo = AppUtils.nullToEmpty(jsonObject.optString("result"));
				}
				return parserMobileInfoBean;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
