/*
 * Opens the service in WebActivity2 instead of downloading, then closes the confirm dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarenix.weather.web.WebActivity2;

class UpdateWapClickListener implements View.OnClickListener {
	final UpdateDialogListener listener;

	UpdateWapClickListener(UpdateDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(listener.downloader.context, WebActivity2.class);
		intent.putExtra("id", listener.downloader.appData.id);
		intent.putExtra("title", listener.downloader.appData.title);
		// The same id, title, url and comments extras are passed as for a web-only service in
		// AppPageView.
		intent.putExtra("url", listener.downloader.appData.url);
		intent.putExtra("comments", listener.downloader.appData.comments);
		listener.downloader.context.startActivity(intent);

		listener.downloader.cancelled = true;
		listener.downloader.confirmDialog.dismiss();
	}
}
