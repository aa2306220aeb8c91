/*
 * A click listener that finishes the search result activity it was built with, closing the page
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.search.SearchShowActivity;

/**
 * 搜索结果页面关闭按钮监听器，关闭该页面
 */
public class SearchCloseListener2 implements View.OnClickListener
{
    final SearchShowActivity activity;

    public SearchCloseListener2(SearchShowActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

}
