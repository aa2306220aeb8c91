package org.drarenix.utils.view.loaders;

import android.os.AsyncTask;

/** A background task that hands its result to a MyCallBack under the request code it was given. */
public abstract class MyAsyncTask extends AsyncTask<Object, Object, Object> {

	private final MyCallBack callBack;
	private final int requestCode;

	public MyAsyncTask(MyCallBack callBack, int requestCode) {
		this.callBack = callBack;
		this.requestCode = requestCode;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (callBack != null) {
			callBack.onFinished(result, requestCode);
		}
	}
}
