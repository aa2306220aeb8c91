/*
 * Shows a menu of bill and query services and opens the matching screen for each tapped icon.
 * onCreate inflates the layout and registers this activity as the click listener on the back row
 * and five icons, and onClick routes on the view id. The water, electricity and TV icons all open
 * ElectricityActivity and differ only in the int extra "type" (1, 2 or 3), which that screen reads
 * to choose its labels, request paths and history cache.
 */
package com.drarenix.weather.career;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.career.electricity.ElectricityActivity;
import com.drarenix.weather.career.phone.PhoneInuiryActivity;
import com.drarenix.weather.career.traffic.CarQueryActivity;
import com.umeng.analytics.MobclickAgent;

public class EnterpriseActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Declared once outside the switch so the three ElectricityActivity cases can share it.
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.iv_phone_pay:
			startActivity(new Intent(this, PhoneInuiryActivity.class));
			break;
		case R.id.iv_car:
			startActivity(new Intent(this, CarQueryActivity.class));
			break;
		case R.id.iv_water:
			intent = new Intent(this, ElectricityActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.iv_electricity:
			intent = new Intent(this, ElectricityActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.iv_tv:
			intent = new Intent(this, ElectricityActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise);

		findViewById(R.id.ll_back).setOnClickListener(this);

		findViewById(R.id.iv_phone_pay).setOnClickListener(this);
		findViewById(R.id.iv_car).setOnClickListener(this);
		findViewById(R.id.iv_water).setOnClickListener(this);
		findViewById(R.id.iv_electricity).setOnClickListener(this);
		findViewById(R.id.iv_tv).setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume so MobclickAgent sees each pause and resume of this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
