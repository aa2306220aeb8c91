package unnamed;

/** What an XListView asks of its owner: pulled down, reload; footer reached, load the next page. */
public interface XListViewListener {
	default void onRefresh() {
	}

	default void onLoadMore() {
	}
}
