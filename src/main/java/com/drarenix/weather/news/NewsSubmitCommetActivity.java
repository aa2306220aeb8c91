/*
 * Screen that only shows news_send_view, the same comment-input layout the comment screen uses for
 * its send dialog.
 */
package com.drarenix.weather.news;

import android.os.Bundle;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseNoTitleActivity;

public class NewsSubmitCommetActivity extends BaseNoTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_send_view);
	}

}
