/*
 * Main-thread handler that shows the fetched suggestion list, which arrives as message 11 with a
 * SuggestionListBean. It switches between the empty view and the list and builds a new adapter on
 * each successful non-empty load. Every message 11 ends the pull-to-refresh and dismisses the
 * loading dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SuggestionListBean;
import com.drarenix.weather.setting.SuggestionListActivity;

public class SuggestionListHandler extends Handler {
	final SuggestionListActivity activity;

	public SuggestionListHandler(SuggestionListActivity suggestionListActivity) {
		activity = suggestionListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 11:
			SuggestionListBean listBean = (SuggestionListBean) msg.obj;
			// A null bean counts as a network failure and calls setLoading(true); a 1001 result
			// calls setLoading(false).
			if (listBean == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.setLoading(true);
			} else {
				if (listBean.code == 1001) {
					activity.setLoading(false);
					if (listBean.list.isEmpty()) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
					} else {
						activity.emptyView.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
						// A fresh adapter replaces the old one on every load, and the refresh time
						// is stamped only here.
						activity.adapter = new SuggestionListAdapter(activity, listBean);
						activity.listView.setAdapter(activity.adapter);
						activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
					}
				} else {
					// A code other than 1001 keeps the current views and only shows the server
					// message.
					BaseApp.showToast(listBean.result);
				}
			}
			activity.listView.stopRefresh();
			activity.loadingDialog.dismiss();
			break;
		}
	}

}
