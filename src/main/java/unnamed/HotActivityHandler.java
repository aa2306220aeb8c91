/*
 * Handles the result of a HotActivity list load, posted with what 54 and a HotBean, or null, in
 * obj. A first page replaces the list and a later page is appended to the adapter. Pull-to-load is
 * enabled until the adapter holds the server's total count. Every outcome stops the list's refresh
 * and load-more indicators and closes the progress dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.HotBean;
import com.drarenix.weather.hot.HotActivity;

public class HotActivityHandler extends Handler {
	final HotActivity activity;

	public HotActivityHandler(HotActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 54:
			HotBean hotBean = (HotBean) msg.obj;
			if (hotBean == null) {
				BaseApp.showToast(R.string.net_exc);
				// 加载失败，诺图留言为空，显示刷新按钮
				if (activity.page == 1 && activity.adapter == null) {
					activity.newsList.setVisibility(View.GONE);
					activity.refreshView.setVisibility(View.VISIBLE);
				}
			} else if (hotBean != null) {
				// Only code 1001 is handled as success; any other code shows the bean's resultInfo
				// as a toast.
				if (hotBean.code == 1001) {
					if (hotBean.count <= 0) {
						// 留言总数为0，不显示刷新按钮，显示空诺图
						activity.newsList.setVisibility(View.VISIBLE);
						activity.newsList.setAdapter(null);
					} else {
						if (activity.page == 1) {
							activity.newsList.setRefreshTime(AppUtils.getCurrentDateTime());
							activity.showHotList(hotBean);
						} else {
							activity.adapter.appendHotList(hotBean);
						}
						// Further loading is disabled once the rows shown reach the total. With
						// count 12 and 12 rows, pull-to-load turns off.
						if (activity.adapter.getCount() >= hotBean.count) {
							activity.newsList.setPullLoadEnable(false);
						} else {
							activity.newsList.setPullLoadEnable(true);
						}
					}
				} else {
					BaseApp.showToast(hotBean.resultInfo);
				}
			}
			// Reached on every outcome of case 54, so the indicators and the dialog are always
			// cleared.
			activity.newsList.stopLoadMore();
			activity.newsList.stopRefresh();
			activity.progressDialog.dismiss();
			break;
		}
	}
}
