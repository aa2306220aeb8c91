/*
 * Fills the shared confirmation dialog layout with the submit title and question, then wires its
 * two buttons. Each button gets a listener that reaches the activity through this object. Only the
 * confirm button's label is set here, so the cancel button keeps the label from the layout.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.people.PeoplePreviewActivity;

public class PeoplePreviewSubmitDialogListener implements DialogListener {
	
	final PeoplePreviewActivity activity;
	
	public PeoplePreviewSubmitDialogListener(PeoplePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialogLayout) {
		TextView textView = (TextView) dialogLayout.findViewById(R.id.login_again_title_text);
		textView.setText("民生爆料");
		textView = (TextView) dialogLayout.findViewById(R.id.login_again_msg_text);
		textView.setText("是否提交您爆料的新闻？");
		Button confirmButton = (Button) dialogLayout.findViewById(R.id.login_again_ok_btn);
		confirmButton.setOnClickListener(new PeoplePreviewSubmitConfirmListener(this));
		confirmButton.setText("确定");
		Button cancelButton = (Button) dialogLayout.findViewById(R.id.login_again_cancel_btn);
		cancelButton.setOnClickListener(new PeoplePreviewSubmitCancelListener(this));
	}

}
