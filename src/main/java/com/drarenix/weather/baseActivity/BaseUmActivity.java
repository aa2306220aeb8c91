package com.drarenix.weather.baseActivity;

import android.app.Activity;
import android.app.Dialog;

import com.umeng.analytics.MobclickAgent;

/** The base of the screens without a shared title bar: like its sibling bases, it reports visits. */
public class BaseUmActivity extends Activity {

	/** The "exit the app?" dialog (bound by UmExitDialogListener). */
	public Dialog exitDialog;

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
