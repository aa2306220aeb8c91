/*
 * Confirm button of the share prompt. When article details are loaded, it builds share text from
 * the typed comment, the title, the article link and the shared text from getShareText, then opens
 * a share dialog with the first image if there is one. The prompt closes and the input clears in
 * either case.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.news.NewsDetailActivity3;

class ShareConfirmClickListener2 implements View.OnClickListener {

	final ShareDialogListener owner;

	ShareConfirmClickListener2(ShareDialogListener owner) {
		this.owner = owner;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if (owner.activity.newsDetail != null) {
			String comment = owner.activity.commentInput.getText().toString().trim();
			String[] images = owner.activity.newsDetail.getImages();
			// The parts are joined with "---"; an empty comment leaves the text starting with the
			// separator.
			String shareContent = comment+"---"+owner.activity.newsDetail.title+"---详细信息可访问"+owner.activity.newsDetail.collectionurl+" "+NewsDetailActivity3.getShareText();
			
			// A null or empty image array shares without an image, passing null in its place.
			if (images != null && images.length > 0) {
				String imageUrl = images[0];
				new WebShareDialog(owner.activity,
						owner.activity.newsDetail.title, shareContent, imageUrl,
						owner.activity.newsDetail.collectionurl);
			} else {
				new WebShareDialog(owner.activity,
						owner.activity.newsDetail.title, shareContent, null,
						owner.activity.newsDetail.collectionurl);
			}
		}
		// Runs whether or not details were loaded, so the prompt always closes.
		owner.activity.loginDialog.dismiss();
		owner.activity.commentInput.setText("");
	}

}
