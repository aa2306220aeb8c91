/*
 * Shows the stored search history and lets the user rerun or clear it. Each resume rereads the
 * history from its cache file and rebuilds the adapter, and the clear button deletes that file and
 * reloads. Picking a row copies its keyword into the shared input and clicks the trigger view,
 * which runs whatever search that view is wired to.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SearchHistoryBean;
import com.drarenix.weather.bean.SearchHistoryData;

public class SearchHistoryPageView extends BaseView implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	Button clearButton;
	ListView historyList;
	SearchHistoryAdapter adapter;
	Context context3;
	LoadingDialog dialog;
	EditText keywordInput;
	View triggerView;

	public SearchHistoryPageView(Context context, LoadingDialog dialog,
			EditText keywordInput, View triggerView) {
		super(context);
		this.context3 = context;
		this.dialog = dialog;
		this.keywordInput = keywordInput;
		this.triggerView = triggerView;
	}

	@Override
	protected void init() {
		super.init();

		inflateView(R.layout.search_history_pageview);
		bindViews();
	}

	public void loadHistory() {
		SearchHistoryBean history = (SearchHistoryBean) SearchHistoryBean
				.getStaticCache("/data/data/com.drarenix.weather/"
						+ "searchhistory.drarenix2");
		// A new adapter is built on each call, so the list matches what the cache yields at that
		// moment.
		adapter = new SearchHistoryAdapter(context3, history);
		historyList.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadHistory();
	}

	@Override
	public void bindViews() {
		clearButton = (Button) findView(R.id.search_history_clear_btn);
		clearButton.setOnClickListener(this);
		historyList = (ListView) findView(R.id.search_history__list);
		historyList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SearchHistoryBean history = (SearchHistoryBean) SearchHistoryBean.getStaticCache("/data/data/com.drarenix.weather/"
                + "searchhistory.drarenix2");
		// After the file is deleted, loadHistory builds the list from whatever the cache then
		// yields, and a null history shows as empty.
		SearchHistoryBean.deleteCache("/data/data/com.drarenix.weather/"
				+ "searchhistory.drarenix2");
		loadHistory();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SearchHistoryData data = adapter.getItemData(position);
		keywordInput.setText(data.keyword);
		// Clicking the trigger in code runs the same path as the user pressing it.
		triggerView.performClick();
	}
}
