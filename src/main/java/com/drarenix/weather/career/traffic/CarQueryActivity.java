/*
 * Lets the user either look up traffic violations for a car by area, plate, frame digits and type,
 * or check what is owed on a violation bill number, with mode choosing which form the shared
 * buttons act on. Each query validates its fields, builds a list of name/value maps, shows the
 * loading dialog and starts a JsonRequestThread given handler and a what code: 2 for violations, 1
 * for bills. handleMessage reads the result as a ViolateInfoListBean or BillArrearsBean, dismisses
 * the dialog and on success opens a detail screen with request code 1. Queried cars and bill
 * numbers are kept in cache files that the record dialogs read back.
 */
package com.drarenix.weather.career.traffic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BillArrearsBean;
import com.drarenix.weather.bean.CarBillRecordBean;
import com.drarenix.weather.bean.TrafficRecordBean;
import com.drarenix.weather.bean.TrafficRecordData;
import com.drarenix.weather.bean.TrafficUserInfoBean;
import com.drarenix.weather.bean.ViolateInfoListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.CarPlateHistoryDialogListener;
import unnamed.CarPlateRegionDialogListener;
import unnamed.CarQueryRecordDialogListener;
import unnamed.CarTypeDialogListener;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.StringListAdapter;
import unnamed.TrafficQueryListAdapter;
import unnamed.TrafficRecordAdapter;

public class CarQueryActivity extends Activity implements Handler.Callback, View.OnClickListener {
	
	/**
	 * Built with this activity as callback, so results reach handleMessage on the thread that
	 * created the activity, where the views may be touched.
	 */
	private Handler handler = new Handler(this);
	
    LoadingDialog loadingDialog;
    /**
     * Indices into the name and code arrays loaded in initViews; the area starts at index 3, so
     * the fourth area entry is preselected.
     */
    public int selectedAreaIndex = 3, selectedTypeIndex = 0;
    public Dialog areaDialog, typeDialog, recordDialog, billRecordDialog;
    public String[] areaNames, areaCodes, typeNames, typeCodes;
    public TrafficQueryListAdapter areaPicker, typePicker;
    public TrafficRecordBean trafficRecord;
    public CarBillRecordBean billRecord;
    public TrafficRecordAdapter helper;
    public StringListAdapter recordHelper;
    public EditText plateNumberEdit, plateCodeEdit, billEdit;
    public Button areaCodeText, typeText;
    private View paperworkHint, billHint, paperworkLayout, billLayout;
    
