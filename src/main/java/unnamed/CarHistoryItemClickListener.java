/*
 * Applies a tapped query-history entry to the CarQueryActivity form and then closes the history
 * dialog.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.bean.TrafficRecordData;

class CarHistoryItemClickListener implements View.OnClickListener {
    final CarPlateHistoryDialogListener owner;

    CarHistoryItemClickListener(CarPlateHistoryDialogListener carPlateHistoryDialogListener) {
        owner = carPlateHistoryDialogListener;
    }

    @Override
    public void onClick(View view) {
        // The row's tag holds that entry's TrafficRecordData; cityCodeId and carTypeId are used
        // directly as array indexes, so they must lie within areaNames and typeNames.
        TrafficRecordData trafficRecordHistoryItem = (TrafficRecordData) view.getTag();
        // The stored selection indexes are set together with the label texts, so the activity's
        // selection matches what the form shows before the plate fields are filled.
        owner.activity.selectedAreaIndex = trafficRecordHistoryItem.cityCodeId;
        owner.activity.areaCodeText
                .setText(owner.activity.areaNames[owner.activity.selectedAreaIndex]);
        owner.activity.selectedTypeIndex = trafficRecordHistoryItem.carTypeId;
        owner.activity.typeText
                .setText(owner.activity.typeNames[owner.activity.selectedTypeIndex]);
        owner.activity.plateNumberEdit.setText(trafficRecordHistoryItem.carNum);
        owner.activity.plateCodeEdit.setText(trafficRecordHistoryItem.carCode);
        owner.activity.recordDialog.dismiss();
    }
}
