/*
 * Confirm button of the share dialog. When a detail is loaded, it creates a MediaShareDialog with
 * the title and a text built from the comment and link, using the first image if there is one. The
 * dialog is closed and the comment cleared whether or not sharing happened.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.market.WinnerDetailActivity;

class ShareConfirmListener implements View.OnClickListener {
    final ShareDialogInitializer2 initializer;

    ShareConfirmListener(ShareDialogInitializer2 initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(View view) {
        if(initializer.activity.newsDetail != null)
        {
            String comment = initializer.activity.commentEdit.getText().toString().trim();
            String images[] = initializer.activity.newsDetail.getImages();
            // For comment "Nice" and title "T", the text reads "Nice---T---详细信息可访问", then
            // collectionurl, a space and getShareContent().
            String shareText = (new StringBuilder(String.valueOf(comment))).append("---").append(initializer.activity.newsDetail.title).append("---详细信息可访问").append(initializer.activity.newsDetail.collectionurl).append(" ").append(WinnerDetailActivity.getShareContent()).toString();
            if(images != null && images.length > 0)
            {
                String imageUrl = images[0];
                new MediaShareDialog(initializer.activity, initializer.activity.newsDetail.title, shareText, imageUrl);
            } else
            {
                new MediaShareDialog(initializer.activity, initializer.activity.newsDetail.title, shareText, null);
            }
        }
        initializer.activity.loginAgainDialog.dismiss();
        initializer.activity.commentEdit.setText("");
    }
}
