/*
 * Applies the results of community search, bind and unbind requests to PropertyListActivity on the
 * UI thread. Message 0 carries a page of search results, message 10 a bind reply and message 11 an
 * unbind reply. Each of the three cases ends by dismissing the activity's progress dialog, whether
 * the request succeeded or failed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyBindBean;
import com.drarenix.weather.bean.PropertyListBean;
import com.drarenix.weather.property.PropertyListActivity;

public class PropertyListHandler extends Handler {

	public PropertyListHandler(PropertyListActivity activity) {
		this.activity = activity;
	}

	final PropertyListActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:// 搜索小区
			PropertyListBean listBean = (PropertyListBean) msg.obj;
			if (listBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (listBean.Code != 1) {
				// Treats a Code other than 1 as "no results" and shows the empty view instead of
				// an error toast.
				activity.setEmptyVisible(true);
			} else {
				activity.setEmptyVisible(false);
				// Page index 0 replaces the list and ends pull-to-refresh; any later page is
				// appended and ends load-more.
				if (activity.pageIndex == 0) {// 第一页
					activity.showList(listBean);
					activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
					activity.listView.stopRefresh();
				} else {
					// 添加数据
					activity.listAdapter.appendData(listBean);
					activity.listView.stopLoadMore();
				}

				// Load-more stays on until the adapter holds RowCount rows. For example, 20 rows
				// loaded of a RowCount of 35 keeps it on, and 40 of 40 turns it off.
				if (activity.listAdapter.getCount() >= listBean.RowCount) {
					// 全部加载完成
					activity.listView.setPullLoadEnable(false);
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			}
			activity.progressDialog.dismiss();
			break;
		case 10:// 绑定小区
			PropertyBindBean bindData = (PropertyBindBean) msg.obj;
			if (bindData == null || bindData.Code != 1) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast("您已成功绑定小区，再次点击可取消绑定。");
			}
			activity.progressDialog.dismiss();
			break;
		case 11:// 解除绑定小区
			bindData = (PropertyBindBean) msg.obj;
			// Unbinding also requires Code 1, as binding does.
			if (bindData == null || bindData.Code != 1) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				BaseApp.showToast("成功解除绑定该小区");
			}
			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
