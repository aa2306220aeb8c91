/*
 * Updates the topic news screen from three message codes. Code 54 carries a downloaded
 * SimpleNewsBean: null reports a network error, and shows the retry view if nothing has loaded
 * yet. Otherwise the first page replaces the list and is saved, or a later page is merged and
 * saved through the adapter. Pull-to-load stays on while more items remain, and an image download
 * is started that answers with 58. Codes 58 and 60 refresh the news and banner adapters. Every
 * handled code dismisses the loading dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.news.NewsTopicActivity;

public class NewsTopicHandler extends Handler
{
    final NewsTopicActivity activity;
    
    public NewsTopicHandler(NewsTopicActivity activity)
    {
      this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message)
    {
      super.handleMessage(message);
      switch (message.what)
      {
        case 54:
          SimpleNewsBean result = (SimpleNewsBean)message.obj;
          if (result == null)
          {
            BaseApp.showToast(R.string.net_exc);
            // itemOffset is still 0 only when no page has succeeded yet. In that case the list is
            // swapped for the refresh view, which NewsTopicRetryListener later swaps back.
            if (this.activity.itemOffset == 0)
            {
                this.activity.listView.setVisibility(View.GONE);
                this.activity.refreshView.setVisibility(View.VISIBLE);
            }
          }
          else
          {
            // Uses whatever removeHotBean returns in place of the raw result from here on.
            SimpleNewsBean bean = SimpleNewsBean.removeHotBean(result);
            // itemOffset takes the activity's current page. For example, a first success with page
            // 1 sets itemOffset to 1, which selects the replace-and-save branch below.
            this.activity.itemOffset = this.activity.page;
            // A missing adapter is also treated as a first page, since there is no list to merge
            // into.
            if ((this.activity.itemOffset == 1) || (this.activity.newsAdapter == null))
            {
                this.activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
                this.activity.loadingDialog.dismiss();
                this.activity.cachedBean = bean;
                this.activity.showNews(bean);
                // The file suffix is the id of the first non-null source among newData, homeBanner
                // and widgetData, in that order. If all three are null, nothing is saved.
                // saveTopicNews below uses the same order.
                if (this.activity.newData != null)
                    bean.save("/data/data/com.drarenix.weather/topicnews.drarenix13" + this.activity.newData.id);
                else if(this.activity.homeBanner != null)
                    bean.save("/data/data/com.drarenix.weather/topicnews.drarenix13" + this.activity.homeBanner.id);
                else if(this.activity.widgetData != null)
                    bean.save("/data/data/com.drarenix.weather/topicnews.drarenix13" + this.activity.widgetData.id);
            }
            else if (this.activity.newsAdapter != null)
            {
                if (this.activity.newsAdapter != null)
                {
                    if (this.activity.newData != null)
                        this.activity.newsAdapter.saveTopicNews(bean, this.activity.newData.id, this.activity.itemOffset);
                    else if(this.activity.homeBanner != null)
                        this.activity.newsAdapter.saveTopicNews(bean, this.activity.homeBanner.id, this.activity.itemOffset);
                    else if(this.activity.widgetData != null)
                        this.activity.newsAdapter.saveTopicNews(bean, this.activity.widgetData.id, this.activity.itemOffset);
                }
            }
            // Compares the items shown so far with the total the server reports. For example, 40
            // shown against a count of 40 turns pull-to-load off.
            if (this.activity.newsAdapter.getCount() >= bean.count)
            {
                this.activity.listView.setPullLoadEnable(false);
            }
            else
            {
                this.activity.listView.setPullLoadEnable(true);
            }
            // Code 58 makes replies arrive as this handler's 58 case, which redraws the news list
            // once images are in the cache.
            this.activity.bannerImageLoader = new ImageDownloadThread(NewsTopicActivity.getHandler(this.activity), bean.getImages(), 58);
            this.activity.bannerImageLoader.start();
          }
          // These run after both the error and success paths, so the pull indicators always reset.
          this.activity.listView.stopRefresh();
          this.activity.listView.stopLoadMore();
          this.activity.loadingDialog.dismiss();
          break;
        case 58:
          if (this.activity.newsAdapter != null)
            this.activity.newsAdapter.notifyDataSetChanged();
          this.activity.loadingDialog.dismiss();
          break;
        case 60:
          if (this.activity.bannerAdapter != null)
            this.activity.bannerAdapter.notifyDataSetChanged();
          this.activity.loadingDialog.dismiss();
          break;
      }
    }
  }
