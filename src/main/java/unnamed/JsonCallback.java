package unnamed;

import org.json.JSONObject;

interface JsonCallback {
	/**
	 * JSON响应处理
	 * @param response JSON响应
	 */
	void onResponse(JSONObject response);
}
