package com.drarenix.weather.baseActivity;

import android.app.Activity;
import android.app.Dialog;

/** The base of the screens without a shared title bar, like its sibling bases. */
public class BaseUmActivity extends Activity {

	/** The "exit the app?" dialog (bound by UmExitDialogListener). */
	public Dialog exitDialog;
}
