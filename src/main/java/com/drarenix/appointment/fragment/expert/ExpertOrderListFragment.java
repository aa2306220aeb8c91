/*
 * Fetches a list of doctors in the background, turns the XML reply into one attribute map per
 * doctor and shows them in a list. A tap on a row builds an order map for the host activity and
 * goes back. onCreateView restarts the loader, and the loader's result arrives in onLoadFinished,
 * which either fills orderList and the adapter or shows the server's error message. orderList is
 * shared state: setOrderDetailMap reads rows from it by list position, so clicks only work after a
 * successful load.
 */
package com.drarenix.appointment.fragment.expert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.ExpertOrderActivity;
import com.drarenix.appointment.loaders.expert.ExpertOrderListLoaders;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import org.drarenix.utils.view.adapter.MySimpleAdapter;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.drarenix.utils.io.MyIOUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.xml.Dom4jUtils;

/**
 * @PackageName com.drarenix.appointment.fragment.expert
 * @FileName ExpertOrderListFragment.java
 * 
 */
public class ExpertOrderListFragment extends Fragment implements
		LoaderCallbacks<Object>, OnItemClickListener {
	private LoaderManager loaderManager;
	private ListView listView;
	private MySimpleAdapter mySimpleAdapter;
	/**
	 * Each element is a Map keyed by the doctor attributes read in onLoadFinished. Rows are read
	 * by adapter position, so this list must stay in the same order as the adapter's list.
	 */
	private List orderList;//要适配的数据
	private MyProgressDialog myProgressDialog;
	/**
	 * Set by the cast in onAttach, so the host must be an ExpertOrderActivity or attaching throws
	 * ClassCastException. Every later method depends on it.
	 */
	ExpertOrderActivity expertOrderActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		expertOrderActivity = (ExpertOrderActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must exist before restartLoader, because restartLoader calls onCreateLoader, which calls
		// show() on this dialog.
		myProgressDialog = new MyProgressDialog(expertOrderActivity);

		loaderManager = getLoaderManager();
		// Restarting loader id 0 drops any earlier loader with that id, so each new view triggers
		// a fresh fetch instead of reusing an old result.
		loaderManager.restartLoader(0, null, this);// 启动线程，并传递参数开始执行

		View view = inflater.inflate(R.layout.drarenix_expert_order_list,
				container, false);
		// Assigns listView, which onLoadFinished later uses to set the adapter.
		prepare(view);

		return view;
	}

	/**
	 * 
	 *        <p>
	 *        方法描述: 控件或按钮的初始化 (prepare description)
	 *        </p>
	 */
	private void prepare(View view) {
		TextView header_title = (TextView) view.findViewById(R.id.header_title);
		header_title.setText("医师列表");
		listView = (ListView) view.findViewById(R.id.expert_order_list_id);
		((TextView) view.findViewById(R.id.header_home))
				.setOnClickListener(expertOrderActivity);
		listView.setOnItemClickListener(this);
	}

	@Override
	public Loader<Object> onCreateLoader(int arg0, Bundle args) {
		myProgressDialog.show();
		// This loader's result reaches onLoadFinished as an Object that is cast to the XML String,
		// or is null.
		return new ExpertOrderListLoaders(expertOrderActivity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader<Object> arg0, Object arg1) {
		// Closed first so the dialog goes away on every outcome, including null and error replies.
		myProgressDialog.cancel();
		String xmlSource = (String) arg1;
		// A null result is treated as a network failure: a toast is shown and nothing is bound.
		if (xmlSource == null) {
			ToastUtile.toashLong(expertOrderActivity, "网络未连接或异常！");
			return;
		}
		String xmlReturn = UrlsParamUtils.getReturnMessage(xmlSource);
		String returnContent = UrlsParamUtils.getReturnResult(xmlSource);
		// Only the return message "error" goes to the dialog, with returnContent as its text. Any
		// other message is parsed as a doctor list.
		if (!xmlReturn.equals("error")) {
			try {
				InputStream inputStream = MyIOUtils.stringToStream(xmlSource,
						"UTF-8");
				Document document = Dom4jUtils
						.getReadDocument(inputStream);
				// Every doctor element anywhere in the document becomes one map holding these
				// seven attributes.
				orderList = Dom4jUtils.getXmlToListByAttribute(document,
						"//doctor", new String[] { "code", "name", "tech",
								"orgname", "fee", "deptname", "photo" }, null);
				// Keys and view ids pair up by position: photo goes to the photo view, name to
				// doctor_name, and so on, and code goes to order_btn.
				mySimpleAdapter = new MySimpleAdapter(expertOrderActivity,
						orderList, R.layout.drarenix_expert_order_list_item,
						new String[] { "photo", "name", "tech", "orgname",
								"deptname", "fee", "code" }, new int[] {
								R.id.drarenix_doctor_photo, R.id.doctor_name,
								R.id.doctor_chief, R.id.hospital_expert,
								R.id.dept_expert, R.id.drarenix_doctor_fee,
								R.id.order_btn });
				listView.setAdapter(mySimpleAdapter);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		} else {
			alertDialogs(expertOrderActivity, "温馨提示：", returnContent
					+ ",是否请重新选择？", "确定", "取消");
		}
	}

	@Override
	public void onLoaderReset(Loader<Object> arg0) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The department codes chosen earlier are supplied by the activity. setOrderDetailMap
		// reads the keys "deptCode" and "OrgCode" from this map.
		Map deptCodeMap = expertOrderActivity.getDeptMaps();
		BaseApp baseApp = expertOrderActivity.getBaseApp();
		setOrderDetailMap(position, deptCodeMap, baseApp.getSessinoUserCount(),
				baseApp.getSessionUserPass());
		// The return state is set before onBackPressed, so it is already in place when the
		// activity handles the back navigation.
		expertOrderActivity.setReturnState(1);
		expertOrderActivity.onBackPressed();
	}

	/**
	 * @param position
	 * @param cardId
	 *            就诊卡号
	 * @param cardPass
	 *            就诊卡密码
	 */
	public void setOrderDetailMap(int position, Map deptCodeMap, String cardId,
			String cardPass) {
		// Mixes card credentials and codes with display-only fields. position indexes orderList,
		// so a list must already be loaded and position must be in range, or the lookup throws.
		Map<String, String> orderDetailMap = new HashMap<String, String>();
		orderDetailMap.put("txtCardId", cardId);
		orderDetailMap.put("txtPWD", cardPass);
		// ObjectUtils.toString turns a missing attribute into an empty string instead of null.
		orderDetailMap.put("DocCode",
				ObjectUtils.toString(((Map) orderList.get(position))
						.get("code")));
		orderDetailMap.put("deptCode", (String) deptCodeMap.get("deptCode"));
		// The source key is "OrgCode" with a capital O, but it is stored as "orgCode".
		orderDetailMap.put("orgCode", (String) deptCodeMap.get("OrgCode"));
		//用来显示
		orderDetailMap.put("DoctorName",
				ObjectUtils.toString(((Map) orderList.get(position))
						.get("name")));
		orderDetailMap.put("fee",
				ObjectUtils.toString(((Map) orderList.get(position))
						.get("fee")));
		orderDetailMap.put("tech",
				ObjectUtils.toString(((Map) orderList.get(position))
						.get("tech")));
		orderDetailMap.put("orgname",
				ObjectUtils.toString(((Map) orderList.get(position))
						.get("orgname")));
		orderDetailMap.put("deptname",
				ObjectUtils.toString(((Map) orderList.get(position))
						.get("deptname")));
		orderDetailMap.put("photo",
				ObjectUtils.toString(((Map) orderList.get(position))
						.get("photo")));
		// The finished map is handed to the activity through setDetailMaps.
		expertOrderActivity.setDetailMaps(orderDetailMap);
	}

	private void alertDialogs(Activity context, String title, String content,
			String pbutton, String nbutton) {
		// A two-button dialog: confirming closes it and goes back, while cancelling only closes it
		// and stays on the list.
		new AlertDialog.Builder(context)
				.setTitle(title)
				// 设置对话框标题
				.setMessage(content)
				.setPositiveButton(pbutton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Going back leaves this list so the user can choose again.
								expertOrderActivity.onBackPressed();// 模拟按返回键
							}
						})
				.setNegativeButton(nbutton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}

}
