/*
 * Applies network replies to an ApplaudListPage, reading and writing its adapter, list view, page
 * counter, praise position and loading dialog directly. Message 35 is the reply to a praise,
 * message 0 is one page of the applaud list, and message 12 tells the list to redraw after images
 * have downloaded.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserApplaudListBean;

class ApplaudHandler extends Handler {

	final ApplaudListPage fragment;

	ApplaudHandler(ApplaudListPage fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 35:
			BaseBean bb = (BaseBean) msg.obj;
			if (bb == null)
				BaseApp.showToast(R.string.net_exc);
			else {
				BaseApp.showToast(bb.result);
				// On success, the row at praisePosition gets one more laud. It also gets bothsign
				// 1, so the adapter switches its praise button drawable. The page's click handler
				// sets praisePosition before the request.
				if (bb.code == 1001) {
					fragment.showPraiseDialog();
					fragment.adapter.getApplaudItem(fragment.praisePosition).lauds++;
					fragment.adapter.getApplaudItem(fragment.praisePosition).bothsign = 1;
					fragment.adapter.notifyDataSetChanged();
				}
			}
			fragment.loadingDialog.dismiss();
			break;
		case 0:
			UserApplaudListBean data = (UserApplaudListBean) msg.obj;
			if (data == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (data.code == 1001) {
				fragment.listView.setRefreshTime(AppUtils.getCurrentDateTime());
				// Page 1 replaces the adapter, so a refresh drops old rows. Later pages are
				// appended to the existing list.
				if (fragment.page == 1) {
					fragment.showList(data);
					fragment.page = 1;
				} else
					fragment.adapter.appendData(data);
				// Load-more stays enabled only while the server's total exceeds the rows held. For
				// example, count 23 with 20 rows keeps it on, and count 20 with 20 rows turns it
				// off.
				if (data.count <= fragment.adapter.getCount())
					fragment.listView.setPullLoadEnable(false);
				else
					fragment.listView.setPullLoadEnable(true);
				// When the downloads finish, the reply comes back as message 12.
				new ImageDownloadThread(fragment.handler, data.getImages(), 12)
						.start();
			} else {
				BaseApp.showToast(data.resultInfo);
			}
			// A failed page is asked for again on the next load-more.
			if ((data == null || data.code != 1001) && fragment.page > 1)
				fragment.page--;
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			fragment.loadingDialog.dismiss();
			break;
		case 12:
			if (fragment.adapter != null)
				fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
