/*
 * Reuses the shared confirmation dialog layout to confirm deleting a photo. It sets the title and
 * question and wires confirm and cancel listeners that reach the activity through this object. The
 * cancel button keeps the label from the layout.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.people.PeoplePostPicActivity;

public class PostPicDeleteDialogListener implements DialogListener {
	
	final PeoplePostPicActivity activity;
	
	public PostPicDeleteDialogListener(PeoplePostPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialogLayout) {
		TextView textView = (TextView) dialogLayout.findViewById(R.id.login_again_title_text);
		textView.setText("删除照片");
		textView = (TextView) dialogLayout.findViewById(R.id.login_again_msg_text);
		textView.setText("您确定要删除本张照片吗？");
		Button confirmButton = (Button) dialogLayout.findViewById(R.id.login_again_ok_btn);
		confirmButton.setOnClickListener(new PostPicDeleteConfirmListener(this));
		confirmButton.setText("确定");
		Button cancelButton = (Button) dialogLayout.findViewById(R.id.login_again_cancel_btn);
		cancelButton.setOnClickListener(new PostPicDeleteCancelListener(this));
	}

}
