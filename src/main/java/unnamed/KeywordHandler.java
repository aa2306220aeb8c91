/*
 * Handles the keyword request's result, which arrives with code 23. A null bean or a code other
 * than 1001 shows a toast. On success the bean is stored on the owner, animated, and saved to the
 * same file that loadKeywords reads, so later loads skip the request. The loading dialog is
 * dismissed in every case.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SearchKeyWordsBean;

class KeywordHandler extends Handler {
  final SearchKeywordPageView owner;
  
  KeywordHandler(SearchKeywordPageView owner) {
    this.owner = owner;
  }
  
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 23:
        SearchKeyWordsBean sk = (SearchKeyWordsBean) msg.obj;
        if (sk == null) {
          BaseApp.showToast(R.string.net_exc);
        } else if (sk.code != 1001) {
          BaseApp.showToast(sk.resultInfo);
        } else {
          owner.keywordBean = sk;
          owner.animateKeywords(owner.keywordBean);
          owner.keywordBean
              .save("/data/data/com.drarenix.weather/" + "searchkeywords.drarenix30");
        }
        owner.dialog.dismiss();
        break; 
    }
  }
}
