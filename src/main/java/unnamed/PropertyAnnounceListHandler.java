/*
 * Applies PropertyAnnounceListActivity's two background results on the main thread. Code 1 carries
 * the community list: it fills the popup list, selects the first community and loads its
 * announcements, or clears the screen when the list is empty. Code 0 carries a page of
 * announcements, which replaces the list when pageIndex is 0 or is appended otherwise, and turns
 * load-more on or off by the server's RowCount.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyAnnounceBean;
import com.drarenix.weather.bean.PropertyListBean;
import com.drarenix.weather.bean.PropertyListData;
import com.drarenix.weather.property.PropertyAnnounceListActivity;

public class PropertyAnnounceListHandler extends Handler {
	final PropertyAnnounceListActivity activity;
	public PropertyAnnounceListHandler(PropertyAnnounceListActivity activity)
     {
             super();
             this.activity=activity;
     }
     
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 获得了所有小区
			activity.communityData = (PropertyListBean) msg.obj;
			if (activity.communityData == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.findViewById(R.id.ann_change_imageView).setVisibility(View.VISIBLE);
				activity.changeButton.setText("选择小区");
			} else if (activity.communityData.list.size() != 0) {
				// 默认打开第一个
				activity.popAdapter = new PropertyAnnounceAdapter2(activity, activity.communityData);
				// Position 0 is marked selected in the popup to match the community whose
				// announcements load next.
				activity.popAdapter.setSelectedPosition(0);
				activity.popListView.setAdapter(activity.popAdapter);
				activity.communityCode = ((PropertyListData) activity.communityData.list.get(0)).CommunitCode;
				activity.loadAnnounces();
				PropertyAnnounceListActivity.setCommunityTitle(activity, ((PropertyListData) activity.communityData.list.get(0)).CommunityName);
				activity.findViewById(R.id.ann_change_imageView).setVisibility(View.VISIBLE);
			} else {
				activity.popListView.setAdapter(null);
				activity.changeButton.setText("选择小区");
				activity.announceList.setAdapter(null);
				activity.announceList.setPullLoadEnable(false);
				// An empty community list leaves nothing to load, so the code is cleared and
				// load-more is disabled.
				activity.communityCode = "";
				activity.findViewById(R.id.ann_change_imageView).setVisibility(View.VISIBLE);
			}
			activity.progressDialog.dismiss();
			break;

		case 0:
			PropertyAnnounceBean bean = (PropertyAnnounceBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				// A Code other than 1 only adds a toast; the bean's list is still shown or
				// appended below.
				if (bean.Code != 1) {
					BaseApp.showToast("该小区目前没有公告");
				}
				// pageIndex counts from 0 here, unlike the 1-based pages elsewhere; page 0
				// replaces the list and stamps the refresh time.
				if (activity.pageIndex == 0) {
					activity.showAnnounces(bean);
					activity.announceList.setRefreshTime(AppUtils.getCurrentDateTime());
					activity.announceList.stopRefresh();
				} else {
					activity.announceAdapter.appendAnnounces(bean);
					activity.announceList.stopLoadMore();
				}
				// For example, RowCount 12 with 12 rows loaded turns load-more off.
				if(activity.announceAdapter.getCount() >= bean.RowCount){
					activity.announceList.setPullLoadEnable(false);
				}else{
					activity.announceList.setPullLoadEnable(true);
				}
			}
			activity.progressDialog.dismiss();
			break;
		}
	}
}
