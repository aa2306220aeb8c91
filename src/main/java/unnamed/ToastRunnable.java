/*
 * When run, shows a short toast of the given string resource through the application context.
 */
package unnamed;

import android.widget.Toast;

import com.drarenix.weather.BaseApp;

public class ToastRunnable implements Runnable {
	private final int messageResId;

	public ToastRunnable(int messageResId) {
		this.messageResId = messageResId;
	}

	@Override
	public void run() {
		Toast.makeText(BaseApp.appContext, messageResId, Toast.LENGTH_SHORT)
				.show();
	}
}
