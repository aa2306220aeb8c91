/*
 * Applies PhotoWallFragment's network results on the thread that created it. Message 2 carries a
 * page of photos, 12 signals that image downloads finished, and 13 is a vote reply. The handler
 * reads and writes the fragment's page, photoList, adapter and pull-to-refresh view directly, so a
 * loaded page reaches the grid through here.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PhotoListBean;

class PhotoWallHandler extends Handler{
	
	final PhotoWallFragment outer;
	
	PhotoWallHandler(PhotoWallFragment fragment)
	{
		super();
		outer = fragment;
	}

	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		PhotoListBean photoListBean;
		BaseBean baseBean;
		switch (msg.what) {
		case 2:
			photoListBean = (PhotoListBean)msg.obj;
			// Null means the request failed. A failed later page undoes the page++ from
			// onPullLoad.
			if (photoListBean == null) {
				BaseApp.showToast(R.string.net_exc);
				if(outer.page > 1){
					outer.page--;
				}
			} else {
				// Any code other than 1001 is an error. On page 1 the grid is cleared; on later
				// pages the page number steps back.
				if (photoListBean.code != 1001) {
					BaseApp.showToast(photoListBean.resultInfo);
					if(outer.page == 1){
						outer.gridView.setAdapter(null);
					}else if(outer.page > 1){
						outer.page--;
					}
				} else {
					// An empty successful page changes no data, but the indicators below still
					// stop.
					if (!photoListBean.list.isEmpty()) {
						// Page 1 replaces the list and builds a new adapter. Later pages append to
						// the existing list.
						if (outer.page == 1) {
							outer.pullToRefreshView.setRefreshTime(AppUtils.getCurrentDateTime());
							outer.photoList = photoListBean;
							outer.setupAdapter();
						} else {
							if(outer.adapter != null){
								outer.photoList.list.size();
								outer.photoList.list.addAll(photoListBean.list);
								outer.adapter.notifyDataSetChanged();
							}
						}
						if(outer.adapter != null){
	                    	// Load-more is turned off once the items shown reach the server's
	                    	// count. For example, 18 shown of a count of 18 stops paging, while 9
	                    	// of 18 keeps it on.
	                    	if (outer.adapter.getCount() >= photoListBean.count) {
	                    		outer.pullToRefreshView.setPullLoadEnable(false);
	                    	} else {
	                    		outer.pullToRefreshView.setPullLoadEnable(true);
	                    	}
						}
						
						// Images download in the background, and message 12 redraws the grid when
						// they are done.
						new ImageDownloadThread(outer.handler, photoListBean.getImages(), 12).start();
					}
				}
			}
			// Both indicators stop and the dialog closes on every outcome of a list request.
			outer.pullToRefreshView.stopRefresh();
			outer.pullToRefreshView.stopLoadMore();
			outer.progressDialog.dismiss();
			break;
		case 12:
			if(outer.adapter != null){
				outer.adapter.notifyDataSetChanged();
			}
			break;
		case 13:
			baseBean = (BaseBean)msg.obj;
			if (baseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			}else{
				// On success, the vote is mirrored locally in the entry at clickedPosition.
				if(baseBean.code == 1001){
					outer.showVoteDialog();
					outer.photoList.list.get(outer.clickedPosition).isvote = "1";
					outer.photoList.list.get(outer.clickedPosition).votes ++;
					outer.adapter.notifyDataSetChanged();
				}
				BaseApp.showToast(baseBean.result);
			}
			outer.progressDialog.dismiss();
			break;
		}
	}
}
