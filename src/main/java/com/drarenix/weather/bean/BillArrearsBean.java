/*
 * Parses a fine-payment arrears reply. On success it also reads a two-item breakdown: the first
 * item gives the car number, identification code and fine, and the second gives the late fee.
 */
package com.drarenix.weather.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillArrearsBean {
	
	public boolean state;  //请求状态
	
	public String stateCode;  //请求状态码
	
	public String message;    //服务返回结果
	
	public boolean isArrears; //是否存在欠费 
	
	public double totalAmt; //欠费金额 元 
	
	public String carNum;  //车牌号码
	
	public String costIndex;//车辆识别代码
	
	public String fine;     //罚款金额
	
	public String penalty;  //滞纳金
	
	
	public static BillArrearsBean parseBillArrearsBean(String json){
		BillArrearsBean data = null;
		if(json!=null){
				System.out.println(json);
			try {
				JSONObject obj = new JSONObject(json);
				BillArrearsBean parsed = new BillArrearsBean();
				// state, message and stateCode are required; if one is missing, it throws and the
				// method returns null.
				parsed.state = obj.getBoolean("state"); 
				parsed.message = obj.getString("message");
				parsed.stateCode = obj.getString("stateCode"); 
				if(parsed.state){
					parsed.isArrears = obj.optBoolean("isArrears");
					parsed.totalAmt =  obj.optDouble("totalAmt");
					JSONArray re=obj.optJSONArray("repQuerys");
					// The breakdown is read only when exactly two entries exist; any other count
					// leaves carNum, costIndex, fine and penalty null.
					if(re!=null&&re.length()==2){
						JSONObject cost=re.optJSONObject(0);
						parsed.carNum=cost.optString("userName");
						parsed.costIndex=cost.optString("costIndex");
						parsed.fine=cost.optString("costAmt");
						// getJSONObject throws if the second entry is not an object, which makes
						// the whole parse return null.
						parsed.penalty=re.getJSONObject(1).optString("costAmt");
					}
				}
				data = parsed;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}
	
}
