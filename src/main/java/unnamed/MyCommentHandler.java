/*
 * For message 0, a null bean shows a network error toast. Code 1001 shows the empty view or the
 * list: page 1 goes to the activity, and later pages are appended to the adapter. Pull-to-load
 * turns off once the adapter holds the reported total. Refresh and load indicators then stop, and
 * the loading dialog closes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.user.MyCommentActivity;

public class MyCommentHandler extends Handler {
	final MyCommentActivity activity;
	
	public MyCommentHandler(MyCommentActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			MyCommentBean bean = (MyCommentBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (bean.code == 1001) {
					if (bean.count == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
					} else {
						activity.emptyView.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
						
						// The page just received is recorded before page advances; page 1 gives
						// dataIndex 1, and the next request uses page 2.
						activity.dataIndex = activity.page;
						activity.page++;
						activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
						if (activity.dataIndex == 1) {
							activity.showComments(bean);
							activity.dataIndex = 1;
						} else {
							activity.adapter.appendComments(bean);
						}
						// Example: with count 25 and 20 rows held, pull-to-load stays on; at 25
						// rows it turns off.
						if (bean.count <= activity.adapter.getCount()) {
							activity.listView.setPullLoadEnable(false);
						} else {
							activity.listView.setPullLoadEnable(true);
						}
					}
				} else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
					BaseApp.showToast(bean.resultInfo);
				}
			}
			
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			
			activity.loadingDialog.dismiss();
			break;
		}
	}
}
