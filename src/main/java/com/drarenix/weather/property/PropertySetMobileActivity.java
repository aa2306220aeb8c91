/*
 * Shows the community property screen by setting its layout and title; it adds no behaviour of its
 * own.
 */
package com.drarenix.weather.property;

import android.os.Bundle;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;

public class PropertySetMobileActivity extends BaseTitleActivity {
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.property_set_mobile_activity);
		this.setTitleText("社区物业"); 
	}

}
