/*
 * Receives news search results and updates the owning SearchNewsPageView, following the same
 * pattern as the comment search handler. Code 43 carries a result bean. A null bean or a code
 * other than 1001 shows a toast and the refresh view. On page 1 a non-empty result replaces the
 * list, and later pages are handed to the adapter with their page number. Code 42 redraws the
 * list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewsBean;

class NewsSearchHandler extends Handler {
  final SearchNewsPageView owner;
  
  NewsSearchHandler(SearchNewsPageView owner) {
    this.owner = owner;
  }
  
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 43:
        SimpleNewsBean news = (SimpleNewsBean) msg.obj;
        if (news == null) {
          BaseApp.showToast(R.string.net_exc);
          owner.showRefreshView(true);
        } else {
          if (news.code != 1001) {
            BaseApp.showToast(news.resultInfo);
            owner.showRefreshView(true);
          } else {
            if (owner.pageNo == 1) {
              if (news.count == 0) {
                owner.showRefreshView(true);
                
              } else {
                owner.showRefreshView(false);
                owner.showNews(news);
                owner.listView.setRefreshTime(AppUtils.getCurrentDateTime());
              }
            } else {
              owner.showRefreshView(false);
              if (owner.adapter != null) {
                owner.adapter.saveAllNews(news, "search", owner.pageNo);
              }
            }
            // Started for every successful page, including an empty first page. It is given this
            // same handler and code 42, which case 42 below answers by redrawing the list.
            new ImageDownloadThread(owner.handler, news.getImages(), 42).start();
          }
          // more pages can be loaded while the server reports more than are shown
          if (owner.adapter != null && news.count > owner.adapter.getCount()) {
            // Example: a count of 25 with 10 rows shown enables pull-loading, and with 25 rows
            // shown it is disabled.
            owner.listView.setPullLoadEnable(true);
          } else {
            owner.listView.setPullLoadEnable(false);
          }
        }
        // Every result, failed or not, ends the list's indicators and the loading dialog.
        owner.listView.stopRefresh();
        owner.listView.stopLoadMore();
        owner.loadingDialog.dismiss();
        break;
      case 42:
        if (owner.adapter != null) {
          owner.adapter.notifyDataSetChanged();
        }
        break;
    }
  }
}
