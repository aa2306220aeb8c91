package unnamed;

import android.view.View;

/** Like XListViewListener, for owners of several lists: each call names the list. */
public interface XListViewListener2 {
	void onRefresh(View list);

	void onLoadMore(View list);
}
