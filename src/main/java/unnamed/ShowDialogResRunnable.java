package unnamed;

import android.widget.Toast;

import com.drarenix.weather.BaseApp;

/** BaseApp.showDialog(int): the message, long, on the main thread. */
public class ShowDialogResRunnable implements Runnable {

	private final int resId;

	public ShowDialogResRunnable(int resId) {
		this.resId = resId;
	}

	@Override
	public void run() {
		Toast.makeText(BaseApp.appContext, resId, Toast.LENGTH_LONG).show();
	}
}
