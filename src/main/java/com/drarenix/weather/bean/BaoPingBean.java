/*
 * Parses a reply whose payload depends on the code: 1001 fills the three result fields, and any
 * other code stores the raw "result" text.
 */
package com.drarenix.weather.bean;

import org.json.JSONObject;

import unnamed.AppUtils;

public class BaoPingBean extends BaseBean {
	public int isOpenAquarius;
	public String jumpurl;
	public String msg;

	public static BaoPingBean parseBaoPingBean(String json) {
		BaoPingBean bean = null;
		// Any exception, not just JSONException, is swallowed here and leads to a null return.
		try {
			if (json != null) {
				JSONObject obj = new JSONObject(json);
				BaoPingBean parsed = new BaoPingBean();
				// optInt gives 0 for a missing code, which takes the non-1001 branch.
				parsed.code = obj.optInt("code");
				if (parsed.code == 1001) {
					JSONObject re = obj.optJSONObject("result");
					parsed.isOpenAquarius=re.optInt("isOpenAquarius");
					parsed.jumpurl=re.optString("jumpurl");
					parsed.msg=re.optString("msg");
				}else{
					parsed.result = AppUtils.nullToEmpty(obj.optString("result"));
				}
				bean = parsed;
			}
		} catch (Exception e) {
		}
		return bean;
	}
}
