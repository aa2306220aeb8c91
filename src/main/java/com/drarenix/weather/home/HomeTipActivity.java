package com.drarenix.weather.home;

import android.os.Bundle;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;

/** The one-time tip over the home tab; any tap closes it. */
public class HomeTipActivity extends BaseUmActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_tip_activity);
		findViewById(R.id.home_tip_view).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
