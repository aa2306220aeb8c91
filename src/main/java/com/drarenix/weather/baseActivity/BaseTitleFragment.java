/*
 * Provides the title-bar frame on the support-library FragmentActivity, plus a loading dialog.
 * setContentView installs the base title layout, creates the dialog, wires the back, right and
 * retry views, and inflates the subclass layout into the content frame. setTitleText, setLoading,
 * showProgress and hideProgress all rely on objects created there, so it must run first. Sessions
 * are reported to Umeng analytics on pause and resume.
 */
package com.drarenix.weather.baseActivity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.TitleFragmentClickA;
import unnamed.TitleFragmentClickFinish;
import unnamed.TitleFragmentClickB;
import unnamed.LoadingDialog;

/**
 * 带导航栏，普通模式 父类
 * 
 */
public class BaseTitleFragment extends FragmentActivity {
	// 子自定义内容的层级视图
	FrameLayout contentLayout;
	public View contentView;
	public View backView;
	public View rightView;
	public View refreshView = null;
	public boolean isLoading = false;
	TextView titleText;
	ImageView rightImage;
	/**
	 * Created in setContentView. Until then it is null, and showProgress or hideProgress would
	 * throw.
	 */
	public LoadingDialog progressDialog;
	
	public void setTitleText(String text) {
		titleText.setText(text);
	}

	/**
	 * Swaps between the retry view and the content view. Both are assigned only in setContentView.
	 */
	public void setLoading(boolean isLoading) {
		if (isLoading) {
			refreshView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else {
			refreshView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Empty here; it has an effect only when a subclass overrides it.
	 */
	public void onRetry() {

	}

	/**
	 * Only switches to the retry view; setLoading(false) brings the content back.
	 */
	public void showLoading() {
		setLoading(true);
	}
	
	public void showProgress() {
		progressDialog.show();
	}
	
	public void hideProgress() {
		progressDialog.dismiss();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Umeng pause reporting, matched by the onResume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void setContentView(int res) {
		// The base layout is set first so that the lookups below find its views. The subclass
		// layout is inflated into base_content_view later.
		super.setContentView(R.layout.base_title_activity); 
		backView = this.findViewById(R.id.back_view);
		rightView = this.findViewById(R.id.right_view);
		rightImage = (ImageView) this.findViewById(R.id.right_view_img);
		// The dialog is created here rather than in a field initializer, so it exists only after
		// this call.
		progressDialog = new LoadingDialog(this);
		rightView.setOnClickListener(new TitleFragmentClickA(this));
		titleText = (TextView) this.findViewById(R.id.title_text);
		backView.setOnClickListener(new TitleFragmentClickFinish(this));
		refreshView = this.findViewById(R.id.base_refresh_view);
		contentLayout = (FrameLayout) this.findViewById(R.id.base_content_view);
		LayoutInflater lif = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and attached to the content frame. The retry view starts
		// hidden.
		contentView = lif.inflate(res, null);
		contentLayout.addView(contentView);
		refreshView.setVisibility(View.GONE);
		refreshView.setOnClickListener(new TitleFragmentClickB(this));

	}

}
