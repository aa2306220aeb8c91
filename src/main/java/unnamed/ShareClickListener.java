/*
 * Share action of the share popup. It opens a MediaShareDialog with the SharePopup's title and a
 * text built from its content, a --- separator and NewsDetailActivity3.getShareText().
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.news.NewsDetailActivity3;

class ShareClickListener implements View.OnClickListener {
    final SharePopupListener owner;

    ShareClickListener(SharePopupListener sharePopupListener) {
        owner = sharePopupListener;
    }

    @Override
    public void onClick(View view) {
        // A null or empty imageUrl is passed on as null, so an empty string never reaches the
        // dialog as an image address.
        if (owner.owner.imageUrl == null || owner.owner.imageUrl.equals(""))
            new MediaShareDialog(owner.owner.activity, owner.owner.title,
                    owner.owner.content + "---"
                            + NewsDetailActivity3.getShareText(), null);

        else {
            new MediaShareDialog(owner.owner.activity, owner.owner.title,
                    owner.owner.content + "---"
                            + NewsDetailActivity3.getShareText(),
                    owner.owner.imageUrl);
        }
    }
}
