/*
 * Fills the shared confirm-dialog layout with the share prompt's title, question and OK label for
 * DailyPreviewActivity. It wires OK to submit the preview and cancel to dismiss the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyPreviewActivity;

public class SharePromptDialogListener implements DialogListener {
	DailyPreviewActivity activity;
	public SharePromptDialogListener(DailyPreviewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void setOnDialogListener(View view) {
		TextView tite = (TextView) view.findViewById(R.id.login_again_title_text);
		tite.setText("轻松一刻");

		TextView msg = (TextView) view.findViewById(R.id.login_again_msg_text);
		msg.setText("是否提交您分享的趣事？");

		Button ok = (Button) view.findViewById(R.id.login_again_ok_btn);
		// Both button listeners receive this object and reach the activity through its activity
		// field.
		ok.setOnClickListener(new SharePromptOkListener(SharePromptDialogListener.this));
		ok.setText("确定");
		Button cancel = (Button) view.findViewById(R.id.login_again_cancel_btn);
		cancel.setOnClickListener(new SharePromptCancelListener(SharePromptDialogListener.this));
	}

}
