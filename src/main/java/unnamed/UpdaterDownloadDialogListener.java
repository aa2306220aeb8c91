/*
 * Binds the download progress dialog. The text, icon and bar are stored on the shared AppUpdater,
 * so any code holding the updater can show progress through them. OK only hides the dialog,
 * through UpdaterDownloadOkListener, while Cancel goes to UpdaterDownloadCancelListener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarenix.weather.R;

class UpdaterDownloadDialogListener implements DialogListener {
	final AppUpdater updater;
	
	UpdaterDownloadDialogListener(AppUpdater updater) {
		this.updater = updater;
	}
	
	@Override
	public void setOnDialogListener(View view) {
		this.updater.progressText = (TextView) view.findViewById(R.id.download_update_text);
		// The percentage text is reset to 0% each time the dialog is bound.
		this.updater.progressText.setText("0%");
		this.updater.progressIcon = (ImageView) view.findViewById(R.id.download_update_img);
		this.updater.progressIcon.setImageResource(R.drawable.ic_launcher);
		this.updater.progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
		Button okButton = (Button) view.findViewById(R.id.download_ok_btn);
		Button cancelButton = (Button) view.findViewById(R.id.download_cancel_btn);
		okButton.setOnClickListener(new UpdaterDownloadOkListener(this));
		cancelButton.setOnClickListener(new UpdaterDownloadCancelListener(this));
	}
	
}
