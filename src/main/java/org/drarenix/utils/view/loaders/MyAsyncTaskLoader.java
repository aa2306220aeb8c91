package org.drarenix.utils.view.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A loader whose subclasses do their work in loadInBackground; it loads as soon as it starts.
 */
public abstract class MyAsyncTaskLoader extends AsyncTaskLoader<Object> {

	public MyAsyncTaskLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}
}
