/*
 * Handles results for PushListPage on the handler's thread and reads and writes the page's
 * package-private fields directly. Code 2 carries a SimpleNewsBean: page 1 replaces the list, and
 * any later page appends to it. It then sets pull-to-load and starts an image download thread,
 * whose code 12 only redraws the adapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewsBean;

class PushHandler extends Handler{
	
	final PushListPage page;
	
	PushHandler(PushListPage page){
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what){
		case 2:
			SimpleNewsBean news = (SimpleNewsBean) msg.obj;
			if(null == news){
				BaseApp.showToast(R.string.net_exc);
			}
			else{
				// Any code other than 1001 shows the server's message and leaves the list as it
				// was.
				if(news.code != 1001){
					BaseApp.showToast(news.resultInfo);
				}
				else{
					if(page.page == 1){
						page.listView.setRefreshTime(AppUtils.getCurrentDateTime());
						page.data = news;
						if(page.mode == 0) news.save("/data/data/com.drarenix.weather/push.drarenix14");
						page.showList();
					}else{
						page.adapter.appendNews(news);
						page.data.add(news);
					}
					
					if(page.adapter != null){
						if(page.adapter.getCount() >= news.count){
							page.listView.setPullLoadEnable(false);
						}
						else{
							page.listView.setPullLoadEnable(true);
						}
					}
					// Mode 0 turns load-more off after the count check above, since onLoadMore
					// only pages in mode 1.
					if(page.mode == 0) page.listView.setPullLoadEnable(false);
					
					ImageDownloadThread checkThread = new ImageDownloadThread(page.handler, news.getImages(), 12);
					checkThread.start();
				}
			}
			
			// This also runs for null and error results, so the indicators and the dialog close in
			// every case.
			page.listView.stopRefresh();
			page.listView.stopLoadMore();
			page.loadingDialog.dismiss();
			
			break;
		case 12:
			if(page.adapter != null) page.adapter.notifyDataSetChanged();
			break;
		}
		
	}
	
}
