/*
 * Handles load results for XMCircleActivity, updating its list view, its adapter and its loading
 * indicators. A loaded page is shown as a fresh list when currentPage is 1 and appended otherwise.
 * An ImageDownloadThread is then started, and it posts message 43 back through the activity's
 * handler so the list is redrawn.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.XmCircleListBean;
import com.drarenix.weather.circle.XMCircleActivity;

/**
 * 西米圈handler
 *
 */
public class XmCircleHandler extends Handler {

    XMCircleActivity activity;
    public XmCircleHandler(XMCircleActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 23 carries a loaded page, or null on network failure. 43 is the signal ImageDownloadThread
        // sends back below.
        switch (msg.what) {
            // circle list loaded
            case 23: {
                XmCircleListBean list = (XmCircleListBean) msg.obj;
                if (list == null) {
                    BaseApp.showToast(R.string.net_exc);
                } else {
                    // Any code other than 1001 shows the bean's resultInfo and leaves the list
                    // data unchanged.
                    if (list.code != 1001) {
                        BaseApp.showToast(list.resultInfo);
                    } else {
                        // Page 1 replaces the shown list and writes it to a file in the app's data
                        // directory. Later pages are appended only when an adapter already exists.
                        if (activity.currentPage == 1) {
                            activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
                            activity.showList(list);
                            list.save("/data/data/com.drarenix.weather/xmcirclelist.drarenix2");
                        } else if (activity.adapter != null && activity.currentPage > 1) {
                            activity.adapter.appendPage(list, activity.currentPage);
                        }
                        new ImageDownloadThread(activity.handler, list.getImages(), 43).start();
                        // Pull-to-load stays on while fewer rows are shown than the bean's count:
                        // with a count of 45, 40 rows keep it enabled and 45 rows turn it off.
                        if (activity.adapter.getCount() >= list.count) {
                            activity.listView.setPullLoadEnable(false);
                        } else
                            activity.listView.setPullLoadEnable(true);

                    }
                }
                // Reached for every result, including null and error results, so the refresh and
                // load-more indicators and the progress dialog stop in every case.
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                activity.progressDialog.dismiss();
            }
            break;
            // images checked, refresh the list
            case 43:
                // If no adapter exists yet, the message does nothing.
                if (activity.adapter != null)
                    activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
