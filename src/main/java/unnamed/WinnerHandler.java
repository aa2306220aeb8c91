/*
 * Handles replies for the winner news screen. What 54 carries a news page, which is shown or
 * appended; it also sets load-more and starts an image download that reports back as what 58. What
 * 58 and 60 redraw the list or the banner so cached images appear. Every handled reply closes the
 * progress dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.market.WinnerActivity;

public class WinnerHandler extends Handler {

	final WinnerActivity activity;

	public WinnerHandler(final WinnerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 58:
			if (activity.listAdapter != null) {
				activity.listAdapter.notifyDataSetChanged();
			}
			activity.progressDialog.dismiss();
			break;
		case 60:
			if (activity.bannerAdapter != null) {
				activity.bannerAdapter.notifyDataSetChanged();
			}
			activity.progressDialog.dismiss();
			break;
		case 54: {
			final SimpleNewsBean bean = (SimpleNewsBean) msg.obj;
			if (bean != null) {
				// Logs the code, result and info concatenated into one string.
				Logger.log("code",bean.code+""+bean.result+bean.resultInfo);
			}
			// A failed request hides the list and shows the second refresh view in its place.
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.listView.setVisibility(View.GONE);
				activity.refreshView2.setVisibility(View.VISIBLE);
			} else if(bean.code!=1001){
				BaseApp.showToast(bean.resultInfo);
			} else {
				// Page 1, or no adapter yet, rebuilds the list; later pages are appended at
				// startIndex.
				activity.startIndex = activity.pageNumber;
				if (activity.startIndex == 1 || activity.listAdapter == null) {
					activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
					activity.progressDialog.dismiss();
					activity.showNews(bean);
				} else if (activity.listAdapter != null
						&& activity.startIndex > 1) {
					activity.listAdapter.appendPage(bean, activity.startIndex);
				}
				
				// Load-more turns off once the rows held reach the server count, e.g. 20 rows for
				// a count of 20.
				if(activity.listAdapter.getCount()>=bean.count){
					activity.listView.setPullLoadEnable(false);
				}else{
					activity.listView.setPullLoadEnable(true);
				}
				// The download thread is kept on the activity and posts what 58 back to the
				// activity's handler.
				activity.imageCheckThread = new ImageDownloadThread(
						WinnerActivity.getHandler(activity), bean.getImages(),
						58);
				activity.imageCheckThread.start();

			}
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.progressDialog.dismiss();
			break;
		}
		default:
			break;
		}
	}
}
