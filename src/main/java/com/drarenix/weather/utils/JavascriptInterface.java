/*
 * Bridge object for scripts in a web page: openImage opens the browse screen for a tapped image,
 * and showBigImageDialog shows a path in a dialog whose listener receives this object. For
 * openImage, the url2 of the matching entry in the list given to the constructor is preferred over
 * the image string the script passes.
 */
package com.drarenix.weather.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsDetailPicData;
import com.drarenix.weather.widget.PhotoUrlBrowseActivity;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BigImageDialogListener;
import unnamed.BigImageHandler;
import unnamed.LoadingDialog;

public class JavascriptInterface {
	private Context context;
	public String imagePath;
	Dialog bigImageDialog;
	public LoadingDialog loadingDialog;
	/**
	 * Entries are cast to NewsDetailPicData when read, so the list must hold only that type.
	 */
	private List imageList; // 新闻图片数据
	Handler handler = new BigImageHandler(this);

	/** 构造函数 */
	public JavascriptInterface(Context context, List list) {
		this.context = context;
		loadingDialog = new LoadingDialog(context);
		imageList = list;
	}

	/**
	 * The annotation lets script in a WebView call this method once the object is registered with
	 * it.
	 */
	@android.webkit.JavascriptInterface
	public void openImage(String img, int index) {
		Intent intent = new Intent(context, PhotoUrlBrowseActivity.class);
		// Falls back to the img string when no list was given or the index is past its end, e.g.
		// index 3 with a three-item list.
		if (imageList != null && imageList.size() > index) {
			NewsDetailPicData data = (NewsDetailPicData) imageList.get(index);
			intent.putExtra("path", data.url2);
		} else {
			intent.putExtra("path", img);
		}
		context.startActivity(intent);
	}

	public void showBigImageDialog(String path) {
		BigImageDialogListener listener = new BigImageDialogListener(this, path);
		bigImageDialog = AppUtils.createDialog(context,
				R.layout.xm_weibo_big_img_dialog, listener);
		// context must be an Activity here, since it is cast to get the display width; the dialog
		// is 36 pixels narrower than the screen.
		bigImageDialog
				.getWindow()
				.setLayout(
						((Activity) context).getWindowManager()
								.getDefaultDisplay().getWidth() - 36,
						LayoutParams.WRAP_CONTENT);
		bigImageDialog.getWindow().setWindowAnimations(
				R.style.dialog_anim_style);
		bigImageDialog.show();
	}

}
