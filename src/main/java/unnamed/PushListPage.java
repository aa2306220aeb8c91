/*
 * A list page with two modes. Mode 0 shows pushed articles, read from a cache file or else fetched
 * and then saved there. Mode 1 shows the logged-in user's messages in pages of 10. Every request
 * posts code 2 to a PushHandler, which fills data and adapter. onResume loads only while no
 * adapter exists, so pull-to-refresh and load-more drive later fetches. Item clicks open a topic
 * or detail screen in mode 0, and a comment or applause screen in mode 1.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.drarenix.weather.R;
import com.drarenix.weather.applaud.UserApplaudActivity;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.user.MyCommentActivity2;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PushListPage extends BaseView implements AdapterView.OnItemClickListener, XListViewListener{
	
	XListView listView;
	PushListAdapter adapter;
	SimpleNewsBean data;
	/**
	 * 0 means push articles and 1 means personal messages; any other value loads nothing.
	 */
	int mode = 0;
	/**
	 * A 1-based page number used in mode 1; PushHandler replaces the list when it is 1 and appends
	 * otherwise.
	 */
	int page = 1;
	/**
	 * Created during construction, so it binds to the looper of the thread that builds the page.
	 */
	Handler handler = new PushHandler(this);
	
	LoadingDialog loadingDialog;
	
	public PushListPage(Context context, LoadingDialog loadingDialog, int page_mode){
		super(context);
		this.context = context;
		this.loadingDialog = loadingDialog;
		this.mode = page_mode;
	}
	
	@Override
	public void init() {
		super.init();
		
		inflateView(R.layout.push_list_activity);
		
		bindViews();
	}
	
	public void loadData(){
		if(mode == 0){
			data = (SimpleNewsBean) SimpleNewsBean.getStaticCache(
					"/data/data/com.drarenix.weather/push.drarenix14");
			if(data == null){
				// On a cache miss the list is fetched, and PushHandler saves the result back to
				// the same file in mode 0.
				new JsonRequestThread(context, SimpleNewsBean.class, "http://203.0.113.1:8030/wxxm/articlepush.json", handler, 2).start();
			}
			else{
				this.showList();
			}
		}
		else if(mode == 1){
			loadMessages();
		}
	}
	
	public void showList(){
		adapter = new PushListAdapter(context, this.data, mode);
		this.listView.setAdapter(adapter);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		if(this.adapter == null){
			this.loadData();
		}
	}
	
	@Override
	public void bindViews() {
		listView = (XListView) findView(R.id.push_list);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onRefresh() {
		// Mode 0 refetches without touching page, which stays 1 because onLoadMore only increments
		// it in mode 1.
		if(this.mode == 0){
			new JsonRequestThread(context, SimpleNewsBean.class, "http://203.0.113.1:8030/wxxm/articlepush.json", handler, 2).start();
		}
		else if(this.mode == 1){
			page = 1;
			loadMessages();
		}
	}

	@Override
	public void onLoadMore() {
		if(this.mode == 1){
			page++;
			loadMessages();
		}
	}
	
	public void loadMessages(){
		UserBean bean = UserBean.getLoginUser();
		// Without a logged-in user nothing is requested and the dialog is not shown.
		if(bean != null){
			loadingDialog.show();
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", bean.mobile);
			list.add(map);
			
			HashMap<String, String> map2 = new HashMap<String, String>();
			map2.put("name", "num");
			map2.put("value", "10");
			list.add(map2);
			
			HashMap<String, String> map3 = new HashMap<String, String>();
			map3.put("name", "page");
			map3.put("value", page + "");
			list.add(map3);
			
			new JsonRequestThread(context, SimpleNewsBean.class, "http://203.0.113.1:8030/wxxm/personmessage.json", list, handler, 2).start();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The clicked position is shifted down by one before it indexes the adapter and data, so a
		// click at position 1 reads item 0.
		int position = arg2 - 1;
		
		if(this.mode == 0){
			SimpleNewData item = adapter.getItemData(position);
			// Marks the item read in data, and the save below writes the whole list back to the
			// cache so the mark survives a reload from cache.
			this.data.list.get(position).isRead = 1;
			
			if(item.special.equals("1") && item.fid.equals("0")){
				Intent intent = new Intent(context, NewsTopicActivity.class);
				intent.putExtra("data", item);
				context.startActivity(intent);
			}
			else{
				Intent intent = new Intent(context, NewsDetailActivity3.class);
				intent.putExtra("id", item.id);
				intent.putExtra("hcid", item.hcid);
				context.startActivity(intent);
			}
			
			data.save("/data/data/com.drarenix.weather/push.drarenix14");
		}
		else{
			SimpleNewData item = this.data.list.get(position);
			
			// Type 0 items do nothing, and type 3 opens the applause screen with no extras. Any
			// other type opens comments with the related info and type.
			if(item.type != 0){
				if(item.type == 3){
					Intent intent = new Intent(context, UserApplaudActivity.class);
					context.startActivity(intent);
				}
				else{
					Intent intent = new Intent(context, MyCommentActivity2.class);
					intent.putExtra("relatedinfo", item.relatedinfo);
					intent.putExtra("relatedtype", item.relatedtype);
					context.startActivity(intent);
				}
			}
		}
	}
}
