/*
 * Shows two lists: subscribed apps from a locally cached bean, and unsubscribed apps, grouped in
 * an expandable list loaded from a server. bindViews reads the cache and sets up the subscribed
 * adapter. onResume requests the unsubscribed list until its adapter exists, and SubscripHandler
 * stores the reply and binds that adapter. Clicks move an item between the two adapters, and the
 * page is the click listener for both.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.widget.ScrollExpendListView;
import com.drarenix.weather.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscripAppPage extends BaseView implements View.OnClickListener {
	Handler handler = new SubscripHandler(this);
	LoadingDialog loadingDialog;
	ScrollListView subscribedList;
	ScrollExpendListView expandableList;
	SunscripAppChildListBean subscribedBean;
	SunscripAppGroupListBean unsubscribedBean;
	SubscripAppAdapter adapter;
	SubscripAppExpandableAdapter unsubscribedAdapter;

	public SubscripAppPage(Context context, LoadingDialog loadingDialog) {
		super(context);
		this.context = context;
		this.loadingDialog = loadingDialog;
	}

	@Override
	protected void init() {
		super.init();
		inflateView(R.layout.subscrip_app_service_pageview);
		bindViews();
	}

	/**
	 * Shows the loading dialog and starts a JSON request with name/value maps as parameters. The
	 * parameters always include isFilterIndex=1, plus the login user's mobile number when someone
	 * is logged in. The handler and code 23 are passed along, and SubscripHandler acts on what 23.
	 */
	public void loadUnsubscribed() {
		loadingDialog.show();
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map;
		map = new HashMap<String, String>();
		map.put("name", "isFilterIndex");
		map.put("value", "1");
		list.add(map);
		UserBean user = UserBean.getLoginUser();
		if (user != null) {
			map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", user.mobile);
			list.add(map);
		}
		new JsonRequestThread(context, SunscripAppGroupListBean.class,
				"http://203.0.113.10:8030/wxxm/subscribe_list.json", list,
				handler, 23).start();
	}

	public void bindUnsubscribedAdapter() {
		unsubscribedAdapter = new SubscripAppExpandableAdapter(context,
				unsubscribedBean, this);
		expandableList.setAdapter(unsubscribedAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only while no unsubscribed adapter is bound, so later resumes keep the list
		// already shown.
		if (unsubscribedAdapter == null)
			loadUnsubscribed();
	}

	@Override
	public void bindViews() {
		subscribedList = (ScrollListView) findView(R.id.subscrip_app_had_list);
		expandableList = (ScrollExpendListView) findView(R.id.subscrip_app_had_expandablelist);
		subscribedBean = (SunscripAppChildListBean) SunscripAppChildListBean
				.getStaticCache("/data/data/com.drarenix.weather/subscriplist.drarenix36");
		adapter = new SubscripAppAdapter(context, subscribedBean, this);
		subscribedList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		SunscripAppChildListData data;
		int groupPosition, childPosition;
		switch (v.getId()) {
		// Subscribe: the group and child positions come from tags on the tapped view. They are
		// recorded on the item, which is added to the subscribed list before being removed from
		// the unsubscribed one.
		case R.id.subscrip_not_list_subscr_view:
			groupPosition = (Integer) v
					.getTag(R.string.subscrip_group_position);
			childPosition = (Integer) v
					.getTag(R.string.subscrip_child_position);
			data = unsubscribedAdapter.getChildData(groupPosition,
					childPosition);
			data.groupPosition = groupPosition;
			data.childPosition = childPosition;
			adapter.addChild(unsubscribedAdapter.getChildData(groupPosition,
					childPosition));
			unsubscribedAdapter.removeChild(groupPosition, childPosition);
			break;
		// Unsubscribe: the row position, stored under the group-position key, picks the item,
		// which is removed and handed back to the unsubscribed adapter.
		case R.id.subcrip_list_cancel_view:
			groupPosition = (Integer) v
					.getTag(R.string.subscrip_group_position);
			data = adapter.removeChild(groupPosition);
			unsubscribedAdapter.addChild(data);
			break;
		}

	}
}
