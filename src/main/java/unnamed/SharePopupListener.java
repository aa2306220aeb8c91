/*
 * Initializer passed to SharePopup.showPopup. Before the window shows, it attaches the share and
 * copy handlers to their two views in the inflated layout, and both handlers read their data
 * through owner.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.R;

class SharePopupListener implements ViewInitializer {
    final SharePopup owner;

    SharePopupListener(SharePopup sharePopup) {
        owner = sharePopup;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.xm_weibo_pop_share_view).setOnClickListener(
                new ShareClickListener(this));
        view.findViewById(R.id.xm_weibo_pop_copy_view).setOnClickListener(
                new CopyClickListener(this));
    }
}
