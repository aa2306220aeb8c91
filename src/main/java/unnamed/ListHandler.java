/*
 * Applies background results to ParkingListActivity. Message 23 carries a ParkingListBean page:
 * page 1 replaces the list and stamps the refresh time, and later pages are appended to the
 * adapter. Load-more stays enabled only while the adapter holds fewer rows than Total. Message 21
 * carries keyword suggestions that feed the search box's dropdown.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingKeyWordBean;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.parking.ParkingListActivity;

public class ListHandler extends Handler {
	final ParkingListActivity activity;
	
	public ListHandler(ParkingListActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ParkingListBean parkListBean;
		switch (msg.what) {
			case 23:
				parkListBean = (ParkingListBean) msg.obj;
				if (parkListBean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else if (parkListBean.code != 1001) {
					BaseApp.showToast(parkListBean.resultInfo);
					activity.listView.setPullLoadEnable(false);
				} else {
					if (activity.page == 1) {
						activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
						activity.showParkingList(parkListBean);
					} else if (activity.listAdapter != null && activity.page > 1) {
						activity.listAdapter.addData(parkListBean);
					}
					// For example, with Total 45 and 40 rows loaded, load-more stays on; once the
					// adapter reaches 45 rows, it is turned off.
					if (activity.listAdapter.getCount() >= parkListBean.Total) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}
				}
				// Both the refresh and load-more indicators are stopped on every outcome,
				// including a null page.
				activity.listView.stopRefresh();
				activity.listView.stopLoadMore();
				activity.hideProgress();
				break;
			
			case 21:
				ParkingKeyWordBean keywordBean = (ParkingKeyWordBean) msg.obj;
				if (keywordBean == null) {
					BaseApp.showToast(R.string.net_exc);
				} else if (keywordBean.code != 1001) {
					BaseApp.showToast(keywordBean.resultInfo);
				} else {
					activity.keywordAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_dropdown_item_1line,
							keywordBean.keyWordList);
					activity.searchEdit.setAdapter(activity.keywordAdapter);
					activity.searchEdit.setThreshold(0);
				}
				activity.hideProgress();
				break;
			default:
				break;
		}
	}
}
