/*
 * Shows the progress_dialog layout, stretched to fill, in a dialog with the dialogProgress style.
 * While the public isCommiting flag is true, every key press, back included, is consumed so the
 * user cannot dismiss the dialog. Callers set and clear the flag.
 */
package org.drarenix.utils.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.drarenix.R;

/** 
 * @ClassName: MyProgressDialog
 * @ConstructorName: MyProgressDialog
 */
public class MyProgressDialog extends Dialog {
	
	/**
     * 是否正在提交，为true时拦截按键
     */
	public boolean isCommiting = false;
	
	/**
	 * @param context
	 */
	public MyProgressDialog(Context context) {
		super(context, R.style.dialogProgress);
		View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
		addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(isCommiting){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
