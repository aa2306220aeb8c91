/*
 * Shows a tip image that closes on tap; a "type" extra of 1 swaps in another drawable, and any
 * other value keeps the layout's image.
 */
package com.drarenix.weather.news;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;

public class NewsTipActivity extends BaseUmActivity implements View.OnClickListener {

	int tipType = 0;
	ImageView tipImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_tip_activity);
		// A missing extra reads as 0.
		tipType = getIntent().getIntExtra("type", 0);
		tipImage = (ImageView) findViewById(R.id.news_tip_img);
		if (tipType == 1)
			tipImage.setImageResource(R.drawable.tips_pzsfm);
		tipImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

}
