/*
 * Copies a tapped electricity record into the bill input of ElectricityActivity and then closes
 * the electricity record dialog.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.career.electricity.ElectricityActivity;

class ElectricityRecordItemClickListener implements View.OnClickListener {
    final ElectricityRecordDialogListener owner;

    ElectricityRecordItemClickListener(
            ElectricityRecordDialogListener electricityRecordDialogListener) {
        owner = electricityRecordDialogListener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row text set by StringListAdapter. getBillInput returns the input that
        // the TV and water record listeners also write.
        String number = (String) v.getTag();
        ElectricityActivity.getBillInput(owner.activity).setText(number);
        ElectricityActivity.getElectricityRecordDialog(owner.activity).dismiss();
    }
}
