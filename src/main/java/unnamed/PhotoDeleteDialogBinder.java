/*
 * Fills a reused yes/no dialog layout with the delete-photo title and question. It wires the OK
 * and cancel buttons to the confirm and cancel listeners, which reach the activity through this
 * binder.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.setting.SuggestionPostPicActivity;

public class PhotoDeleteDialogBinder implements DialogListener {
	final SuggestionPostPicActivity activity;

	public PhotoDeleteDialogBinder(SuggestionPostPicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		TextView title = (TextView) view.findViewById(R.id.login_again_title_text);
		title.setText("删除照片");
		TextView msg = (TextView) view.findViewById(R.id.login_again_msg_text);
		msg.setText("您确定要删除本张照片吗？");

		Button okBtn = ((Button) view.findViewById(R.id.login_again_ok_btn));
		// Each listener keeps this binder to reach activity.photoDialog and activity.deletePhoto.
		okBtn.setOnClickListener(new PhotoDeleteConfirmListener(this));
		okBtn.setText("确定");
		((Button) view.findViewById(R.id.login_again_cancel_btn)).setOnClickListener(new PhotoDeleteCancelListener(this));
	}
}
