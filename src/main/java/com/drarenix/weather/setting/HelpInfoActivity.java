/*
 * Shows the help screen by setting only its layout and title, with no behaviour of its own.
 */
package com.drarenix.weather.setting;

import android.os.Bundle;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;

public class HelpInfoActivity extends BaseTitleActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_info_activity);
		setTitleText("帮助信息");
	}

}
