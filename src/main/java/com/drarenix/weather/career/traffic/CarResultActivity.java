/*
 * Shows the outcome of a violation query passed in the "data" extra: a list of car details under
 * fixed labels and, when there are any, a clickable list of violations. Tapping a violation opens
 * CarDetailActivity with request code 1; when that returns RESULT_OK this screen sets RESULT_OK
 * and finishes, which CarQueryActivity in turn answers by finishing.
 */
package com.drarenix.weather.career.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.ViolateInfoBean;
import com.drarenix.weather.bean.ViolateInfoListBean;
import com.drarenix.weather.widget.ScrollListView;
import com.umeng.analytics.MobclickAgent;

import unnamed.CarInfoListAdapter;
import unnamed.LoadingDialog;
import unnamed.ViolateInfoAdapter;

public class CarResultActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	LoadingDialog loadingDialog;
    TextView titleText;
    ScrollListView carInfoList, infoList;
    CarInfoListAdapter carInfoAdapter;
    ViolateInfoAdapter violateAdapter;
    ViolateInfoListBean queryResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_result);
        initViews();
    }

    private void initViews() {
    	// The extra must be present, as queryResult is dereferenced below without a null check.
    	queryResult = (ViolateInfoListBean) getIntent().getSerializableExtra("data");
    	
    	loadingDialog = new LoadingDialog(this);
    	
    	findViewById(R.id.ll_back).setOnClickListener(this);
    	
        titleText = (TextView) findViewById(R.id.traffic_result_list_title_text);
        
        carInfoList = (ScrollListView) findViewById(R.id.traffic_result_carinfo_list);
        infoList = (ScrollListView) findViewById(R.id.traffic_result_list);
        
        String[] ss = {"车牌号码", "车辆类型", "车架号", "初次登记日期", "检验有效期止",
                "强制报废期止", "是否抵押", "车辆状态"};
        carInfoAdapter = new CarInfoListAdapter(this, ss, queryResult.carinfoList);
        carInfoList.setAdapter(carInfoAdapter);
        // With a null or empty infoList the no-violation title is shown and no item listener is
        // set, so onItemClick runs only when there are violations.
        if (queryResult.infoList != null && !queryResult.infoList.isEmpty()) {
        	titleText.setText("违法信息");
			violateAdapter = new ViolateInfoAdapter(this,queryResult.infoList);
			infoList.setAdapter(violateAdapter);
			infoList.setOnItemClickListener(this);
		} else {
			titleText.setText("无违法信息");
		}
    }

    @Override
    public void onClick(View v) {
		// Only ll_back is given this listener, so any click here closes the screen.
		finish();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The position indexes infoList directly because the adapter was built from that same
    	// list.
    	ViolateInfoBean info = (ViolateInfoBean) queryResult.infoList.get(position);
    	Intent intent = new Intent(this, CarDetailActivity.class);
    	intent.putExtra("data", info);
    	startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 从CarDetailActivity返回（已缴费），结束自身
			setResult(RESULT_OK);
			finish();
		}
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
