/*
 * Shows a screen with up to two buttons labeled from PlayerActivity.Mobile_List entries and opens
 * TestWindow when one is pressed. onCreate inflates the selectmobile layout, looks up each button
 * and registers the activity as its click listener; onClick then finds which button was pressed
 * and starts the next activity.
 */
package com.dalretra.android.demo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalretra.android.demo.R;

public class ApnSelectWindow extends Activity implements View.OnClickListener {

	Button buttons[] = new Button[2];

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(ApnSelectWindow.this, TestWindow.class);
		boolean isApn = false;
		// The scan stops at the first matching button, but TestWindow is started whichever view
		// was clicked.
		for (int i = 0; i < buttons.length && !isApn; i++) {
			if (v == buttons[i]) {
				if (i < PlayerActivity.Mobile_List.length) {
				}
				isApn = true;
			}
		}
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("TestWindow ............onCreate()");
		setTitle("\ufffd\ufffd\ufffd\ufffd\ufffd\u02b8\ufffd\u05a1\ufffd\ufffd\ufffd\u05bb\ufffd\ufffd\ufffd\ufffd_\ufffd\ufffd\ufffd\ufffd\u0461\ufffd\ufffd");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectmobile);
		for (int i = 0; i < buttons.length
				&& i < PlayerActivity.Mobile_List.length; i++) {
			// Each ID is button_11 plus i, so button_12 must directly follow it. When Mobile_List
			// has fewer than two entries, the remaining slots stay null.
			buttons[i] = ((Button) findViewById(R.id.button_11 + i));
			buttons[i].setText(PlayerActivity.Mobile_List[i][0]);
			buttons[i].setOnClickListener(this);
		}
	}
}
