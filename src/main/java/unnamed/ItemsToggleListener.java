/*
 * Click handler that expands a ProductDetailView's item list. It removes everything from the
 * layout, including the button it is attached to, and builds a new item layout for all of
 * owner.items. It stores that layout as owner.itemsContainer and adds it back to the layout.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

final class ItemsToggleListener implements View.OnClickListener {
    final ProductDetailView owner;
    final RelativeLayout layout;
    final Activity activity;

    ItemsToggleListener(final ProductDetailView owner, final RelativeLayout layout, final Activity activity) {
        this.owner = owner;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        layout.removeAllViews();
        owner.itemsContainer = owner.buildItemsLayout(owner.items.length, activity);
        layout.addView(owner.itemsContainer);
    }
}
