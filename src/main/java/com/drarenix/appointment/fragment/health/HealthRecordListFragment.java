/*
 * Loads a health-record list with a loader, parses each event element of the returned XML into a
 * map, and binds those maps to a ListView. getHealthRecordDetailMaps then turns one loaded record
 * into a list of detail request parameters, one per serial entry. The status field ties
 * onCreateLoader to onLoadFinished so that a result is handled once for each loader start. The
 * progress dialog is created in onCreateView before the loader is restarted, because
 * onCreateLoader shows it and onLoadFinished cancels it.
 */
package com.drarenix.appointment.fragment.health;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.HealthRecordActivity;
import com.drarenix.appointment.loaders.health.HealthRecordListLoaders;
import com.drarenix.appointment.utils.DomUtils;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import com.drarenix.appointment.utils.MySimpleHealthAdapter;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.dom4j.DocumentException;
import org.drarenix.utils.io.MyIOUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.xml.Dom4jUtils;

public class HealthRecordListFragment extends Fragment implements
		LoaderManager.LoaderCallbacks, View.OnClickListener {

	private HealthRecordActivity healthRecordActivity;
	private LoaderManager loaderManager;
	private BaseApp baseApp;
	/**
	 * Holds one attribute map per event element, with keys such as "codeList", "unionssid" and
	 * "id". It stays null until a load has been parsed successfully.
	 */
	private List healthlistMap;//健康页面数据
	private ListView listView;//档案内容
	private MySimpleHealthAdapter mySimpleHealthAdapter;
	private MyProgressDialog myProgressDialog;//对话框
	/**
	 * Set to 0 when a loader is created and to 1 on the first onLoadFinished. Any later delivery
	 * from the same loader is then ignored.
	 */
	private Integer status;
	
	/**
	 * 取得指定记录下各表的详情请求参数。
	 * 
	 * @param num
	 * @return
	 */
	public List getHealthRecordDetailMaps(int num) {
		// Precondition: healthlistMap has been loaded and num is a valid position in it. The
		// result holds one map per serial across all codes of the record. For example, two codes
		// with three serials and no serialList respectively yield three maps.
		List list = new ArrayList();
		Map map = null;
		List maplists = (List) ((Map) healthlistMap.get(num)).get("codeList");

		for (Iterator iterator = maplists.iterator(); iterator.hasNext();) {
			Map mapCode = (Map) iterator.next();
			List serialMaps = (List) mapCode.get("serialList");
			// A code with no serialList adds nothing to the result.
			if ( serialMaps != null ) {
				for (Iterator it2 = serialMaps.iterator(); it2.hasNext();) {
					Map serialMap = (Map) it2.next();
					// A new map is made for each serial, so the entries share no state.
					// ObjectUtils.toString turns a missing value into an empty string.
					map = new HashMap();
					// 健康信息的ID
					map.put("serialID", ObjectUtils.toString(serialMap.get("serial")));
					// The request name is fixed. The card id and eid come from the record, while
					// catalogID and name come from the enclosing code.
					map.put("t", "GetHealthInfo");
					map.put("txtCardId", ObjectUtils.toString(((Map) healthlistMap
							.get(num)).get("unionssid")));
					map.put("eid", ObjectUtils.toString(((Map) healthlistMap.get(num))
							.get("id")));
					map.put("catalogID", ObjectUtils.toString(mapCode.get("code")));
					map.put("name", ObjectUtils.toString(mapCode.get("name"))); // 表名
					list.add(map);
				}
			}
		}
		return list;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		healthRecordActivity = (HealthRecordActivity) activity;

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Resets the guard so that the result of this new loader is processed.
		status = 0;
		// Cancelled at the start of onLoadFinished.
		myProgressDialog.show();
		return new HealthRecordListLoaders(healthRecordActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must exist before restartLoader on the next lines, since onCreateLoader shows this
		// dialog.
		myProgressDialog = new MyProgressDialog(healthRecordActivity);
		baseApp = healthRecordActivity.getBaseApp();
		loaderManager = getLoaderManager();
		// Using restartLoader instead of initLoader drops any earlier loader with id 0, so every
		// view creation fetches again.
		loaderManager.restartLoader(0, null, this);// 健康页面数据
		View view = inflater.inflate(R.layout.drarenix_health_record_list,
				container, false);
		((TextView) view.findViewById(R.id.header_title)).setText("就诊记录详情");
		((Button) view.findViewById(R.id.header_home))
				.setOnClickListener(healthRecordActivity);
		((TextView) view.findViewById(R.id.hello_title)).setText(baseApp
				.getUserName() + ",您" + "好");
		listView = (ListView) view.findViewById(R.id.health_record_list_id);
		return view;
	}

	// 过滤的健康页面数据
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The dialog is cancelled before the status check, so it closes even when a delivery is
		// ignored.
		myProgressDialog.cancel();
		if ( status == 0 ) {
			status = 1;
			String strXml = (String) data;
			// A null result is reported as a network failure, and status stays 1.
			if (strXml == null) {
				ToastUtile.toashLong(healthRecordActivity, "网络未连接或异常！");
				return;
			}
			String returnMessage = UrlsParamUtils.getReturnMessage(strXml);
			String returnResult = UrlsParamUtils.getReturnResult(strXml);
			// A message of "error" shows the server's result text. Any other message leads to
			// parsing.
			if ( !returnMessage.equals("error") ) {
				try {
					// The XML is decoded as UTF-8, and the attributes of every event element
					// become one map each.
					healthlistMap = DomUtils.getXmlToListByAttribute(Dom4jUtils.getReadDocument(MyIOUtils
							.stringToStream(strXml, "UTF-8")), "//event", null, null);
					// The six keys are bound by position to the six view ids, for example "commit"
					// to the time view and "id" to the detail button.
					mySimpleHealthAdapter = new MySimpleHealthAdapter(healthRecordActivity, healthlistMap,
									R.layout.drarenix_health_record_list_item,
									new String[] { "commit", "org", "type", "diagnosis", "fee", "id" }, new int[] {
											R.id.drarenix_health_see_time, R.id.drarenix_health_see_hospital,
											R.id.drarenix_health_see_type, R.id.drarenix_health_see_doctor,
											R.id.drarenix_health_see_money, R.id.health_detail_btn });
					listView.setAdapter(mySimpleHealthAdapter);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (DocumentException e) {
					e.printStackTrace();
					ToastUtile.toashLong(healthRecordActivity, "数据解析异常！");
				}
			} else {
				ToastUtile.toashLong(healthRecordActivity, returnResult);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}
}
