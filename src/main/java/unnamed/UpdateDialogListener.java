/*
 * Fills the confirm dialog with the message and labels its buttons: the first starts the download,
 * the second opens the service as a web page instead.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;

class UpdateDialogListener implements DialogListener {
	final AppDownloader downloader;
	private final String message;

	UpdateDialogListener(AppDownloader downloader, String message) {
		this.downloader = downloader;
		this.message = message;
	}

	@Override
	public void setOnDialogListener(View view) {
		TextView msgTv = (TextView) view.findViewById(R.id.msg_text);
		msgTv.setText(message);

		Button okButton = (Button) view.findViewById(R.id.ok_btn);
		okButton.setText("下载");
		Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
		cancelButton.setText("WAP访问");
		okButton.setOnClickListener(new UpdateConfirmClickListener(this));
		// Both click listeners reach the downloader through this object.
		cancelButton.setOnClickListener(new UpdateWapClickListener(this));

	}

}
