/*
 * Provides a frame without a title bar. setContentView installs the base layout and places the
 * subclass layout inside its content frame, with a hidden retry view that setLoading swaps in for
 * the content. onPause and onResume report sessions to Umeng analytics.
 */
package com.drarenix.weather.baseActivity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarenix.weather.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.NoTitleActivityClickToggle;

/**
 * 无标题栏 父类
 * 
 */
public class BaseNoTitleActivity extends Activity {
	// 子自定义内容的层级视图
	FrameLayout contentLayout;
	public View contentView;
	public View refreshView = null;
	public boolean isLoading = false;

	/**
	 * Empty here; it has an effect only when a subclass overrides it.
	 */
	public void onRetry() {

	}
	/**
	 * Requires setContentView first, since refreshView and contentView are assigned there.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes every key straight to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void setContentView(int res) {

		super.setContentView(R.layout.base_no_title_activity);
		refreshView = this.findViewById(R.id.base_refresh_view);
		contentLayout = (FrameLayout) this.findViewById(R.id.base_content_view);
		// Inflated with no parent and placed in base_content_view, so the subclass content sits
		// inside the base frame.
		contentView = LayoutInflater.from(this).inflate(res, null);
		contentLayout.addView(contentView);
		refreshView.setVisibility(View.GONE);
		refreshView.setOnClickListener(new NoTitleActivityClickToggle(this));

	}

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
