/*
 * Makes a tapped vehicle type the activity's selection and closes the type dialog.
 */
package unnamed;

import android.view.View;

class CarTypeItemClickListener implements View.OnClickListener {
    final CarTypeDialogListener owner;

    CarTypeItemClickListener(CarTypeDialogListener carTypeDialogListener) {
        owner = carTypeDialogListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is an index into typeNames. The picker highlight, the stored index and the label
        // are all updated from it.
        int indexType = (Integer) v.getTag();
        owner.activity.typePicker.setSelectedIndex(indexType);
        owner.activity.selectedTypeIndex = indexType;
        owner.activity.typeText.setText(owner.activity.typeNames[indexType]);
        owner.activity.typeDialog.dismiss();
    }
}
