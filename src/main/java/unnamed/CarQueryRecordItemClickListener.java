/*
 * Copies a tapped record string into the activity's billEdit field and closes billRecordDialog.
 */
package unnamed;

import android.view.View;

class CarQueryRecordItemClickListener implements View.OnClickListener {
    final CarQueryRecordDialogListener owner;

    CarQueryRecordItemClickListener(CarQueryRecordDialogListener carQueryRecordDialogListener) {
        owner = carQueryRecordDialogListener;
    }

    @Override
    public void onClick(View v) {
        // StringListAdapter sets each row's tag to that row's text on every bind.
        String numer = (String) v.getTag();
        owner.activity.billEdit.setText(numer);
        owner.activity.billRecordDialog.dismiss();
    }
}
