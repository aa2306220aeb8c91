/*
 * Lets a user enter a plate number and the last six frame digits, pick a car type and an area code
 * from dialogs, and send a violation query to the server. loadCommentCount binds the views and
 * fills the picker arrays, and the current choices live in carTypeIndex and areaCodeIndex.
 * queryViolation checks the input, saves the car to the local record cache if it is not already
 * there, then starts a JsonRequestThread whose reply goes to handler3. The history list comes from
 * the server when a user is logged in, and from the local cache file otherwise.
 */
package com.drarenix.weather.traffic;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseCommentActivity;
import com.drarenix.weather.bean.TrafficRecordBean;
import com.drarenix.weather.bean.TrafficRecordData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.bean.ViolateInfoListBean;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CarTypeDialogListener2;
import unnamed.JsonRequestThread;
import unnamed.PlateAreaDialogListener;
import unnamed.TrafficQueryHandler;
import unnamed.TrafficQueryListAdapter;
import unnamed.TrafficRecordAdapter;
import unnamed.TrafficRecordDialogListener;
import unnamed.AppUtils;
import unnamed.LoadingDialog;

public class TrafficQueryActivity extends BaseCommentActivity implements View.OnClickListener {
	/**
	 * Display names and request values are parallel arrays, so one index picks both a label and
	 * the value that is sent.
	 */
	public String[] carTypeNames;
	public String[] carTypeValues;
	public int[] carTypeIdToPos;
	public String[] areaCodeNames;
	public String[] areaCodeValues;
	public Button carTypeButton;
	public Button areaCodeButton;
	public EditText plateNumEdit;
	public EditText lastSixEdit;
	public Dialog carTypeDialog;
	public Dialog areaCodeDialog;
	public Dialog recordDialog;
	/**
	 * Indexes into the car type and area code arrays, and they are kept in step with the picker
	 * dialogs.
	 */
	public int carTypeIndex = 0;
	/**
	 * Starts at index 3, so the area code arrays must hold at least four entries or
	 * loadCommentCount throws.
	 */
	public int areaCodeIndex = 3;
	public TrafficQueryListAdapter carTypePicker;
	public TrafficQueryListAdapter areaCodePicker;
	public TrafficRecordAdapter recordHelper;
	public TrafficRecordBean recordBean;
	public LoadingDialog loadingDialog;
	
	Button queryButton;
	Button recordButton;
	Button resetButton;
	/**
	 * Receives the replies of both requests started here, the query tagged 13 and the history
	 * tagged 14.
	 */
	Handler handler3 = new TrafficQueryHandler(this);
	
	/**
	 * Must run after setContentView, because findViewById returns null before the layout is set,
	 * and before any click, because the handlers use these fields.
	 */
	public void loadCommentCount() {
		carTypeNames = getResources().getStringArray(R.array.car_type_array);
		carTypeValues = getResources().getStringArray(R.array.car_type_array_value);
		carTypeIdToPos = getResources().getIntArray(R.array.car_type_id_to_pos);
		areaCodeNames = getResources().getStringArray(R.array.car_area_code_array);
		areaCodeValues = getResources().getStringArray(R.array.car_area_code_array_value);
		areaCodeButton = (Button)findViewById(R.id.traffic_query_area_code_text);
		areaCodeButton.setOnClickListener(this);
		areaCodeButton.setText(areaCodeNames[areaCodeIndex]);
		carTypeButton = (Button)findViewById(R.id.traffic_query_type_text);
		carTypeButton.setOnClickListener(this);
		carTypeButton.setText(carTypeNames[carTypeIndex]);
		plateNumEdit = (EditText)findViewById(R.id.traffic_query_code_edit);
		lastSixEdit = (EditText)findViewById(R.id.traffic_query_last_6_edit);
		queryButton = (Button)findViewById(R.id.traffic_query_btn);
		queryButton.setOnClickListener(this);
		recordButton = (Button)findViewById(R.id.traffic_query_record_btn);
		recordButton.setOnClickListener(this);
		resetButton = (Button)findViewById(R.id.traffic_query_reset_btn);
		resetButton.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
	}
	
	@Override
	public void openCommentList() {
		super.openCommentList();
	}
	
