package unnamed;

import com.drarenix.weather.BaseApp;

/**
 * The crash handler BaseApp installs: while the app's crashHandlerEnabled is set, it logs the
 * uncaught exception on a WorkerThread, then hands it to the handler that was there before.
 */
public class BackgroundJob implements Thread.UncaughtExceptionHandler {
	final BaseApp app;
	private final Thread.UncaughtExceptionHandler previous;
	private Throwable error;

	public BackgroundJob(BaseApp app) {
		this.app = app;
		Thread.UncaughtExceptionHandler p = Thread.getDefaultUncaughtExceptionHandler();
		previous = p instanceof BackgroundJob ? ((BackgroundJob) p).previous : p;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		if (app.crashHandlerEnabled) {
			error = e;
			WorkerThread worker = new WorkerThread(this);
			worker.start();
			try {
				worker.join();
			} catch (InterruptedException ignored) {
			}
		}
		if (previous != null) {
			previous.uncaughtException(thread, e);
		} else {
			e.printStackTrace();
		}
	}

	void execute() {
		Logger.error("crash", android.util.Log.getStackTraceString(error));
	}
}
