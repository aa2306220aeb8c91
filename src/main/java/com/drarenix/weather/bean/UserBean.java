/*
 * Represents a user account and the login prompt. parseUserBean turns a server reply into a bean
 * whose code decides which fields are set. getLoginUser reads a bean previously serialized to the
 * fixed FILE_CACHE_LOGIN path through FileStore. The two showLoginInfo methods show a dialog
 * offering to start LoginActivity for a result. Both methods store the dialog in the static
 * mDialog, and their button listeners read that field only when clicked.
 */
package com.drarenix.weather.bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.drarenix.weather.R;
import com.drarenix.weather.user.LoginActivity;

import java.io.File;

import org.json.JSONObject;

import unnamed.DialogListener;
import unnamed.AppUtils;
import unnamed.FileStore;

public class UserBean extends BaseBean{
	
	/**缓存用户登陆信息**/
	public final static String FILE_CACHE_LOGIN = "/data/data/com.drarenix.weather/login.drarenix2";
	
	public String username;
	public String password;
	public String mobile;
	public String realname;
	public String sex;
	public String email;
	public String identify;
	public String sbid;
	public String sessionid;
	public String welcome;
	/**
	 * Starts as an empty string so it is non-null even on a bean built without a 1001 reply; a
	 * 1001 parse overwrites it with optString.
	 */
	public String invitesms = "";
	
	/**
	 * Filled only when the reply code is not 1001, with the server's message; on success it stays
	 * null.
	 */
	public String result;
	public String welcomehtml;
	public String iconUrl;
	public int isOpenAquarius;
	
	private final static long serialVersionUID = 8116972736180307164L;
	
	/**
	 * Returns null when the cache file does not exist. Otherwise it casts whatever
	 * FileStore.readObject returns, so the file must hold a serialized UserBean.
	 */
	public static UserBean getLoginUser(){
		File file = new File(FILE_CACHE_LOGIN);
		
		if (!file.exists()) {
			return null;
		}
		
		return (UserBean)FileStore.readObject(file);
	}
	
	/**
	 * Returns null for null input or for any exception thrown while parsing. Code 1001 fills the
	 * profile fields from the nested result object; any other code only sets result to the message
	 * text.
	 */
	public static UserBean parseUserBean(String json){
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				UserBean item = new UserBean();
				item.code = jsonObject.optInt("code");
				if (item.code != 1001) {
					item.result = AppUtils.nullToEmpty(jsonObject.optString("result"));	
				}
				else{
					// If result is absent or not an object, this is null and the next line throws;
					// the catch then makes the method return null.
					JSONObject resultJsonObject = jsonObject.optJSONObject("result");
					item.username = resultJsonObject.optString("username");
					item.mobile = resultJsonObject.optString("mobile");
					item.realname = AppUtils.nullToEmpty(resultJsonObject.optString("realname"));
					item.sex = resultJsonObject.optString("sex");
					item.email = resultJsonObject.optString("email");
					item.identify = resultJsonObject.optString("identify");
					item.sbid = resultJsonObject.optString("sbid");
					item.sessionid = resultJsonObject.optString("sessionid");
					item.welcome = resultJsonObject.optString("welcome");
					item.invitesms = resultJsonObject.optString("invitesms");
					
					item.welcomehtml = resultJsonObject.optString("welcomehtml");
					item.iconUrl = resultJsonObject.optString("iconUrl");
					// Defaults to 0 when the key is absent.
					item.isOpenAquarius = resultJsonObject.optInt("isOpenAquarius", 0);
				}
				return item;		
			} catch (Exception e) {}
		}
		return null;
	}

	/**
	 * Shared by both dialog methods. Because listeners look it up at click time, a button
	 * dismisses whichever dialog was created most recently.
	 */
	static Dialog mDialog = null;
	/**
	 * The context must be an Activity, since it is cast both for startActivityForResult and for
	 * the display width. OK dismisses the dialog first, then starts LoginActivity with the extra
	 * request=true, so the caller's onActivityResult receives requestCode.
	 */
	public static Dialog showLoginInfo(final Context context, final int requestCode){
		mDialog = AppUtils.createDialog(context, R.layout.login_dialog_view, new DialogListener() {
					@Override
					public void setOnDialogListener(View view) {
						Button okBtn = (Button) view.findViewById(R.id.ok_btn);
						okBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
								Intent intent = new Intent(context, LoginActivity.class);
								intent.putExtra("request", true);
								((Activity) context).startActivityForResult(intent, requestCode);
							}
						});

						Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
						cancelBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mDialog.dismiss();
							}
						});
					}
				});

		// The width is the display width minus 36 pixels, so 720 becomes 684; the height wraps the
		// content. Layout and animation are applied to the window before show().
		mDialog.getWindow().setLayout(((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 36, LayoutParams.WRAP_CONTENT);
		mDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		mDialog.show();
		return mDialog;
	}
	
	/**
	 * 显示登录框
	 */
	public static Dialog showLoginInfo2(final Context context, final int requestCode){
		// Unlike showLoginInfo, OK here starts LoginActivity without dismissing the dialog, so it
		// stays up until cancel dismisses it or something else closes it.
		mDialog = AppUtils.createDialog(context, R.layout.login_dialog_view, new DialogListener() {
			@Override
			public void setOnDialogListener(View view) {
				Button okBtn = (Button) view.findViewById(R.id.ok_btn);
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("request", true);
						((Activity) context).startActivityForResult(intent, requestCode);
					}
				});
				
				Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
			}
		});
		
		mDialog.getWindow().setLayout(((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 36, LayoutParams.WRAP_CONTENT);
		mDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		mDialog.show();
		return mDialog;
	}
}
