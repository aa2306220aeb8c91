/*
 * Writes a tapped TV record string into the bill input of ElectricityActivity, then dismisses the
 * dialog that getTvRecordDialog returns.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.career.electricity.ElectricityActivity;

class TvRecordItemClickListener implements View.OnClickListener {
    final TvRecordDialogListener owner;

    TvRecordItemClickListener(TvRecordDialogListener tvRecordDialogListener) {
        owner = tvRecordDialogListener;
    }

    @Override
    public void onClick(View view) {
        // The tag is the row text that StringListAdapter sets on every bind.
        String str = (String) view.getTag();
        ElectricityActivity.getBillInput(owner.activity).setText(str);
        ElectricityActivity.getTvRecordDialog(owner.activity).dismiss();
    }
}
