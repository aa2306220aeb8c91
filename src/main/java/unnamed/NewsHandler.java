/*
 * Runs NewsActivity's reactions to background results on the handler's thread, choosing by
 * msg.what and reading the result bean from msg.obj. A news page result (54) is shown, cached or
 * appended, and then starts an image download that reports back as 58. Codes 58 and 60 refresh the
 * news and banner adapters. A channel list (23) is saved and the sliding menu refreshed. Most
 * branches end by dismissing the loading dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaoPingBean;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsActivity;

public class NewsHandler extends Handler {

    final NewsActivity activity;

    public NewsHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 54: {
            SimpleNewsBean bean = (SimpleNewsBean) msg.obj;
            // A null bean means the request failed. The per-channel cache is tried only when
            // nothing has been loaded yet (pageIndex 0); otherwise the current list stays.
            if (bean == null) {
                BaseApp.showToast(R.string.net_exc);
                if (activity.pageIndex == 0) {
                    // 尝试读取缓存
                    SimpleNewsBean cache = (SimpleNewsBean) SimpleNewsBean
                        .getCache("/data/data/com.drarenix.weather/allnews.drarenix13"
                            + activity.channel.id);
                    // With no cache either, the list is swapped for the refresh view.
                    if (cache == null) {
                        activity.listView.setVisibility(View.GONE);
                        activity.refreshView.setVisibility(View.VISIBLE);
                    } else {
                        // The cache carries its own page number, so both paging fields resume from
                        // it.
                        activity.pageIndex = cache.pageIndex;
                        activity.page = activity.pageIndex;
                        activity.showNewsList(cache);
                    }
                }
            } else {
                // On success pageIndex takes page's value; the failure path above only restores it
                // from the cache.
                activity.pageIndex = activity.page;
                // The first page, or any page while no adapter exists, replaces the list and is
                // written as the channel cache; later pages only append, so the cache keeps the
                // first page.
                if (activity.pageIndex == 1 || activity.newsAdapter == null) {
                    activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
                    activity.loadingDialog.dismiss();
                    activity.showNewsList(bean);
                    bean.save("/data/data/com.drarenix.weather/allnews.drarenix13"
                        + activity.channel.id);

                } else {
                    // 分页追加
                    if (activity.newsAdapter != null && activity.pageIndex > 1) {
                        activity.newsAdapter.saveAllNews(bean,
                            activity.channel.id, activity.pageIndex);
                    }
                }
                // Pull-to-load stays on only while fewer items are shown than the server total: 20
                // shown of bean.count 45 keeps it on, and 45 of 45 turns it off.
                if (activity.newsAdapter.getCount() >= bean.count) {
                    activity.listView.setPullLoadEnable(false);
                } else {
                    activity.listView.setPullLoadEnable(true);
                }
                // 开始下载图片
                activity.bannerImageTask = new ImageDownloadThread(NewsActivity.getHandler(activity),
                    bean.getImages(), 58);
                activity.bannerImageTask.start();

            }
            // Runs on both success and failure, so the refresh and load-more indicators always
            // stop.
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.loadingDialog.dismiss();

            break;
        }
        case 58:
            if (activity.newsAdapter != null)
                activity.newsAdapter.notifyDataSetChanged();
            activity.loadingDialog.dismiss();
            break;
        case 60:
            if (activity.bannerAdapter != null)
                activity.bannerAdapter.notifyDataSetChanged();
            activity.loadingDialog.dismiss();
            break;
        case 23: {
            NewsChannelListBean bean = (NewsChannelListBean) msg.obj;
            if (bean != null) {
                bean.save("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
                // The channel list's images download with code 13.
                ImageDownloadThread dt = new ImageDownloadThread(NewsActivity.getHandler(activity),
                    bean.getImages(), 13);
                dt.start();
                activity.mainActivity.slidingMenu.refreshChannels();

            } else {
                activity.listView.setVisibility(View.GONE);
                activity.refreshView.setVisibility(View.VISIBLE);
                BaseApp.showToast(R.string.net_exc);
            }
            activity.loadingDialog.dismiss();
            break;
        }
        case 14: {
            Logger.debug("Baoping", "-------");
            BaoPingBean bean = (BaoPingBean) msg.obj;
            if (bean != null && bean.jumpurl != null) {
                bean.jumpurl.length();
            }
            break;
        }
        case 15:
            BaoPingBean bean = (BaoPingBean) msg.obj;
            UserBean.getLoginUser();
            // The dialog is shown only when isOpenAquarius is 0, and it is built on the activity's
            // parent from getParent.
            if (bean != null && bean.isOpenAquarius == 0) {
                BaoPingDialog bb = new BaoPingDialog(
                    activity.getParent());
                bb.show();
            }
            break;
        default:
            break;
        }
    }
}
