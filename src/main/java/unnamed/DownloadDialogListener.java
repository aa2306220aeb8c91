/*
 * Binds the download dialog's views into the AppDownloader so UpdateHandler can update them, shows
 * the app's cached icon if there is one, and wires the OK and cancel buttons.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarenix.weather.R;

class DownloadDialogListener implements DialogListener {
	final AppDownloader downloader;

	DownloadDialogListener(AppDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void setOnDialogListener(View view) {
		// Assigning the downloader's fields here points UpdateHandler's progress updates at this
		// dialog's views.
		downloader.progressText = (TextView) view.findViewById(R.id.download_update_text);
		downloader.progressText.setText("0%");
		downloader.imageView = (ImageView) view.findViewById(R.id.download_update_img);

		Bitmap bitmap = ImageCache.getInstance().getBitmap(downloader.appData.imgurl);
		if (bitmap != null) {
			downloader.imageView.setImageBitmap(bitmap);
		}

		downloader.progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
		Button cancelBtn = (Button) view.findViewById(R.id.download_cancel_btn);
		Button nextBtn = (Button) view.findViewById(R.id.download_ok_btn);

		// OK only hides the dialog while the download continues; cancel stops it.
		nextBtn.setOnClickListener(new DownloadOkClickListener(this));
		cancelBtn.setOnClickListener(new DownloadCancelClickListener(this));

	}

}
