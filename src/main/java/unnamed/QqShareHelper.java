/*
 * Packs share content into a Bundle and sends it through a TencentOpenApi instance made for the
 * application context, with a listener that ignores results. shareSummaryToQq derives the target
 * link from the summary text, while shareToQq takes it as given.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class QqShareHelper {
	private static String targetUrl = "http://app.example/download/wxxm";

	public static void shareSummaryToQq(Activity activity, String title,
			String imgUrl, String summary, String site) {
		// the first link in the summary becomes the target URL
		String link = targetUrl;
		// The link runs from "http" up to the next space, or to the end of the summary if no space
		// follows. With no "http" in the summary, the default link is kept.
		int begin = summary.indexOf("http");
		if (begin >= 0) {
			int end = summary.indexOf(" ", begin);
			if (end < 0) {
				end = summary.length();
			}
			String url = summary.substring(begin, end);
			if (url.length() != 0) {
				link = url;
			}
		}
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("imageUrl", imgUrl);
		params.putString("summary", summary);
		params.putString("targetUrl", link);
		// The site value is the given site name with the app id string appended.
		params.putString("site", site + "YOUR_QQ_APP_ID");
		TencentOpenApi.createInstance("YOUR_QQ_APP_ID",
				activity.getApplicationContext()).shareToQq(activity, params,
				new QqShareEmptyListenerB());
	}

	public static void shareToQq(final Activity activity, final String title,
			final String imgUrl, final String targetUrl,
			final String description, final String site) {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("imageUrl", imgUrl);
		params.putString("targetUrl", targetUrl);
		params.putString("summary", description);
		params.putString("site", site + "YOUR_QQ_APP_ID");
		TencentOpenApi.createInstance("YOUR_QQ_APP_ID",
				activity.getApplicationContext()).shareToQq(activity, params,
				new QqShareEmptyListener());
	}

}
