/*
 * Lists the tables of one health record, taken from the hosting activity, and fetches a row's
 * details when it is tapped. A tap shows the progress dialog and sends an HTTP GET with this
 * fragment as callback; the reply arrives in onFinished. There a reply that does not start with
 * "error" is stored on the activity, and HealthRecordListDetailFragment replaces this one in the
 * health container. An "error" reply instead brings back a fresh HealthRecordListFragment and
 * shows a toast. The dialog is cancelled in both branches.
 */
package com.drarenix.appointment.fragment.health;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.HealthRecordActivity;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import com.drarenix.appointment.utils.MySimpleHealthItemAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.net.HttpAjaxUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.fragment.FragmentUtils;
import org.drarenix.utils.view.loaders.MyCallBack;

public class HealthRecordListItemFragment extends Fragment implements
		AdapterView.OnItemClickListener, MyCallBack {

	private HealthRecordActivity healthRecordActivity;
	private ListView listView;
	private MySimpleHealthItemAdapter mySimpleHealthItemAdapter;
	/**
	 * Rows are read for the keys t, eid, catalogID, txtCardId, serialID and name. These match the
	 * keys that getHealthRecordDetailMaps builds.
	 */
	private List healthlist;
	private MyProgressDialog myProgressDialog;
	
	/**
	 * 取得指定行的详情参数。
	 * @param position
	 * @return
	 */
	public Map getHealthRecordDetailItemMaps(int position) {
		// Copies six keys of the given row into a new map, with missing values becoming empty
		// strings. An invalid position throws.
		Map map = new HashMap();
		// 方法
		map.put("t", ObjectUtils.toString(((Map) healthlist.get(position)).get("t")));
		// 健康信息的ID
		map.put("eid",
				ObjectUtils.toString(((Map) healthlist.get(position)).get("eid")));
		// 类别ID
		map.put("catalogID",
				ObjectUtils.toString(((Map) healthlist.get(position)).get("catalogID")));
		map.put("txtCardId",
				ObjectUtils
						.toString(((Map) healthlist.get(position)).get("txtCardId")));
		map.put("serialID",
				ObjectUtils
						.toString(((Map) healthlist.get(position)).get("serialID")));
		// 表名
		map.put("name", ObjectUtils.toString(((Map) healthlist.get(position))
				.get("name")));
		return map;
	}
	
	/**
	 * 页面初始化值。
	 * @param view
	 */
	private void prepare(View view) {
		BaseApp baseApp = BaseApp.getInstance();
		((TextView) view.findViewById(R.id.header_title)).setText("就诊详情");
		((Button) view.findViewById(R.id.header_home))
				.setOnClickListener(healthRecordActivity);
		((TextView) view.findViewById(R.id.hello_title)).setText(ObjectUtils
				.toString(baseApp.getUserName()) + ",您" + "好");
		// The list is read from the activity once, so the activity must hold it before this view
		// is created.
		healthlist = healthRecordActivity.getHealthList();

		// Only "name" and "catalogID" are shown for each row.
		mySimpleHealthItemAdapter = new MySimpleHealthItemAdapter(
				healthRecordActivity, healthlist,
				R.layout.drarenix_health_detail_list_item,
				new String[] { "name", "catalogID" },
				new int[] { R.id.catalog_name, R.id.table_list });
		// listView is assigned in onCreateView before prepare is called, so it is not null here.
		listView.setAdapter(mySimpleHealthItemAdapter);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		healthRecordActivity = (HealthRecordActivity) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myProgressDialog = new MyProgressDialog(healthRecordActivity);
		View view = inflater.inflate(R.layout.drarenix_health_detail_list,
				container, false);
		// Assigned before prepare, which sets the adapter on it.
		listView = (ListView) view.findViewById(R.id.health_detail_list_id);
		listView.setOnItemClickListener(this);
		prepare(view);
		return view;
	}
	
	@SuppressLint({ "NewApi" })
	@Override
	public void onFinished(Object data, int id) {
		// The data from HttpAjaxUtils is treated as the XML reply text.
		String xmlData = (String) data;

		// Only a reply beginning with "error" counts as failure. Every other reply is passed on.
		if ( !StringUtils.startsWith(xmlData, "error") ) {//没有异常
			// The reply is stored on the activity before the detail fragment is created and shown.
			healthRecordActivity.setHealthDetailStr(xmlData);
			FragmentUtils.replace(healthRecordActivity.getSupportFragmentManager(),
					new HealthRecordListDetailFragment(), R.id.health_fragmentId);
			myProgressDialog.cancel();
		} else {//返回异常
			myProgressDialog.cancel();
			// The new list fragment reloads its data through restartLoader when its view is
			// created.
			FragmentUtils.replace(healthRecordActivity.getSupportFragmentManager(),
					new HealthRecordListFragment(), R.id.health_fragmentId);
			ToastUtile.toashLong(healthRecordActivity, "暂无档案详情");
		}


	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Cancelled in onFinished when the reply arrives.
		myProgressDialog.show();
		// Built like getHealthRecordDetailItemMaps, but without the "name" key.
		Map param = new HashMap();
		// 方法
		param.put("t", ObjectUtils.toString(((Map) healthlist.get(position)).get("t")));
		// 健康信息的ID
		param.put("eid",
				ObjectUtils.toString(((Map) healthlist.get(position)).get("eid")));
		// 类别ID
		param.put("catalogID",
				ObjectUtils.toString(((Map) healthlist.get(position)).get("catalogID")));
		param.put("txtCardId",
				ObjectUtils
						.toString(((Map) healthlist.get(position)).get("txtCardId")));
		param.put("serialID",
				ObjectUtils
						.toString(((Map) healthlist.get(position)).get("serialID")));
		// 设置回调函数和回调函数传输的参数.
		HttpAjaxUtils.get(this, 0, "http://wap.health.example/GetXML/", param);
	}
}
