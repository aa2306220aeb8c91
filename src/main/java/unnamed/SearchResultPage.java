/*
 * A search result page for app services. submitSearch takes the trimmed keyword from the shared
 * EditText, and loadSearch sends keyword, num, page and, when logged in, mobile; SearchHandler
 * receives the reply as code 23. Results are marked against the cached subscription list before
 * they are shown. Clicking an item opens a built-in screen picked by its flags and interproname, a
 * web page, an installed app or a download. Clicking the tag image toggles the subscription and
 * writes the change to the cached lists.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.drarenix.appointment.activity.main.MainActivity;
import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.bean.TrafficUserInfoBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.market.LoginPrizeActivity;
import com.drarenix.weather.market.MarketActivity;
import com.drarenix.weather.parking.ParkingListActivity;
import com.drarenix.weather.parking.ParkingMapActivity;
import com.drarenix.weather.photo.HandyPhotoActivity;
import com.drarenix.weather.point.HotCommentActivity;
import com.drarenix.weather.point.PointTodayActivity;
import com.drarenix.weather.property.PropertyMainActivity;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.traffic.TrafficResultListActivity;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.weather.PM25Activity;
import com.drarenix.weather.web.WebActivity2;
import com.drarenix.weather.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultPage extends BasePageView implements View.OnClickListener, XListViewListener{
	
	/**
	 * A 1-based page number; onRefresh resets it and onLoadMore increments it before resubmitting.
	 */
	int page = 1;
	Handler handler = new SearchHandler(this);
	
	/**
	 * Holds the constructor's context, which is used for every intent, the adapter, the downloader
	 * and the request thread here.
	 */
	Context context2;
	LoadingDialog loadingDialog;
	SubscriptionListAdapter adapter;
	/**
	 * The results currently shown. Page 1 replaces them, later pages append to childList, and the
	 * subscription toggle edits items in place.
	 */
	SunscripAppChildListBean data;
	
	XListView listView;
	EditText searchInput;

	public SearchResultPage(Context context, LoadingDialog loadingDialog, EditText text){
		super(context);
		this.context2 = context;
		this.loadingDialog = loadingDialog;
		this.searchInput = text;
	}
	
	@Override
	protected void init(){
		super.init();
		inflateView(R.layout.result_pageview_item);
		
		bindViews();
	}
	
	public void showResult(SunscripAppChildListBean bean){
		// Each call builds a new adapter over the given bean; SearchHandler calls it only for page
		// 1 and appends in place for later pages.
		this.adapter = new SubscriptionListAdapter(context2, bean, this);
		listView.setAdapter(this.adapter);
	}
	
	public void openService(SunscripAppChildListData item){
		// An empty or literal "null" package name opens a web page by id, title and url. Otherwise
		// the app is launched if installed, or handed to AppDownloader.
		if(item.pkgname.equals("") || item.pkgname.equals("null")){
			Intent intent2 = new Intent(context2, WebActivity2.class);
			intent2.putExtra("id", item.id);
			intent2.putExtra("title", item.title);
			intent2.putExtra("url", item.url);
			context2.startActivity(intent2);
		}
		else{
			if(AppUtils.isAppInstalled(item.pkgname, context2))
			{
				AppUtils.launchApp(context2, item.pkgname);
			}
			else{
				AppDownloader downloader = new AppDownloader(context2, item);
				downloader.start(1);
			}
		}
	}
	
	public void loadSearch(String keyword){
		// SearchHandler closes the dialog when the response arrives.
		loadingDialog.show();
		
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "keyword");
		map.put("value", keyword);
		list.add(map);
		
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("name", "num");
		map2.put("value", 10 + "");
		list.add(map2);
		
		HashMap<String, String> map3 = new HashMap<String, String>();
		map3.put("name", "page");
		map3.put("value", page + "");
		list.add(map3);
		
		// mobile is sent only when a user is logged in, so anonymous searches leave it out.
		UserBean user = UserBean.getLoginUser();
		if(user != null){
			HashMap<String, String> map4 = new HashMap<String, String>();
			map4.put("name", "mobile");
			map4.put("value", user.mobile);
			list.add(map4);
		}
		
		JsonRequestThread thread = new JsonRequestThread(context2, SunscripAppChildListBean.class, "http://203.0.113.1:8030/wxxm/applist2.json", list, handler, 23);
		thread.start();
	}
	
	/**
	 * Sets isSubscript to 1 on each result whose title equals that of any item in the cached
	 * subscription list, and returns the same bean. A null bean or a missing cache returns the
	 * input unchanged. For example, results [A, B, C] checked against a cache of [C, A] mark A and
	 * C.
	 */
	public SunscripAppChildListBean markSubscribed(SunscripAppChildListBean data){
		if(data != null){
			SunscripAppChildListBean bean2 = (SunscripAppChildListBean) SunscripAppChildListBean.getStaticCache(
					"/data/data/com.drarenix.weather/subscriplist.drarenix36");
			if(bean2 != null){
				int count1 = data.childList.size();
				int count2 = bean2.childList.size();
				
				for(int i = 0; i < count1; i++){
					SunscripAppChildListData item1 = data.childList.get(i);
					
					for(int j = 0; j < count2; j++){
						// Titles, not ids, decide a match, so two services with the same title are
						// both marked.
						if(item1.title.equals(bean2.childList.get(j).title)){
							data.childList.get(i).isSubscript = 1;
							break;
						}
					}
				}
			}
		}
		
		return data;
	}
	
	public void submitSearch(){
		String keyword = searchInput.getText().toString().trim();
		// An empty or whitespace-only keyword shows a prompt and sends no request.
		if(keyword.length() == 0){
			BaseApp.showToast("请输入搜索内容");
		}
		else{
			this.loadSearch(keyword);
		}
	}
	
	/**
	 * Behaves like a pull-to-refresh: back to page 1 and the current keyword is sent again.
	 */
	public void reload(){
		this.onRefresh();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// The adapter is created only for a non-empty first page, so an empty or failed search
		// runs again on every resume.
		if(adapter == null){
			submitSearch();
		}
	}
	
	@Override
	public void bindViews() {
		listView = (XListView) findView(R.id.search_show_list);
		listView.setXListViewListener(this);
		// Load-more starts off, and SearchHandler turns it on while the server reports more
		// results than are held.
		listView.setPullLoadEnable(false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.app_services_list_content_view:{
			SunscripAppChildListData bean2 = (SunscripAppChildListData) v.getTag();
			// Logs an analytics event named from the item's newsid before routing.
			MobclickAgent.onEvent(context2, "app_" + bean2.newsid);
			Logger.log("MobclickAgent ", "MobclickAgent app_" + bean2.id + "  " + bean2.title);
			// Routing order: sort 4 with a positive channelid only logs the channel's order id and
			// opens nothing. Next, isinterpro 1 picks a built-in screen by interproname. Then
			// "guahao" opens the appointment screen, and anything else goes through openService.
			if(bean2.sort == 4 && bean2.channelid > 0){
				NewsChannelListBean newsChannelList = (NewsChannelListBean) NewsChannelListBean.getStaticCache(
						"/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
				if (newsChannelList != null){
					Logger.log("selectId",
							"selectId  " + NewsChannelListBean.getOrderId(newsChannelList, bean2.id));
				}
			}
			else if(bean2.isinterpro == 1){
				// An interproname that matches none of these branches does nothing.
				if(bean2.interproname.equals("trafficvideo")){//交通视频
					Intent intent2 = new Intent(context2, VideoListActivity.class);
					intent2.putExtra("id", bean2.id);
					intent2.putExtra("title", bean2.title);
					intent2.putExtra("comments", bean2.comments);
					intent2.putExtra("url", bean2.url);
					context2.startActivity(intent2);
				}else if(bean2.interproname.equals("jtwz")){//交通违章
					TrafficUserInfoBean trafficInfoBean = (TrafficUserInfoBean) TrafficUserInfoBean.getStaticCache("/data/data/com.drarenix.weather/trafficInfo.drarenix2");
					// With a cached traffic profile the results list opens; without one the query
					// screen opens instead.
					if(trafficInfoBean != null){ 
						Intent intent2 = new Intent(context2, TrafficResultListActivity.class);
						intent2.putExtra("id", bean2.id);
						intent2.putExtra("title", bean2.title);
						intent2.putExtra("url", bean2.url);
						intent2.putExtra("comments", bean2.comments);
						context2.startActivity(intent2);
					}else{
						Intent intent2 = new Intent(context2, TrafficQueryActivity.class);
						intent2.putExtra("id", bean2.id);
						intent2.putExtra("title", bean2.title);
						intent2.putExtra("comments", bean2.comments);
						intent2.putExtra("url", bean2.url);
						context2.startActivity(intent2);
					}
				}else if(bean2.interproname.equals("parking")){//停车
					MobclickAgent.onEvent(context2, "Parking_43");
					ParkingListBean parkingListBean0 = (ParkingListBean) ParkingListBean.getStaticCache("/data/data/com.drarenix.weather/padking.drarenix2");
					if(parkingListBean0 != null){
						// The cached isMap flag chooses the list or the map view; with no cache
						// the map view opens.
						if(!parkingListBean0.isMap){				
							Intent intent2 = new Intent(context2, ParkingListActivity.class);
							intent2.putExtra("id", bean2.id);
							intent2.putExtra("title", bean2.title);
							intent2.putExtra("comments", bean2.comments);
							intent2.putExtra("url", bean2.url);
							context2.startActivity(intent2);
						}else{
							Intent intent2 = new Intent(context2, ParkingMapActivity.class);
							intent2.putExtra("id", bean2.id);
							intent2.putExtra("title", bean2.title);
							intent2.putExtra("comments", bean2.comments);
							intent2.putExtra("url", bean2.url);
							context2.startActivity(intent2);
						}
					}else{
						Intent intent2 = new Intent(context2, ParkingMapActivity.class);
						intent2.putExtra("id", bean2.id);
						intent2.putExtra("title", bean2.title);
						intent2.putExtra("comments", bean2.comments);
						intent2.putExtra("url", bean2.url);
						context2.startActivity(intent2);
					}
				}else if(bean2.interproname.equals("huodong")){//活动
					Intent intent2 = new Intent(context2, MarketActivity.class);
					intent2.putExtra("id", bean2.id);
					intent2.putExtra("title", bean2.title);
					intent2.putExtra("comments", bean2.comments);
					intent2.putExtra("url", bean2.url);
					context2.startActivity(intent2);
				}else if(bean2.interproname.equals("photo")){//随手拍
					Intent intent2 = new Intent(context2, HandyPhotoActivity.class);
					intent2.putExtra("id", bean2.id);
					intent2.putExtra("title", bean2.title);
					intent2.putExtra("comments", bean2.comments);
					intent2.putExtra("url", bean2.url);
					context2.startActivity(intent2);
				}else if(bean2.interproname.equals("xmcems")){//pm25
					Intent intent2 = new Intent(context2, PM25Activity.class);
					intent2.putExtra("id", bean2.id);
					intent2.putExtra("title", bean2.title);
					intent2.putExtra("comments", bean2.comments);
					intent2.putExtra("url", bean2.url);
					context2.startActivity(intent2);
				}else if(bean2.interproname.equals("hotarticle")){//热门文章
					Intent intent2 = new Intent(context2, PointTodayActivity.class);
					intent2.putExtra("id", bean2.id);
					intent2.putExtra("title", bean2.title);
					intent2.putExtra("comments", bean2.comments);
					intent2.putExtra("url", bean2.url);
					context2.startActivity(intent2);
					
				}else if(bean2.interproname.equals("hotcomment")){//热门评论
					Intent intent = new Intent(context2,HotCommentActivity.class);
					intent.putExtra("id", bean2.id);
					intent.putExtra("title", bean2.title);
					intent.putExtra("comments", bean2.comments);
					intent.putExtra("url", bean2.url);
					context2.startActivity(intent);
				}else if(bean2.interproname.equals("smsrecommend")){//短信推荐
					Intent intent3 = new Intent(context2, LoginPrizeActivity.class);
					// This screen gets a fixed id of "4" instead of the item's id, and no comments
					// or url.
					intent3.putExtra("id", "4");
					intent3.putExtra("title", bean2.title);
					context2.startActivity(intent3);
				}else if(bean2.interproname.equals("CommunityProperty")){//小区物业
					Intent intent3 = new Intent(context2, PropertyMainActivity.class);
					intent3.putExtra("id", bean2.id);
					intent3.putExtra("title", bean2.title);
					context2.startActivity(intent3);
				}
			}else if(bean2.interproname.equals("guahao")){//预约挂号
				Intent intent2 = new Intent(context2, MainActivity.class);
				intent2.putExtra("id", bean2.id);
				intent2.putExtra("title", bean2.title);
				intent2.putExtra("comments", bean2.comments);
				intent2.putExtra("url", bean2.url);
				context2.startActivity(intent2);
			}else{
				this.openService(bean2);
			}
		}
			break;
			
		case R.id.app_services_list_tag_img:
			// The row index comes from the tag keyed by subscrip_child_position and the item from
			// the default tag. The index addresses data.childList, so both tags must refer to the
			// same row.
			int position = (Integer) v.getTag(R.string.subscrip_child_position);
			SunscripAppChildListData bean = (SunscripAppChildListData)v.getTag();
			
			// The toggle follows the tag item's flag; the list item is changed and the adapter
			// redrawn before the caches are written.
			if(bean.isSubscript == 1){
				this.data.childList.get(position).isSubscript = 0;
				this.adapter.notifyDataSetChanged();
				
				// Items with isindex 1 are also added to the deleted-subscriptions cache, which is
				// created if absent; each unsubscribe adds another entry.
				if(this.data.childList.get(position).isindex == 1){
					SunscripAppChildListBean bean4 = (SunscripAppChildListBean) SunscripAppChildListBean.getStaticCache(
							"/data/data/com.drarenix.weather/deletesubscriplist.drarenix36");
					if(bean4 == null) bean4 = new SunscripAppChildListBean();
					
					bean4.childList.add(this.data.childList.get(position));
					bean4.save("/data/data/com.drarenix.weather/deletesubscriplist.drarenix36");
				}
				
				SunscripAppChildListBean bean2 = (SunscripAppChildListBean) SunscripAppChildListBean.getStaticCache(
						"/data/data/com.drarenix.weather/subscriplist.drarenix36");
				// A missing subscription cache counts as empty, so the loop is skipped and nothing
				// is saved.
				int count2 = bean2 == null ? 0 : bean2.childList.size();
				String name = bean.title;
				
				for(int i = 0; i < count2; i++){
					String name2 = bean2.childList.get(i).title;
					
					if(name.equals(name2)){
						// Only the first cached entry with that title is removed; the break stops
						// the index loop from running past the shortened list.
						bean2.childList.remove(i);
						break;
					}
				}
				if(bean2 != null) bean2.save("/data/data/com.drarenix.weather/subscriplist.drarenix36");
				BaseApp.showToast("取消订阅" + bean.title + "应用服务成功");
			}else{
				this.data.childList.get(position).isSubscript = 1;
				this.adapter.notifyDataSetChanged();
				
				SunscripAppChildListBean bean2 = (SunscripAppChildListBean) SunscripAppChildListBean.getStaticCache(
						"/data/data/com.drarenix.weather/subscriplist.drarenix36");
				// Subscribing adds the tag item to the cache without checking for an entry with
				// the same title.
				if(bean2 == null) bean2 = new SunscripAppChildListBean();
				bean2.childList.add(bean);
				bean2.save("/data/data/com.drarenix.weather/subscriplist.drarenix36");
				BaseApp.showToast("添加订阅" + bean.title + "应用服务成功");
			}
			
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 so that SearchHandler replaces the list instead of appending.
		page = 1;
		
		this.submitSearch();
	}

	@Override
	public void onLoadMore() {
		// page is incremented before the request, so SearchHandler sees a value above 1 and
		// appends.
		page++;
		
		this.submitSearch();
	}
}
