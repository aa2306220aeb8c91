/*
 * Applies a page of video results for message 55. Page 1 replaces the list through showVideoList
 * and later pages are appended, and pull-to-load is turned off once the adapter holds at least the
 * reported count. Refresh, load-more and the loading dialog are stopped whatever the result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.VideoListBean;
import com.drarenix.weather.video.VideoListActivity;

public class VideoListHandler extends Handler {
	final VideoListActivity activity;

	public VideoListHandler(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 55: {
			VideoListBean resultObj = (VideoListBean) msg.obj;
			if (resultObj == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (resultObj.code != 1001) {
					BaseApp.showToast(resultObj.resultInfo);
				} else {
					if (activity.currentPage == 1) {
						activity.showVideoList(resultObj);
					} else {
						activity.videoAdapter.addData(resultObj);
					}
					// 没有更多数据时关闭上拉加载
					if (resultObj.count <= activity.videoAdapter.getCount()) {
						activity.videoListView.setPullLoadEnable(false);
					} else {
						// The page advances only after a successful page with more items left; for
						// example, a count of 25 with 20 shown moves page 1 to 2.
						activity.currentPage += 1;
						activity.videoListView.setPullLoadEnable(true);
					}
				}
			}
			activity.videoListView.stopRefresh();
			activity.videoListView.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		}
		}
	}
}