	/**
	 * Either field left blank shows a toast and returns before the loading dialog or any request
	 * starts.
	 */
	public void queryViolation() {
		String plateNum = plateNumEdit.getText().toString().trim();
		if (plateNum.length() == 0) {
			BaseApp.showToast("车牌号码不能为空");
			return;
		}
		String lastSix = lastSixEdit.getText().toString().trim();
		if (lastSix.length() == 0) {
			BaseApp.showToast("车架后6位号不能为空");
			return;
		}
		loadingDialog.show();
		// Each parameter is a HashMap with "name" and "value" keys, and they are sent in the order
		// they are added.
		ArrayList nvps = new ArrayList();
		HashMap item = new HashMap();
		item.put("name", "carNumLan");
		// Fixed value, the same for every query and not taken from the user's input.
		item.put("value", "闽");
		nvps.add(item);
		item = new HashMap();
		item.put("name", "cityCode");
		item.put("value", areaCodeValues[areaCodeIndex]);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "carNum");
		item.put("value", plateNum);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "carCode");
		item.put("value", lastSix);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "carType");
		item.put("value", carTypeValues[carTypeIndex]);
		nvps.add(item);
		UserBean userBean = UserBean.getLoginUser();
		// The mobile parameter is added only for a logged-in user, and anonymous queries leave it
		// out.
		if (userBean != null) {
			item = new HashMap();
			item.put("name", "mobile");
			item.put("value", userBean.mobile);
			nvps.add(item);
		}
		// Remember the queried car locally unless it is already recorded
		recordBean = (TrafficRecordBean)TrafficRecordBean.getStaticCache("/data/data/com.drarenix.weather/trafficrecord.drarenix2");
		// The record is saved before the request is sent, so it stays in the history even if the
		// query fails.
		if (recordBean != null) {
			boolean hasRecord = false;
			int len = recordBean.list.size();
			// A car's identity is the area value joined to the plate text. For example, area "X"
			// and plate "123" give the key "X123", and a stored record with the same two fields
			// counts as a match, whatever its type or frame digits.
			String recordKey = areaCodeValues[areaCodeIndex] + plateNum;
			for (int i = 0; i < len; i++) {
				TrafficRecordData record = recordBean.list.get(i);
				if ((record.cityCode + record.carNum).equals(recordKey)) {
					hasRecord = true;
					break;
				}
			}
			if (!hasRecord) {
				TrafficRecordData record = new TrafficRecordData();
				record.cityCode = areaCodeValues[areaCodeIndex];
				record.cityCodeId = areaCodeIndex;
				record.carNum = plateNum;
				record.carType = carTypeValues[carTypeIndex];
				record.carCode = lastSix;
				record.carTypeId = carTypeIndex;
				recordBean.list.add(record);
				recordBean.save("/data/data/com.drarenix.weather/trafficrecord.drarenix2");
			}
		} else {
			// No cache file yet, so a new bean holding just this car is created and written to the
			// same path.
			recordBean = new TrafficRecordBean();
			TrafficRecordData record = new TrafficRecordData();
			record.cityCode = areaCodeValues[areaCodeIndex];
			record.cityCodeId = areaCodeIndex;
			record.carNum = plateNum;
			record.carType = carTypeValues[carTypeIndex];
			record.carCode = lastSix;
			record.carTypeId = carTypeIndex;
			recordBean.list.add(record);
			recordBean.save("/data/data/com.drarenix.weather/trafficrecord.drarenix2");
		}
		new JsonRequestThread(TrafficQueryActivity.this, ViolateInfoListBean.class, "http://203.0.113.1:8030/wxxm/traffic.json", nvps, handler3, 13).start();
	}
	
	/**
	 * The dialog is built once and reused. On later opens the picker's selection is set back to
	 * carTypeIndex before it is shown.
	 */
	public void showCarTypeDialog() {
		if (carTypeDialog != null) {
			carTypePicker.setSelectedIndex(carTypeIndex);
		} else {
			carTypeDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, new CarTypeDialogListener2(this));
			// Sized to the screen width less 36 and the height less 86, taken from the default
			// display.
			carTypeDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, getWindowManager().getDefaultDisplay().getHeight() - 86);
			carTypeDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		}
		carTypeDialog.show();	
	}
	
	/**
	 * Works like showCarTypeDialog, but for the area code picker and areaCodeIndex.
	 */
	public void showAreaCodeDialog() {
		if (areaCodeDialog != null) {
			areaCodePicker.setSelectedIndex(areaCodeIndex);
		} else {
			areaCodeDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, new PlateAreaDialogListener(this));
			areaCodeDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, getWindowManager().getDefaultDisplay().getHeight() - 86);
			areaCodeDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		}
		areaCodeDialog.show();	
	}
	
	/**
	 * A logged-in user's history is fetched by mobile number, and the reply arrives on handler3
	 * tagged 14. Without a login, the local cache is read and shown at once.
	 */
	public void showQueryRecords() {
		UserBean userBean = UserBean.getLoginUser();
		if (userBean != null) {
			loadingDialog.show();
			ArrayList nvps = new ArrayList();
			HashMap item = new HashMap();
			item = new HashMap();
			item.put("name", "mobile");
			item.put("value", userBean.mobile);
			nvps.add(item);
			new JsonRequestThread(TrafficQueryActivity.this, TrafficRecordBean.class, "http://203.0.113.1:8030/wxxm/mytraffic.json", nvps, handler3, 14).start();
		} else {
			recordBean = (TrafficRecordBean)TrafficRecordBean.getStaticCache("/data/data/com.drarenix.weather/trafficrecord.drarenix2");
			showRecordDialog();
		}
	}
	
	/**
	 * Shows a toast when recordBean is null. Otherwise a new dialog is built on every call, with a
	 * wrapped-content height instead of the fixed height used by the pickers.
	 */
	public void showRecordDialog() {
		if (recordBean == null) {
			BaseApp.showToast("你没有查询记录");
		} else {
			recordDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, new TrafficRecordDialogListener(this));
			recordDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, LayoutParams.WRAP_CONTENT);
			recordDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			recordDialog.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.traffic_query_area_code_text: {
				showAreaCodeDialog();
				break;
			}
			case R.id.traffic_query_type_text: {
				showCarTypeDialog();
				break;
			}
			case R.id.traffic_query_btn: {
				queryViolation();
				break;
			}
			case R.id.traffic_query_record_btn: {
				showQueryRecords();
				break;
			}
			case R.id.traffic_query_reset_btn: {
				// Clears only the two text fields. The chosen car type and area code stay as they
				// are.
				plateNumEdit.setText("");
				lastSixEdit.setText("");
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_query_activity);
		// title is inherited from the base activity and is not set in this class.
		super.setTitleText(title);
		loadCommentCount();
	}
}
