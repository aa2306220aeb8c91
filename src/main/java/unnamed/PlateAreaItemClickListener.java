/*
 * Applies an area-code pick. It takes the row index from the view's tag, stores it, shows that
 * name on the button, highlights the row and closes the dialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class PlateAreaItemClickListener implements OnClickListener {
	final PlateAreaDialogListener owner;

	PlateAreaItemClickListener(PlateAreaDialogListener owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		int index = (Integer) v.getTag();
		owner.activity.areaCodeIndex = index;
		owner.activity.areaCodeButton
				.setText(owner.activity.areaCodeNames[index]);
		owner.activity.areaCodePicker.setSelectedIndex(index);
		owner.activity.areaCodeDialog.dismiss();
	}
}
