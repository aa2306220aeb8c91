package unnamed;

import android.view.View;

/** Binds the views of an inflated popup. */
public interface ViewInitializer {
	void initView(View view);
}
