/*
 * Applies a car-type pick. It reads the row index from the clicked view's tag, records it on the
 * activity, shows that name on the button and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class CarTypeItemClickListener2 implements OnClickListener {
	final CarTypeDialogListener2 owner;

	CarTypeItemClickListener2(CarTypeDialogListener2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		int index = (Integer) v.getTag();
		owner.activity.carTypePicker.setSelectedIndex(index);
		owner.activity.carTypeIndex = index;
		owner.activity.carTypeButton
				.setText(owner.activity.carTypeNames[index]);
		owner.activity.carTypeDialog.dismiss();
	}
}
