/*
 * Parses a payment-order response keyed by a boolean state rather than the numeric code the other
 * beans use.
 */
package com.drarenix.weather.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderBean extends BaseBean {
	
	public String stateCode;
	
	public String orderId;
	public String merchantName;
	public String sign;
	public String amt;
	public String stateResult;
	
	public String orderTime;
	public String nowTime;
	public boolean state; 
	public String message; 
	
	public static PayOrderBean parsePayOrderBean(final String jsonString){
		PayOrderBean payOrderBean = null;
		JSONObject json;
		if (null != jsonString) {
			try {
				json = new JSONObject(jsonString);
				payOrderBean = new PayOrderBean();
				// state, stateCode and message are required for every response; missing any throws
				// and the method returns null.
				payOrderBean.state = json.getBoolean("state");
				payOrderBean.stateCode = json.getString("stateCode");
				payOrderBean.message = json.getString("message");
				// Only a true state requires the seven order fields; each is read with getString,
				// so one missing key discards the whole bean.
				if(payOrderBean.state){
					payOrderBean.sign = json.getString("sign");
					payOrderBean.amt = json.getString("amt");
					payOrderBean.stateResult = json.getString("stateResult");
					payOrderBean.merchantName = json.getString("merchantName");
					
					payOrderBean.orderTime = json.getString("orderTime");
					payOrderBean.orderId = json.getString("orderId");
					payOrderBean.nowTime = json.getString("nowTime");
				}
			} catch (final JSONException e) {
				payOrderBean = null;
				e.printStackTrace();
			}

		}
		return payOrderBean;
	}
	
	
}
