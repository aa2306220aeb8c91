/*
 * Handles a tap in the plate-region dialog by making that region the activity's selection.
 */
package unnamed;

import android.view.View;

class CarPlateRegionItemClickListener implements View.OnClickListener {
    final CarPlateRegionDialogListener owner;

    CarPlateRegionItemClickListener(
            CarPlateRegionDialogListener carPlateRegionDialogListener) {
        owner = carPlateRegionDialogListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row's index into areaNames. It updates the stored index, the shown label
        // and the picker highlight, in that order, before closing areaDialog.
        int indexArea = (Integer) v.getTag();
        owner.activity.selectedAreaIndex = indexArea;
        owner.activity.areaCodeText
                .setText(owner.activity.areaNames[indexArea]);
        owner.activity.areaPicker.setSelectedIndex(indexArea);
        owner.activity.areaDialog.dismiss();
    }
}