    /**
     * 0 selects the violation form and 1 the bill form; it is saved in onSaveInstanceState and
     * restored in onCreate.
     */
    private int mode = 0;
    /**
     * Snapshot of the last violation query's inputs, written to its cache file by handleMessage
     * only after that query succeeds.
     */
    private TrafficUserInfoBean last_info;
	
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_paperwork).setOnClickListener(this);
        findViewById(R.id.ll_bill).setOnClickListener(this);
        paperworkHint = findViewById(R.id.iv_paperwork_hint);
        billHint = findViewById(R.id.iv_bill_hint);
        paperworkLayout = findViewById(R.id.ll_paperwork_layout);
        billLayout = findViewById(R.id.ll_bill_layout);
        
        areaNames = getResources().getStringArray(R.array.car_area_code_array);
        areaCodes = getResources().getStringArray(R.array.car_area_code_array_value);
        areaCodeText = (Button) findViewById(R.id.traffic_query_area_code_text);
        areaCodeText.setOnClickListener(this);
        // The button shows the name at selectedAreaIndex while the code at the same index is what
        // gets sent, so both arrays must be the same length and order.
        areaCodeText.setText(areaNames[selectedAreaIndex]);
        
        typeNames = getResources().getStringArray(R.array.car_type_array);
        typeCodes = getResources().getStringArray(R.array.car_type_array_value);
        typeText = (Button)findViewById(R.id.traffic_query_type_text);
        typeText.setOnClickListener(this);
        typeText.setText(typeNames[selectedTypeIndex]);
        
        findViewById(R.id.traffic_query_record_btn).setOnClickListener(this);
        findViewById(R.id.traffic_query_reset_btn).setOnClickListener(this);
        findViewById(R.id.traffic_query_btn).setOnClickListener(this);
        
        plateNumberEdit = (EditText) findViewById(R.id.traffic_query_code_edit);
        plateCodeEdit = (EditText) findViewById(R.id.traffic_query_last_6_edit);
        billEdit = (EditText) findViewById(R.id.edit_bill);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_query);
		initViews();
		// Only mode 1 is replayed: calling onClick with the bill tab sets mode again and switches
		// the hints and layouts; mode 0 keeps the views as inflated.
		if (savedInstanceState != null) {
    		mode = savedInstanceState.getInt("CarQueryActivity.mMode", mode);
    		if (mode == 1) {
    			onClick(findViewById(R.id.ll_bill));
    		}
    	}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_paperwork:
			mode = 0;
			paperworkHint.setVisibility(View.VISIBLE);
			billHint.setVisibility(View.INVISIBLE);
			paperworkLayout.setVisibility(View.VISIBLE);
			billLayout.setVisibility(View.GONE);
			plateNumberEdit.requestFocus();
			break;
		case R.id.ll_bill:
			mode = 1;
			paperworkHint.setVisibility(View.INVISIBLE);
			billHint.setVisibility(View.VISIBLE);
			paperworkLayout.setVisibility(View.GONE);
			billLayout.setVisibility(View.VISIBLE);
			billEdit.requestFocus();
			break;
		case R.id.traffic_query_area_code_text:
			showAreaCodeDialog();
			break;
		case R.id.traffic_query_type_text:
			showTypeDialog();
			break;
		case R.id.traffic_query_btn:
			if (mode == 0) {
				queryTraffic();
			} else {
				checkBill();
			}
			break;
		// The record and reset buttons act on the history and fields of whichever form mode
		// selects.
		case R.id.traffic_query_record_btn:
			if (mode == 0) {
				showQueryRecord();
			} else {
				showBillRecord();
			}
			break;
		case R.id.traffic_query_reset_btn:
			if (mode == 0) {
				plateNumberEdit.setText("");
				plateCodeEdit.setText("");
			} else {
				billEdit.setText("");
			}
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("CarQueryActivity.mMode", mode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both detail screens are started with request code 1, so a RESULT_OK from either also
		// closes this query screen.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			BillArrearsBean obj1 = (BillArrearsBean) msg.obj;
			// A null obj is taken as a failed request and shows net_exc; a non-null one with state
			// false shows its own message.
			if (obj1 != null) {
				if (obj1.state) {
					String no = billEdit.getText().toString();
					billRecord = (CarBillRecordBean) CarBillRecordBean.getStaticCache("/data/data/com.drarenix.weather/carbillrecord.drarenix2");
					if (billRecord == null) {
						billRecord = new CarBillRecordBean();
					}
					// Each bill number is stored once; the file is rewritten only when a new
					// number is added.
					if (!billRecord.list.contains(no)) {
						billRecord.list.add(no);
						billRecord.save("/data/data/com.drarenix.weather/carbillrecord.drarenix2");
					}

					Intent intent = new Intent(this, CarBillDetailActivity.class);
					intent.putExtra("no", no);
					intent.putExtra("carnum", obj1.carNum);
					StringBuffer sb = new StringBuffer();
					// costIndex is yyyyMMdd, shown as yyyy-MM-dd
					if (obj1.costIndex != null && obj1.costIndex.length() >= 8) {
						sb.append(obj1.costIndex.substring(0, 4)).append("-");
						sb.append(obj1.costIndex.substring(4, 6)).append("-");
						sb.append(obj1.costIndex.substring(6, 8));
					}
					// If costIndex is null or shorter than 8 characters, the time extra is an
					// empty string.
					intent.putExtra("time", sb.toString());
					intent.putExtra("fine", obj1.fine);
					intent.putExtra("penalty", obj1.penalty);
					intent.putExtra("money", obj1.totalAmt);
					startActivityForResult(intent, 1);
				} else {
					BaseApp.showToast(obj1.message);
				}
			} else {
				BaseApp.showToast(R.string.net_exc);
			}
			// Runs for every outcome of case 1, so the loading dialog never stays up after a
			// reply.
			loadingDialog.dismiss();
			break;
		case 2:
			ViolateInfoListBean obj = (ViolateInfoListBean) msg.obj;
			if (obj == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (obj.code != 1001) {
				BaseApp.showToast(obj.result);
			} else {
				// the car is kept only once the query has found it
				last_info.save("/data/data/com.drarenix.weather/trafficInfo.drarenix2");
				Intent intent = new Intent(this, CarResultActivity.class);
				intent.putExtra("data", obj);
				startActivityForResult(intent, 1);
			}
			loadingDialog.dismiss();
			break;
		}
		// Returns true for every what value, so the message counts as handled.
		return true;
	}
	
	// 查询违章
	public void queryTraffic() {
		// Checks the trimmed plate before the trimmed frame digits, so only the first empty field
		// is reported and nothing is sent.
		String carnum = plateNumberEdit.getText().toString().trim();
		if (carnum.length() == 0) {
			BaseApp.showToast("车牌号码不能为空");
		} else {
			String rear_motor = plateCodeEdit.getText().toString().trim();
			if (rear_motor.length() == 0) {
				BaseApp.showToast("车架后6位号不能为空");
			} else {
				loadingDialog.show();
				
				// Sent in this order: a fixed carNumLan value, then cityCode, carNum, carCode and
				// carType taken from the fields and the selected indices.
				ArrayList<Map<String, String>> p = new ArrayList<Map<String, String>>();
				Map<String, String> m = new HashMap<String, String>();
				m.put("name", "carNumLan");
				m.put("value", "闽");
				p.add(m);
				m = new HashMap<String, String>();
				m.put("name", "cityCode");
				m.put("value", areaCodes[selectedAreaIndex]);
				p.add(m);
				m = new HashMap<String, String>();
				m.put("name", "carNum");
				m.put("value", carnum);
				p.add(m);
				m = new HashMap<String, String>();
				m.put("name", "carCode");
				m.put("value", rear_motor);
				p.add(m);
				m = new HashMap<String, String>();
				m.put("name", "carType");
				m.put("value", typeCodes[selectedTypeIndex]);
				p.add(m);
				
				last_info = new TrafficUserInfoBean();
				last_info.cityCode = areaCodes[selectedAreaIndex];
				last_info.cityCodeId = selectedAreaIndex;
				last_info.carNum = carnum;
				last_info.carType = typeCodes[selectedTypeIndex];
				last_info.carCode = rear_motor;
				last_info.carTypeId = selectedTypeIndex;

				// The history is saved before the request is sent, so it also keeps cars whose
				// query later fails. Entries match on cityCode joined with carNum: area code X and
				// plate 123 give X123, and a second query with that pair but a different type or
				// frame digits adds nothing, so the first type and digits stay stored.
				trafficRecord = (TrafficRecordBean) TrafficRecordBean.getStaticCache("/data/data/com.drarenix.weather/trafficrecord.drarenix2");
				if (trafficRecord != null) {
					// 检查是否重复
					boolean exist = false;
					int size = trafficRecord.list.size();
					String code = new StringBuilder(String.valueOf(areaCodes[selectedAreaIndex])).append(carnum).toString();
					for (int i = 0; i < size; i++) {
						TrafficRecordData data = trafficRecord.list.get(i);
						String str = new StringBuilder(String.valueOf(data.cityCode)).append(data.carNum).toString();
						if (str.equals(code)) {
							exist = true;
							break;
						}
					}
					if (!exist) {
						TrafficRecordData data = new TrafficRecordData();
						data.cityCode = areaCodes[selectedAreaIndex];
						data.cityCodeId = selectedAreaIndex;
						data.carNum = carnum;
						data.carType = typeCodes[selectedTypeIndex];
						data.carCode = rear_motor;
						data.carTypeId = selectedTypeIndex;
						trafficRecord.list.add(data);
						trafficRecord.save("/data/data/com.drarenix.weather/trafficrecord.drarenix2");
					}
				} else {
					// With no cache file yet, a new record holding just this car is created and
					// saved.
					trafficRecord = new TrafficRecordBean();
					TrafficRecordData data = new TrafficRecordData();
					data.cityCode = areaCodes[selectedAreaIndex];
					data.cityCodeId = selectedAreaIndex;
					data.carNum = carnum;
					data.carType = typeCodes[selectedTypeIndex];
					data.carCode = rear_motor;
					data.carTypeId = selectedTypeIndex;
					trafficRecord.list.add(data);
					trafficRecord.save("/data/data/com.drarenix.weather/trafficrecord.drarenix2");
				}
				
				new JsonRequestThread(this, ViolateInfoListBean.class, "http://203.0.113.11:8030/wxxm/traffic.json", p, handler, 2).start();
			}
		}
	}
	
	// 查询违章单欠费信息
	private void checkBill() {
		// Unlike queryTraffic the text is not trimmed, so only an empty field is rejected here.
		String billNo = billEdit.getText().toString();
		if (TextUtils.isEmpty(billNo)) {
			Toast.makeText(this, "违章单号不能为空", Toast.LENGTH_SHORT).show();
		} else {
			loadingDialog.show();
			
			ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
			Map<String, String> param = new HashMap<String, String>();
			param.put("name", "billNum");
			param.put("value", billNo);
			params.add(param);

			new JsonRequestThread(this, BillArrearsBean.class, "http://203.0.113.10:80/rs/trafficFine/checkArrears", params, handler, 1).start();
		}
	}
	
	public void showAreaCodeDialog() {
		// Each picker dialog is built once and reused; on reuse the picker is reset to the current
		// index, so areaPicker must be set before the dialog is shown again.
		if (areaDialog != null) {
			areaPicker.setSelectedIndex(selectedAreaIndex);
		} else {
			areaDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, new CarPlateRegionDialogListener(this));
			// The dialog fills the screen less 36 pixels of width and 86 of height.
			areaDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36,
					getWindowManager().getDefaultDisplay().getHeight() - 86);
			areaDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		}
		areaDialog.show();
	}

	public void showTypeDialog() {
		if (typeDialog != null) {
			typePicker.setSelectedIndex(selectedTypeIndex);
		} else {
			typeDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, new CarTypeDialogListener(this));
			typeDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36,
					getWindowManager().getDefaultDisplay().getHeight() - 86);
			typeDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		}
		typeDialog.show();
	}

	public void showQueryRecord() {
		// The history dialog is rebuilt on each call from a fresh read of the cache file, so cars
		// added since the last call appear.
		trafficRecord = (TrafficRecordBean) TrafficRecordBean.getStaticCache("/data/data/com.drarenix.weather/trafficrecord.drarenix2");
		if (trafficRecord == null) {
			BaseApp.showToast("你没有查询记录");
		} else {
			recordDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, new CarPlateHistoryDialogListener(this));
			int width = getWindowManager().getDefaultDisplay().getWidth() - 36;
			recordDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
			recordDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			recordDialog.show();
		}
	}

	public void showBillRecord() {
		// Like showQueryRecord, but for stored bill numbers, with its own dialog and listener.
		billRecord = (CarBillRecordBean) CarBillRecordBean.getStaticCache("/data/data/com.drarenix.weather/carbillrecord.drarenix2");
		if (billRecord == null) {
			BaseApp.showToast("你没有查询记录");
		} else {
			billRecordDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, new CarQueryRecordDialogListener(this));
			int width = getWindowManager().getDefaultDisplay().getWidth() - 36;
			billRecordDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
			billRecordDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			billRecordDialog.show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The MobclickAgent pause and resume calls pair up with the activity's own lifecycle
		// callbacks.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
