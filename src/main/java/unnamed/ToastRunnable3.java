package unnamed;

import android.widget.Toast;

import com.drarenix.weather.BaseApp;

/** BaseApp.showDialog(String): the message, long, on the main thread. */
public class ToastRunnable3 implements Runnable {

	private final String message;

	public ToastRunnable3(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(BaseApp.appContext, message, Toast.LENGTH_LONG).show();
	}
}
