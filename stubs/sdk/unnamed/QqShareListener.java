/*
 * Stand-in for the QQ share SDK's UI listener, which the app's share listeners implement: what
 * TencentOpenApi.shareToQq answers.
 */
package unnamed;

import org.json.JSONObject;

public interface QqShareListener {
	void onComplete(JSONObject response);

	void onCancel();

	void onError(QqShareException error);
}
