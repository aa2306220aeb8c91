/*
 * Shows two channel lists, subscribed and not yet subscribed, and moves channels between them on
 * tap. The subscribed list comes from a local cache at init. The other list is fetched on resume
 * while none is bound, and NewsSubscripHandler binds the result or a cached copy. Both adapters
 * report row taps to this page's onClick, which tells the lists apart by the tapped view's id.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.widget.ScrollListView;

public class NewsSubscripPage extends BaseView implements OnClickListener{

	NewsSubscribedAdapter subscribedAdapter;

	NewsUnsubscribedAdapter unsubscribedAdapter;

	ScrollListView subscribedList;

	ScrollListView unsubscribedList;

	/**
	 * Created with this page so the handler can bind lists and dismiss loadingDialog.
	 */
	Handler handler = new NewsSubscripHandler(this);

	LoadingDialog loadingDialog;

	public NewsSubscripPage(Context context, LoadingDialog dialog) {

		super(context);
		this.context = context;
		this.loadingDialog = dialog;
	}

	private void loadChannels() {

		// The handler dismisses this dialog when message 23 arrives, whatever the outcome.
		loadingDialog.show();
		new JsonRequestThread(context, NewsChannelListBean.class,
				"http://203.0.113.10:8030/wxxm/channel.json", handler,
				23).start();
	}

	@Override
	protected void init() {

		super.init();

		inflateView(R.layout.subscrip_info_news_pageview);
		bindViews();
		bindSubscribedChannels();
	}

	public void bindUnsubscribedChannels(NewsChannelListBean bean) {

		unsubscribedAdapter = new NewsUnsubscribedAdapter(context, bean, this);
		unsubscribedList.setAdapter(unsubscribedAdapter);
	}

	public void bindSubscribedChannels() {

		NewsChannelListBean bean = (NewsChannelListBean) NewsChannelListBean
				.getStaticCache("/data/data/com.drarenix.weather/newsSubscriphannel2.drarenix4");
		subscribedAdapter = new NewsSubscribedAdapter(context, bean, this);
		subscribedList.setAdapter(subscribedAdapter);
	}

	@Override
	public void onResume() {

		super.onResume();

		// Fetches only while no unsubscribed adapter exists. After a successful load, resuming
		// does not refetch. A failed load with no cached list leaves it null, so the next resume
		// tries again.
		if (unsubscribedAdapter == null) {
			loadChannels();
		}
	}

	@Override
	public void bindViews() {

		subscribedList = (ScrollListView) findView(R.id.subscrip_info_news_had_list);
		unsubscribedList = (ScrollListView) findView(R.id.subscrip_info_news_not_list);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.subscrip_info_news_had_list_unsubsc_view:
			// Unsubscribing needs the other adapter to receive the channel, so the tap is ignored
			// until that list is loaded.
			if (unsubscribedAdapter != null) {
				int position = (Integer) view.getTag();
				NewsChannelData data = subscribedAdapter
						.removeChannel(position);
				unsubscribedAdapter.insertChannel(data);
			}
			break;
		case R.id.subscrip_info_news_not_list_subsc_view:
			int position = (Integer) view.getTag();
			NewsChannelData data1 = unsubscribedAdapter
					.removeChannel(position);
			// Records the channel's index in the unsubscribed list so that insertChannel can put
			// it back near the same place later.
			data1.position = position;
			subscribedAdapter.addChannel(data1);
			break;
		default:
			break;
		}
	}
}
