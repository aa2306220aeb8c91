/*
 * Handles a tap on a row of the week date list: it reads the row index from the view's tag,
 * selects that row in the week picker, stores the index on the activity, closes the dialog and
 * sends that entry's id to the second page.
 */
package unnamed;

import android.view.View;

/**
 * 点击事件
 */

class EndDateClickListener implements View.OnClickListener {

    final EndDateDialogSetup owner;

    EndDateClickListener(EndDateDialogSetup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {

        // The view's tag must hold an Integer index, or this cast fails.
        final int index = (Integer) arg0.getTag();

        owner.activity.weekPicker.setSelectedIndex(index);
        owner.activity.weekIndex = index;
        owner.activity.weekDialog.dismiss();
        ((ImageFeaturedPage) owner.activity.pages.get(1)).setFeaturedId(owner.activity.weekPicker.getItemData(index).id);

    }
}
