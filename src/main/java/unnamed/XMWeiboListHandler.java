/*
 * Applies background results to XMWeiboListActivity on the thread of this Handler's Looper,
 * reading and changing the activity's fields directly. A loaded page either replaces the list on
 * page 1 or is appended on later pages. Either way it then starts an ImageDownloadThread given
 * activity.handler and code 43, the code on which the adapter redraws rows from ImageCache.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.WeiboListBean;
import com.drarenix.weather.circle.XMWeiboListActivity;
import com.drarenix.weather.widget.PhotoUrlBrowseActivity;

public class XMWeiboListHandler extends Handler {

	final XMWeiboListActivity activity;

	public XMWeiboListHandler(XMWeiboListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 23:
			// weibo list page loaded
			WeiboListBean weiboDetail = (WeiboListBean) msg.obj;
			if (weiboDetail == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (weiboDetail.code == 1001) {
				if (activity.page == 1) {
					activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
					activity.showList(weiboDetail);
				} else {
					if (activity.adapter != null && activity.page > 1) {
						activity.adapter.appendPage(weiboDetail);
					}
				}
				new ImageDownloadThread(activity.handler, weiboDetail.getImages(), 43).start();
				activity.listView.setPullLoadEnable(true);
			}else {
				BaseApp.showToast(weiboDetail.resultInfo);
				activity.listView.setPullLoadEnable(false);
			}
			// These run for every page result, so the refresh and load indicators and the dialog
			// are cleared even after an error.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.progressDialog.dismiss();
			break;
		case 43:
			// images checked, refresh the list
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 56:
			// open the large photo of the selected item
			activity.progressDialog.dismiss();
			Intent intent = new Intent(activity, PhotoUrlBrowseActivity.class);
			// activity.selectedItem must be set before this message is sent.
			intent.putExtra("path", activity.selectedItem.bigimg);
			activity.startActivity(intent);
			break;
		}
	}

}
