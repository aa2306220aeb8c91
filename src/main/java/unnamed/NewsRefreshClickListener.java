/*
 * Handles a tap on NewsActivity's refresh view by showing the list again and retrying whichever
 * stage is missing. Channels are fetched when the sliding menu has none, and the channel's news is
 * loaded when there is no adapter. Otherwise the news is refreshed after resetPaging.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.news.NewsActivity;

public class NewsRefreshClickListener implements View.OnClickListener {

    final NewsActivity activity;

    public NewsRefreshClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setVisibility(View.VISIBLE);
        activity.refreshView.setVisibility(View.GONE);
        if (activity.mainActivity.slidingMenu.channelAdapter == null) {
            activity.loadingDialog.show();
            // The reply is posted with code 23, which NewsHandler handles by saving the channel
            // list.
            JsonRequestThread thread = new JsonRequestThread(activity,
                NewsChannelListBean.class, "http://203.0.113.10:8030/wxxm/channel.json",
                NewsActivity.getHandler(activity), 23);
            thread.start();
        } else {
            if (activity.newsAdapter == null) {
                activity.loadChannel();
            } else {
                activity.resetPaging();
                NewsActivity.refreshNews(activity);
            }
        }
    }
}
