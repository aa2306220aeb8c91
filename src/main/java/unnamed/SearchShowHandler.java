/*
 * Handles results on the search result page's message queue. Message 23 carries the app search
 * bean; on success it marks subscriptions, shows the app list and starts a logo download that
 * reports back with 22, and in every case it then starts the news search. Message 43 carries a
 * news page, which fills the list on the first page or is appended on later ones; it then starts
 * an image download that reports with 42 and decides whether load-more is offered. Messages 22 and
 * 42 only refresh the matching adapter, and the loading dialog is dismissed on 22 and 43.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.search.SearchShowActivity;

/**
 * 搜索结果页面消息处理
 */
public class SearchShowHandler extends Handler
{
    final SearchShowActivity activity;

    public SearchShowHandler(SearchShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            // 搜索App
            case 23:
                // 获取Json对象
                SunscripAppChildListBean appBean = (SunscripAppChildListBean) msg.obj;
                // A null bean is how a failed request arrives, so only a network-error toast is
                // shown; the news search after this block still runs.
                if (appBean == null)
                {
                    BaseApp.showToast(R.string.net_exc);
                }
                else
                {
                    // App搜索成功
                    if (appBean.code == 1001)
                    {
                        // 如果返回结果为0，标题隐藏
                        if (appBean.count == 0)
                        {
                            // With zero results no logo download starts, so no message 22 comes
                            // from this search.
                            activity.appTitleView.setVisibility(View.GONE);
                        }
                        // 有搜索结果，标题显示
                        else
                        {
                            // App标题显示
                            activity.appTitleView.setVisibility(View.VISIBLE);
                            // 给每个App进行本地订阅标记
                            activity.appBean = activity.markSubscribed(appBean);
                            // 显示App搜索结果
                            activity.showAppResult(activity.appBean);
                            // 获取App logo
                            ImageDownloadThread imageThread = new ImageDownloadThread(SearchShowActivity.getHandler(activity),
                                    appBean.getImages(), 22);
                            // The thread gets this page's handler and what 22, so handleMessage
                            // runs again in case 22 once the logos are fetched.
                            imageThread.start();
                        }
                    }
                    // 搜索App失败
                    else
                    {
                        BaseApp.showToast(appBean.resultInfo);
                    }
                }
                // 搜索资讯
                activity.loadNews(activity.searchWord);
                break;
            // App图标获取成功
            case 22:
                if (activity.appAdapter != null)
                {
                    activity.appAdapter.notifyDataSetChanged();
                }
                // 取消当前的进度对话框
                activity.loadingDialog.dismiss();
                break;
            // 搜索资讯成功
            case 43:
                SimpleNewsBean newsBean = (SimpleNewsBean) msg.obj;
                // 搜索资讯失败
                if (newsBean == null)
                {
                    BaseApp.showToast(R.string.net_exc);
                }
                else
                {
                    // The current page number is copied into appOffset before page is incremented,
                    // so appOffset names the page just received. Example: page 1 gives appOffset 1
                    // and page 2, and the first-page branch then fills the list.
                    if (newsBean.code == 1001)
                    {
                        // 获取第几页
                        activity.appOffset = activity.page;
                        // 页数加1
                        activity.page++;
                        // 第一页
                        if (activity.appOffset == 1)
                        {
                            // 如果资讯搜索结果为0，则标题隐藏
                            if (newsBean.count == 0)
                            {
                                activity.newsTitleView.setVisibility(View.GONE);
                                activity.updateEmptyView();
                            }
                            // 否则标题显示，并显示资讯结果
                            else
                            {
                                activity.newsTitleView.setVisibility(View.VISIBLE);
                                activity.showNewsResult(newsBean);
                            }
                        }
                        else
                        {
                            // Later pages are appended under the "search" key with their page
                            // number; if no adapter exists yet, nothing is appended.
                            if (activity.newsAdapter != null)
                            {
                                activity.newsAdapter.saveAllNews(newsBean, "search", activity.appOffset);
                            }
                        }
                        // 获取资讯logo
                        ImageDownloadThread imageThread = new ImageDownloadThread(SearchShowActivity.getHandler(activity), newsBean.getImages(),
                                42);
                        // Reports back with what 42, which only refreshes the news adapter.
                        imageThread.start();
                        // 加载完成
                        activity.newsListView.stopLoadMore();
                    }
                    else
                    {
                        BaseApp.showToast(newsBean.resultInfo);
                    }
                    // 显示底部加载更多
                    if (activity.newsAdapter != null && newsBean.count > activity.newsAdapter.getCount())
                    {
                        // Load-more stays on only while the server's total count exceeds the rows
                        // the adapter holds. For example, count 45 with 20 rows keeps it on, and
                        // 45 with 45 rows turns it off. This check also runs after a non-1001
                        // code.
                        activity.newsListView.setPullLoadEnable(true);
                    }
                    // 隐藏底部加载更多
                    else
                    {
                        activity.newsListView.setPullLoadEnable(false);
                    }
                }
                // 取消当前的进度对话框
                activity.loadingDialog.dismiss();
                break;
            // 资讯图标获取成功
            case 42:
                if (activity.newsAdapter != null)
                {
                    activity.newsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
