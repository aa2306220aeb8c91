/*
 * Shares the loaded detail along with the typed comment. It builds the text from the trimmed
 * comment, the title, the collection link and a shared suffix, then opens the share dialog with
 * the first image if there is one. Afterwards it closes the prompt and clears the comment box.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.news.NewsDetailActivity3;

class ShareConfirmListener2 implements View.OnClickListener {

    final ShareDialogListener2 owner;

    ShareConfirmListener2(ShareDialogListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no detail loaded nothing is shared, but the prompt still closes and the comment is
        // still cleared.
        if (owner.activity.newsDetail != null) {
            // Reads the input box that the comment dialog listener stored on the activity.
            String comment = owner.activity.commentInput.getText().toString()
                    .trim();
            String[] imgs = owner.activity.newsDetail.getImages();
            // 分享的内容
            String text = comment + "---" + owner.activity.newsDetail.title
                    + "---详细信息可访问" + owner.activity.newsDetail.collectionurl
                    + " " + NewsDetailActivity3.getShareText();
            // A null array and an empty array both lead to the call without an image.
            if (imgs != null && imgs.length > 0) {
                String img = imgs[0]; // 分享的图片
                new WebShareDialog(owner.activity,
                        owner.activity.newsDetail.title, text, img,
                        owner.activity.newsDetail.collectionurl);
            } else {
                new WebShareDialog(owner.activity,
                        owner.activity.newsDetail.title, text, null,
                        owner.activity.newsDetail.collectionurl);
            }
        }

        owner.activity.loginAgainDialog.dismiss();
        // 分享之后立即清空评论
        owner.activity.commentInput.setText("");
    }
}
