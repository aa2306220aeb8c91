/*
 * Shows one page of services as a list and handles taps on a row or on its subscribe tag. A row
 * tap opens a built-in screen chosen by interproname, a web page, an installed app, or
 * AppDownloader's download offer. A tag tap flips the item's subscription flag and writes the
 * change back to cached files. onResume builds the adapter once and starts an image download that
 * ends with message 24 to ServiceListHandler, which refreshes the list and closes loadingDialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.drarenix.appointment.activity.main.MainActivity;
import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.bean.TrafficUserInfoBean;
import com.drarenix.weather.circle.XMCircleActivity;
import com.drarenix.weather.market.MarketActivity;
import com.drarenix.weather.parking.ParkingListActivity;
import com.drarenix.weather.parking.ParkingMapActivity;
import com.drarenix.weather.property.PropertyMainActivity;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.traffic.TrafficResultListActivity;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.weather.PM25Activity;
import com.drarenix.weather.web.WebActivity2;
import com.umeng.analytics.MobclickAgent;

public class AppPageView extends BaseView implements View.OnClickListener {

	/**
	 * Handles message 24, the code loadImages passes to ImageDownloadThread.
	 */
	private Handler handler = new ServiceListHandler(this);

	SubscriptionListAdapter adapter;
	Context context;
	LoadingDialog loadingDialog;
	ListView listView;
	SunscripAppChildListBean listBean;

	/**
	 * Index of this page's group in the cached group list; with an item's childPosition it locates
	 * the entry whose flag a tag tap flips.
	 */
	int groupPosition;

	public AppPageView(Context context, SunscripAppChildListBean listBean, LoadingDialog loadingDialog,
			int groupPosition) {
		super(context);
		this.context = context;
		this.listBean = listBean;
		this.loadingDialog = loadingDialog;
		this.groupPosition = groupPosition;
	}

	@Override
	protected void init() {
		super.init();
		inflateView(R.layout.app_services_page_view);
		bindViews();
	}

	public void openService(SunscripAppChildListData beanData) {
		// An empty package name, or the literal text null, marks a service with no app, which
		// opens as a web page instead.
		if (beanData.pkgname.equals("") || beanData.pkgname.equals("null")) {
			Intent intent = new Intent(context, WebActivity2.class);
			intent.putExtra("id", beanData.id);
			intent.putExtra("title", beanData.title);
			intent.putExtra("url", beanData.url);
			intent.putExtra("comments", beanData.comments);
			((Activity) context).getParent().startActivityForResult(intent, 132);
			return;
		}

		// An installed app is launched by package name; otherwise AppDownloader shows its download
		// offer.
		if (AppUtils.isAppInstalled(beanData.pkgname, context)) {
			AppLauncher.launchApp(context, beanData.pkgname);
		} else {
			new AppDownloader(context, beanData).start(1);
		}

	}

	public void loadImages() {
		new ImageDownloadThread(handler, listBean.getImages(), 24).start();
	}

	public void createAdapter() {
		adapter = new SubscriptionListAdapter(context, listBean, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter stays null until the first resume, so the list and the image load are set up
		// only once however often the page resumes.
		if (adapter == null) {
			createAdapter();
			loadImages();
		}
	}

	@Override
	public void bindViews() {
		listView = (ListView) findView(R.id.app_services_page_xlistView);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Row taps carry the item's data in the view tag.
		case R.id.app_services_list_content_view: {

			SunscripAppChildListData beanData = (SunscripAppChildListData) view.getTag();
			// isinterpro 1 means a built-in module chosen by interproname; a name not matched
			// below opens nothing.
			if (beanData.isinterpro == 1) {
				// The analytics event name is app_ followed by newsid.
				MobclickAgent.onEvent(context, "app_" + beanData.newsid);

				Logger.debug("MobclickAgent ", "MobclickAgent app_" + beanData.id + "  " + beanData.title);

				if (beanData.interproname.equals("trafficvideo")) {
					// Each screen receives id, title, url and comments extras unless noted.
					Intent intent = new Intent(context, VideoListActivity.class);
					intent.putExtra("id", beanData.id);
					intent.putExtra("title", beanData.title);
					intent.putExtra("url", beanData.url);
					intent.putExtra("comments", beanData.comments);
					context.startActivity(intent);
				} else if (beanData.interproname.equals("jtwz")) {
					// A saved traffic user profile leads straight to the results list; without one
					// the query screen opens first.
					TrafficUserInfoBean userInfo = (TrafficUserInfoBean) TrafficUserInfoBean
							.getStaticCache("/data/data/com.drarenix.weather/trafficInfo.drarenix2");

					if (userInfo != null) {
						Intent intent = new Intent(context, TrafficResultListActivity.class);
						intent.putExtra("id", beanData.id);
						intent.putExtra("title", beanData.title);
						intent.putExtra("url", beanData.url);
						intent.putExtra("comments", beanData.comments);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, TrafficQueryActivity.class);
						intent.putExtra("id", beanData.id);
						intent.putExtra("title", beanData.title);
						intent.putExtra("url", beanData.url);
						intent.putExtra("comments", beanData.comments);
						context.startActivity(intent);
					}
				} else if (beanData.interproname.equals("parking")) {
					MobclickAgent.onEvent(context, "Parking_43");
					ParkingListBean plb = (ParkingListBean) ParkingListBean
							.getStaticCache("/data/data/com.drarenix.weather/padking.drarenix2");
					// The map opens when no parking list is cached or the cached one has isMap
					// set; otherwise the list screen opens.
					if (plb == null || plb.isMap) {
						Intent intent = new Intent(context, ParkingMapActivity.class);
						intent.putExtra("id", beanData.id);
						intent.putExtra("title", beanData.title);
						intent.putExtra("comments", beanData.comments);
						intent.putExtra("url", beanData.url);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, ParkingListActivity.class);
						intent.putExtra("id", beanData.id);
						intent.putExtra("title", beanData.title);
						intent.putExtra("comments", beanData.comments);
						intent.putExtra("url", beanData.url);
						context.startActivity(intent);
					}

				} else if (beanData.interproname.equals("huodong")) {
					Intent intent = new Intent(context, MarketActivity.class);
					intent.putExtra("id", beanData.id);
					intent.putExtra("title", beanData.title);
					intent.putExtra("url", beanData.url);
					intent.putExtra("comments", beanData.comments);
					context.startActivity(intent);
				} else if (beanData.interproname.equals("xmrss")) {
					Intent intent = new Intent(context, XMCircleActivity.class);
					intent.putExtra("id", beanData.id);
					intent.putExtra("title", beanData.title);
					intent.putExtra("url", beanData.url);
					intent.putExtra("comments", beanData.comments);
					context.startActivity(intent);
				} else if (beanData.interproname.equals("xmcems")) {
					Intent intent = new Intent(context, PM25Activity.class);
					intent.putExtra("id", beanData.id);
					intent.putExtra("title", beanData.title);
					intent.putExtra("url", beanData.url);
					intent.putExtra("comments", beanData.comments);
					context.startActivity(intent);
				} else if (beanData.interproname.equals("CommunityProperty")) {
					// Only id and title are passed to this screen.
					Intent intent = new Intent(context, PropertyMainActivity.class);
					intent.putExtra("id", beanData.id);
					intent.putExtra("title", beanData.title);
					context.startActivity(intent);
				}
			} else {
				// Items outside the built-in set: guahao opens the appointment MainActivity,
				// everything else goes through openService.
				if (beanData.interproname.equals("guahao")) {
					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("id", beanData.id);
					intent.putExtra("title", beanData.title);
					intent.putExtra("url", beanData.url);
					intent.putExtra("comments", beanData.comments);
					context.startActivity(intent);
				} else {
					openService(beanData);
				}
			}
		}
			break;
		// Tag taps toggle the subscription: isSubscript 1 unsubscribes, anything else subscribes.
		case R.id.app_services_list_tag_img: {
			SunscripAppChildListData beanData = (SunscripAppChildListData) view.getTag();
			if (beanData.isSubscript == 1) {
				// Fixed subscriptions cannot be removed; the toast is shown and nothing is saved.
				if (beanData.isfixed == 1) {
					BaseApp.showToast("" + beanData.title + "是固定订阅的应用服务，不能取消");
					return;
				}
				// Items with isindex 1 are also appended to the delete-list cache, which is
				// created when missing; this happens even if the group cache below is absent.
				if (beanData.isindex == 1) {
					SunscripAppChildListBean deletesubscriplist = (SunscripAppChildListBean) SunscripAppChildListBean
							.getStaticCache("/data/data/com.drarenix.weather/deletesubscriplist.drarenix36");
					if (deletesubscriplist == null) {
						deletesubscriplist = new SunscripAppChildListBean();
					}
					deletesubscriplist.childList.add(beanData);
					deletesubscriplist.save("/data/data/com.drarenix.weather/deletesubscriplist.drarenix36");
				}
				SunscripAppGroupListBean groupLisBean = (SunscripAppGroupListBean) SunscripAppGroupListBean
						.getStaticCache("/data/data/com.drarenix.weather/allSubscripExpandpp36.drarenix5");
				// Without a cached group list no flag changes and no toast appears.
				if (groupLisBean != null) {
					// Flags the entry at groupPosition and childPosition in the cached group list,
					// saves it, then refreshes the list.
					groupLisBean.groupList.get(groupPosition).childList.get(beanData.childPosition).isSubscript = 0;
					groupLisBean.save("/data/data/com.drarenix.weather/allSubscripExpandpp36.drarenix5");
					adapter.notifyDataSetChanged();
					SunscripAppChildListBean listBean = (SunscripAppChildListBean) SunscripAppChildListBean
							.getStaticCache("/data/data/com.drarenix.weather/subscriplist.drarenix36");
					if (listBean != null) {
						int size = listBean.childList.size();
						String title = beanData.title;
						for (int i = 0; i < size; i++) {
							// The subscription list is matched by title; only the first match is
							// removed, and the break stops the loop before the shortened list
							// shifts its indexes.
							if (title.equals(listBean.childList.get(i).title)) {
								listBean.childList.remove(i);
								break;
							}
						}
						listBean.save("/data/data/com.drarenix.weather/subscriplist.drarenix36");
					}
					adapter.setSubscript(beanData.childPosition, 0);
					BaseApp.showToast("取消订阅" + beanData.title + "应用服务成功");
				}
			} else {
				SunscripAppGroupListBean groupLisBean = (SunscripAppGroupListBean) SunscripAppGroupListBean
						.getStaticCache("/data/data/com.drarenix.weather/allSubscripExpandpp36.drarenix5");
				// When the group cache is missing, subscribing does nothing and shows no toast.
				if (groupLisBean != null) {
					groupLisBean.groupList.get(groupPosition).childList.get(beanData.childPosition).isSubscript = 1;
					groupLisBean.save("/data/data/com.drarenix.weather/allSubscripExpandpp36.drarenix5");
					SunscripAppChildListBean listBean = (SunscripAppChildListBean) SunscripAppChildListBean
							.getStaticCache("/data/data/com.drarenix.weather/subscriplist.drarenix36");
					if (listBean == null) {
						listBean = new SunscripAppChildListBean();
					}
					// The item is appended to the subscription list, which is created if no cache
					// file exists yet.
					listBean.childList.add(beanData);
					listBean.save("/data/data/com.drarenix.weather/subscriplist.drarenix36");
					adapter.setSubscript(beanData.childPosition, 1);

					BaseApp.showToast("添加订阅" + beanData.title + "应用服务成功");
				}
			}
		}
		default:
			break;
		}
	}

}
