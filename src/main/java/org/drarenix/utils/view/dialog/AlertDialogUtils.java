package org.drarenix.utils.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import unnamed.CancelDialogListener;
import unnamed.FinishActivityListener;

/**
 * @ClassName: AlertDialogUtils
 * @ConstructorName: AlertDialogUtils
 * 描述: 警告对话框工具类
 */
public class AlertDialogUtils {

	/**
	 * 描述: 构造方法
	 */
	private AlertDialogUtils() {
		
	}
	
	/**
	 * alertDialog
	 * @param activity
	 * @param title
	 * @param msg
	 * @param yesMsg
	 * @param noMsg
	 */
	public static void alertDialogs(Activity activity, String title, String msg, String yesMsg, String noMsg){
		// Two-button dialog: the positive button gets a FinishActivityListener for the activity,
		// and the negative one gets a CancelDialogListener. Must be called on the UI thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(yesMsg, new FinishActivityListener(activity));
		builder.setNegativeButton(noMsg, new CancelDialogListener());
		builder.show();
	}

}
