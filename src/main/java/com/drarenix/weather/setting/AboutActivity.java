/*
 * Shows the about screen with its title and puts the installed app's versionName into the version
 * text; if the package lookup fails, the stack trace is printed and the text keeps whatever the
 * layout set.
 */
package com.drarenix.weather.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;

public class AboutActivity extends BaseTitleActivity {
	
	TextView versionText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		setTitleText("关于我们");
		
		versionText = (TextView) findViewById(R.id.about_version_text);
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText.setText(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

}
