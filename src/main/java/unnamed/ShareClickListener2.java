/*
 * Opens the media share dialog for the popup's item, with its title and its share text followed by
 * "---" and a common share suffix.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.news.NewsDetailActivity3;

class ShareClickListener2 implements View.OnClickListener {
	public void onClick(View v) {
		// An image URL is passed only when non-null and non-empty; an empty string is sent as
		// null.
		if (owner.popup.imageUrl != null && !owner.popup.imageUrl.equals(""))
			new MediaShareDialog(owner.popup.activity, owner.popup.title,
					owner.popup.shareText + "---" + NewsDetailActivity3.getShareText(),
					owner.popup.imageUrl);
		else
			new MediaShareDialog(owner.popup.activity, owner.popup.title, owner.popup.shareText
					+ "---" + NewsDetailActivity3.getShareText(), null);
	}

	ShareClickListener2(
			final SharePopupInitializer sharePopupInitializer) {
		owner = sharePopupInitializer;
	}

	final SharePopupInitializer owner;
}
