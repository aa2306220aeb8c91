/*
 * Shares the user's comment on the loaded detail through a web share dialog kept in the activity's
 * shareHelper. Then it closes the confirmation and clears the comment box.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.news.NewsDetailActivity3;

class ShareConfirmClickListener implements View.OnClickListener {
	public void onClick(View arg0) {
		if (owner.activity.newsDetail != null) {
			String content = owner.activity.commentEdit.getText()
					.toString().trim();
			String[] images = owner.activity.newsDetail.getImages();
			// Example: a comment " nice " becomes "nice---", the title, "---详细信息可访问", the link, a
			// space, then the common share text.
			String shareContent = content + "---"
					+ owner.activity.newsDetail.title
					+ "---详细信息可访问"
					+ owner.activity.newsDetail.collectionurl
					+ " " + NewsDetailActivity3.getShareText();
			// Only the first image is shared; an empty or null image list sends null.
			if (images == null || images.length <= 0)
				owner.activity.shareHelper = new WebShareDialog(owner.activity, owner.activity.newsDetail.title, shareContent,
						null, owner.activity.newsDetail.collectionurl);
			else
				owner.activity.shareHelper = new WebShareDialog(owner.activity, owner.activity.newsDetail.title,
						shareContent, images[0], owner.activity.newsDetail.collectionurl);
		}
		// Runs even when no detail is loaded, so the dialog always closes.
		owner.activity.loginAgainDialog.dismiss();
		owner.activity.commentEdit.setText("");
	}

	ShareConfirmClickListener(final ShareDialogInitializer shareDialogInitializer) {
		owner = shareDialogInitializer;
	}

	final ShareDialogInitializer owner;
}
