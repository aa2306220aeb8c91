/*
 * Receives comment search results and updates the owning SearchCommentPageView. Code 43 carries a
 * result bean. A null bean or a code other than 1001 shows a toast and the refresh view. On page 1
 * a non-empty result replaces the list, and later pages are appended to the existing adapter. Code
 * 42 only redraws the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.MyCommentBean;

class CommentSearchHandler extends Handler {
  final SearchCommentPageView owner;
  
  CommentSearchHandler(SearchCommentPageView owner) {
    this.owner = owner;
  }
  
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 43:
        MyCommentBean comments = (MyCommentBean) msg.obj;
        if (comments == null) {
          BaseApp.showToast(R.string.net_exc);
          owner.showRefreshView(true);
        } else {
          if (comments.code != 1001) {
            BaseApp.showToast(comments.resultInfo);
            owner.showRefreshView(true);
          } else if (owner.pageNo == 1) {
            if (comments.count == 0) {
              owner.showRefreshView(true);
              
            } else {
              owner.showRefreshView(false);
              owner.showComments(comments);
              owner.listView.setRefreshTime(AppUtils.getCurrentDateTime());
            }
          } else {
            owner.showRefreshView(false);
            if (owner.adapter != null) {
              owner.adapter.appendComments(comments);
            }
          }
          // more pages can be loaded while the server reports more than are shown
          if (owner.adapter != null && comments.count > owner.adapter.getCount()) {
            // For example, a count of 25 keeps pull-loading on while 10 or 20 rows are shown, and
            // turns it off once 25 rows are shown.
            owner.listView.setPullLoadEnable(true);
          } else {
            owner.listView.setPullLoadEnable(false);
          }
        }
        // Every result, failed or not, reaches this point, so the list's refresh and load-more
        // indicators and the loading dialog always end.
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
