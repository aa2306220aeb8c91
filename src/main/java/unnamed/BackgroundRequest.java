/*
 * Runs one network request for a URL on a new thread and reports the outcome through a Handler.
 * The Handler is created in the constructor, so the callback runs on the thread that built this
 * object. run executes the request and posts the result code in arg1 and the data in obj, and
 * handleMessage hands both to the callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class BackgroundRequest implements Handler.Callback, Runnable {
	private RequestData request = null;
	private Handler handler = null;
	private ResultCallback callback = null;

	public BackgroundRequest(String url, ResultCallback callback) {
		request = new RequestData(0, url, null);
		handler = new Handler(this);
		this.callback = callback;
	}

	public final void start2() {
		new Thread(this).start();
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				// 网络请求结果
				if (callback != null) {
					byte[] data = null;
					if (msg.obj != null) {
						data = (byte[]) msg.obj;
					}
					callback.onResult(msg.arg1, data);
				}
				break;
		}
		return true;
	}

	@Override
	public final void run() {
		NetworkRequest request = new NetworkRequest(this.request);
		int result = request.execute();
		Message msg = handler.obtainMessage();
		msg.what = 0;
		msg.arg1 = result;
		msg.obj = request.getData();
		handler.sendMessage(msg);
	}
}
