/*
 * Copy action of the share popup: it puts the SharePopup's content text on the system clipboard
 * and shows a confirmation toast.
 */
package unnamed;

import android.app.Activity;
import android.text.ClipboardManager;
import android.view.View;

import com.drarenix.weather.BaseApp;

/**
 * Uses the older android.text.ClipboardManager, hence the suppression. owner.owner is the
 * SharePopup, and only its content is copied, not its title or link.
 */
@SuppressWarnings("deprecation")
class CopyClickListener implements View.OnClickListener {
    final SharePopupListener owner;

    CopyClickListener(SharePopupListener sharePopupListener) {
        owner = sharePopupListener;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clip = (ClipboardManager) owner.owner.activity
                .getSystemService(Activity.CLIPBOARD_SERVICE);
        clip.setText(owner.owner.content);
        BaseApp.showToast("复制成功");
    }
}
