/*
 * Entry menu for the community property features. It shows the title passed in the title extra and
 * sends taps to the search screen, the notice list, the community list or back; the payment entry
 * only shows a toast.
 */
package com.drarenix.weather.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;

public class PropertyMainActivity extends BaseUmActivity implements View.OnClickListener {
	String title = "";
	TextView titleText;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_main_activity);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		initViews();
		// initViews must run first, because it looks up titleText.
		titleText.setText(title);
	}
	
	public void initViews() {
		this.findViewById(R.id.property_main_search_view).setOnClickListener(this);
		this.findViewById(R.id.property_main_announce_view).setOnClickListener(this);
		this.findViewById(R.id.property_main_pay_view).setOnClickListener(this);
		this.findViewById(R.id.property_main_change_view).setOnClickListener(this);
		this.findViewById(R.id.back_view).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
	}
	
	public void openAnnounce() {
		Intent intent = new Intent(PropertyMainActivity.this,PropertyAnnounceListActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_view:
			finish();
			break;
			
		case R.id.property_main_search_view:
			Intent intent = new Intent(PropertyMainActivity.this, PropertySearchActivity.class);	
			
			startActivity(intent);
			break;
			
		case R.id.property_main_announce_view:
			this.openAnnounce();
			break;

		case R.id.property_main_pay_view:
			// Payment has no screen; the toast says the feature is not yet developed.
			BaseApp.showToast("此功能尚未开发，敬请期待");
			break;
			
		case R.id.property_main_change_view:
			// The change entry opens PropertyListActivity without waiting for a result.
			Intent intent1 = new Intent(PropertyMainActivity.this, PropertyListActivity.class);	
			
			startActivity(intent1);
			break;

		default:
			break;
		}
		
	}
}
