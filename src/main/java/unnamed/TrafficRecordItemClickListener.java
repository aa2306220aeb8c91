/*
 * Reruns a past query. The tapped view's tag holds a record, whose indexes and fields are copied
 * into the activity's pickers and inputs before queryViolation runs and the dialog closes. For
 * records from the server, carTypeId is already a picker position, converted by
 * TrafficQueryHandler.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.weather.bean.TrafficRecordData;

class TrafficRecordItemClickListener implements OnClickListener {
	final TrafficRecordDialogListener owner;

	TrafficRecordItemClickListener(TrafficRecordDialogListener owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		TrafficRecordData data = (TrafficRecordData) v.getTag();
		owner.activity.areaCodeIndex = data.cityCodeId;
		owner.activity.areaCodeButton
				.setText(owner.activity.areaCodeNames[owner.activity.areaCodeIndex]);
		owner.activity.carTypeIndex = data.carTypeId;
		owner.activity.carTypeButton
				.setText(owner.activity.carTypeNames[owner.activity.carTypeIndex]);
		owner.activity.plateNumEdit.setText(data.carNum);
		owner.activity.lastSixEdit.setText(data.carCode);
		owner.activity.queryViolation();
		owner.activity.recordDialog.dismiss();
	}
}
