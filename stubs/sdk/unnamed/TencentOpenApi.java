/*
 * Stand-in for the QQ share SDK's entry point, under the decompiled name the app's QqShareHelper
 * uses (unnamed.TencentOpenApi), a plain stand-in for the QQ app. shareToQq keeps the share's
 * parameters in lastShare (title, imageUrl, summary, targetUrl, site), so what the app built can
 * be read back, and answers the listener's onComplete on the main thread with {"ret":0}.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentOpenApi {
	public static volatile Bundle lastShare;

	public static TencentOpenApi createInstance(String appId, Context context) {
		return new TencentOpenApi();
	}

	public void shareToQq(Activity activity, Bundle params, final QqShareListener listener) {
		lastShare = new Bundle(params);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					listener.onComplete(new JSONObject().put("ret", 0));
				} catch (JSONException e) {
					listener.onError(new QqShareException(-1, e.getMessage(), null));
				}
			}
		});
	}
}
