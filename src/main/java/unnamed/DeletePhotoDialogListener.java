/*
 * Fills the shared confirm-dialog layout with the delete-photo title, question and OK label. It
 * then attaches the OK and cancel listeners, which reach DailyPostPicActivity through this
 * object's activity field.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyPostPicActivity;

public class DeletePhotoDialogListener implements DialogListener {
	DailyPostPicActivity activity;
	public DeletePhotoDialogListener(DailyPostPicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void setOnDialogListener(View view) {
		TextView tite = (TextView) view.findViewById(R.id.login_again_title_text);
		tite.setText("删除照片");

		TextView msg = (TextView) view.findViewById(R.id.login_again_msg_text);
		msg.setText("您确定要删除本张照片吗？");

		Button ok = (Button) view.findViewById(R.id.login_again_ok_btn);
		// Each button listener receives this object rather than the activity, and reads activity
		// from it when clicked.
		ok.setOnClickListener(new DeletePhotoOkListener(DeletePhotoDialogListener.this));
		ok.setText("确定");
		Button cancel = (Button) view.findViewById(R.id.login_again_cancel_btn);
		cancel.setOnClickListener(new DeletePhotoCancelListener(DeletePhotoDialogListener.this));
	}
}
