/*
 * Fills the update prompt with the given message and buttons labelled Download and Cancel.
 * Download goes to DownloadConfirmClickListener and Cancel to DialogDismissClickListener. Both are
 * given this listener so they can reach its updater.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;

class UpdaterDialogListener implements DialogListener {
	final AppUpdater updater;
	private final String message;
	
	UpdaterDialogListener(AppUpdater updater, String message) {
		this.updater = updater;
		this.message = message;
	}
	
	@Override
	public void setOnDialogListener(View view) {
		TextView msg = (TextView) view.findViewById(R.id.msg_text);
		msg.setText(message);
		Button okButton = (Button) view.findViewById(R.id.ok_btn);
		okButton.setText("下载");
		Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
		cancelButton.setText("取消");
		okButton.setOnClickListener(new DownloadConfirmClickListener(this));
		cancelButton.setOnClickListener(new DialogDismissClickListener(this));
	}
	
}
