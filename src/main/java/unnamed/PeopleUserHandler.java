/*
 * Applies list results on the user's posts screen: msg.what 0 carries a page and 10 means
 * downloaded pictures are cached. A failed page shows the empty view instead of the list, with a
 * toast of either a network error or the server's resultInfo. A good page is bound or appended,
 * and pull-to-load is set by comparing loaded rows with the total. It then starts one picture
 * download that posts 10 back here.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.people.PeopleUserActivity;

public class PeopleUserHandler extends Handler {
	final PeopleUserActivity activity;

	public PeopleUserHandler(PeopleUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 列表数据返回
		case 0:
			SimpleNewsBean bean = (SimpleNewsBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.GONE);
			} else {
				if (bean.code != 1001) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
					BaseApp.showToast(bean.resultInfo);
				} else {
					// The first page, or no adapter yet, rebuilds through showNews; the count
					// check below then needs activity.adapter to be set.
					if (activity.page == 1 || activity.adapter == null) {
						activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
						activity.loadingDialog.dismiss();
						activity.showNews(bean);
					} else {
						activity.adapter.addNews(bean);
					}
					if (activity.adapter.getCount() >= bean.count) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}
					new ImageDownloadThread(PeopleUserActivity.getHandler(activity), bean.getImages(), 10).start();
				}
			}
			// Runs on every outcome so the pull indicators and the loading dialog always end.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		// 图片加载完成
		case 10:
			if(activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			activity.loadingDialog.dismiss();
			break;
		}
	}
}
