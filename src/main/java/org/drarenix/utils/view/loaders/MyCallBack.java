package org.drarenix.utils.view.loaders;

/** Receives the result of a MyAsyncTask on the main thread, with the task's request code. */
public interface MyCallBack {
	void onFinished(Object data, int code);
}
