/*
 * Applies PointTodayActivity's background results on the main thread. Code 10 stores the fetched
 * calendar and opens the date dialog. Code 0 carries a news page, which replaces the list on page
 * 1 or is appended later, and starts image downloads that report as code 13. Code 13 redraws the
 * list so cached images appear. A server code of 1001 means success, and a null bean means a
 * failed request.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.CalendarBean;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.point.PointTodayActivity;

public class PointTodayHandler extends Handler {
	 final PointTodayActivity activity;
	 public PointTodayHandler(PointTodayActivity activity)
     {
             super();
             this.activity=activity;
     }
     
     @Override
	 public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10: {
			CalendarBean bean = (CalendarBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (bean.code == 1001) {
					activity.calendarData = bean;
					activity.showCalendarDialog();
				} else {
					BaseApp.showToast(bean.resultInfo);
				}
			}
			activity.loadingDialog.dismiss();
			break;
		}
		case 0: {
			SimpleNewsBean bean = (SimpleNewsBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (bean.code == 1001) {
					// Appending needs both a later page and an existing adapter; otherwise the
					// page is bound as a fresh list with a new refresh time.
					if (activity.pageNumber != 1 && activity.newsAdapter != null) {
						activity.newsAdapter.appendData(bean);
					} else {
						activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
						activity.loadingDialog.dismiss();
						activity.bindNews(bean);
					}
					// count is the server's total, so with 30 of 30 rows loaded, load-more is
					// disabled.
					if(activity.newsAdapter.getCount() >= bean.count){
						activity.listView.setPullLoadEnable(false);
					}else{
						activity.listView.setPullLoadEnable(true);
					}
					// Downloads every image URL on this page; code 13 goes to the handler returned
					// by PointTodayActivity.getHandler.
					ImageDownloadThread imageThread = new ImageDownloadThread(PointTodayActivity.getHandler(activity), bean.getImages(), 13);
					imageThread.start();
				} else {
					BaseApp.showToast(bean.resultInfo);
				}
			}
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		}

		case 13: {
			if (activity.newsAdapter != null) {
				activity.newsAdapter.notifyDataSetChanged();
			}
			activity.loadingDialog.dismiss();
			break;
		}
		}
	}

}
