/*
 * Stand-in for the QQ share SDK's UI listener, under the decompiled name the app's share
 * listeners implement (unnamed.PhotoModel): what TencentOpenApi.shareToQq answers.
 */
package unnamed;

import org.json.JSONObject;

public interface PhotoModel {
	void onComplete(JSONObject response);

	void onCancel();

	void onError(QqShareException error);
}
