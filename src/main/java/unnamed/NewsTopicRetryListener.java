/*
 * Retry click on the topic screen: it restores the list view hidden by NewsTopicHandler after a
 * failed first load, hides the refresh view and asks the activity to request the news list again.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.news.NewsTopicActivity;

public class NewsTopicRetryListener implements View.OnClickListener
{
    final NewsTopicActivity activity;
    public NewsTopicRetryListener(NewsTopicActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view)
    {
        this.activity.listView.setVisibility(View.VISIBLE);
        this.activity.refreshView.setVisibility(View.GONE);
        NewsTopicActivity.requestNewsListFrom(activity);
    }
}
