/*
 * Writes a tapped water record string into the bill input of ElectricityActivity and then
 * dismisses the dialog that getWaterRecordDialog returns.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.career.electricity.ElectricityActivity;

class WaterRecordItemClickListener implements View.OnClickListener {
    final WaterRecordDialogListener owner;

    WaterRecordItemClickListener(WaterRecordDialogListener dialogListener) {
        this.owner = dialogListener;
    }

    @Override
    public void onClick(View view) {
        // The tag is the row text that StringListAdapter sets on every bind.
        String number = (String) view.getTag();
        ElectricityActivity.getBillInput(owner.activity).setText(number);
        ElectricityActivity.getWaterRecordDialog(owner.activity).dismiss();
    }
}
