/*
 * Handles a tap on a row of the day date list: it reads the row index from the view's tag, selects
 * that row in the day picker, stores the index on the activity, closes the dialog and sends that
 * entry's id to the first page.
 */
package unnamed;

import android.view.View;

/**
 * 日期选择点击事件
 */

class StartDateClickListener implements View.OnClickListener {

    final StartDateDialogSetup owner;

    StartDateClickListener(StartDateDialogSetup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {

        // The view's tag must hold an Integer index, or this cast fails.
        int index = (Integer) arg0.getTag();

        owner.activity.dayPicker.setSelectedIndex((Integer) arg0.getTag());
        owner.activity.dayIndex = index;
        owner.activity.dayDialog.dismiss();
        ((PhotoWallFragment) owner.activity.pages.get(0)).setTimeId(owner.activity.dayPicker.getItemData(index).id);

    }
}
