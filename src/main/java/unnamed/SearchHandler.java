/*
 * Handles results for SearchResultPage. Code 23 carries a search result. On success it marks
 * subscribed items, then replaces the list on page 1 or appends to it on later pages. It sets
 * pull-to-load from the total count and starts an image download that reports back with code 22.
 * Code 22 redraws the adapter and closes the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.SunscripAppChildListBean;

class SearchHandler extends Handler{
	
	final SearchResultPage page;
	
	SearchHandler(SearchResultPage page){
		super();
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what){
		case 22:
			if(page.adapter != null){
				page.adapter.notifyDataSetChanged();
			}
			page.loadingDialog.dismiss();
			break;
		case 23:
			SunscripAppChildListBean data = (SunscripAppChildListBean) msg.obj;
			if(null == data)
			{
				BaseApp.showToast(R.string.net_exc);
			}
			else{
				if(data.code != 1001){
					BaseApp.showToast(data.resultInfo);
					page.showRefreshView(true);
				}
				else{
					// A successful response with count 0 shows the refresh view instead of a list.
					if(data.count == 0){
						page.showRefreshView(true);
					}else{
						page.showRefreshView(false);
						
						if(page.page == 1){
							page.data = page.markSubscribed(data);
							page.showResult(page.data);
							
							page.listView.setRefreshTime(AppUtils.getCurrentDateTime());
						}else{
							data = page.markSubscribed(data);
							page.data.childList.addAll(data.childList);
							page.adapter.notifyDataSetChanged();
						}
						
						// Compares the number of items held with the server's total. With a total
						// of 25 and pages of 10, load-more stays on after 10 and 20 items and
						// turns off at 25.
						if(page.data.childList.size() >= data.count){
							page.listView.setPullLoadEnable(false);
						}
						else{
							page.listView.setPullLoadEnable(true);
						}
						
						ImageDownloadThread checkThread = new ImageDownloadThread(page.handler, data.getImages(), 22);
						checkThread.start();
					}
				}
			}
			
			page.listView.stopRefresh();
			page.listView.stopLoadMore();
			page.loadingDialog.dismiss();
			
			break;
		}
	}
}
