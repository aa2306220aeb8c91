/*
 * When run, shows the stored message as a short toast using the context held in
 * BaseApp.appContext.
 */
package unnamed;

import android.widget.Toast;

import com.drarenix.weather.BaseApp;

public class ToastRunnable2 implements Runnable {
	
	private final String message;

	public ToastRunnable2(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(BaseApp.appContext, this.message, Toast.LENGTH_SHORT).show();
	}
	
}
