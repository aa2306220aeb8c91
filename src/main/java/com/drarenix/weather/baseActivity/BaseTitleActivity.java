/*
 * Sets up a standard title-bar frame. setContentView installs the base title layout, wires the
 * back, right and retry views, and inflates the subclass layout into the content frame.
 * setTitleText and setRightImage change the bar, and setLoading swaps between the retry view and
 * the content. All of them use views assigned in setContentView, so they must be called after it.
 * Sessions are reported to Umeng analytics on pause and resume.
 */
package com.drarenix.weather.baseActivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.TitleActivityClickB;
import unnamed.TitleActivityClickFinish;
import unnamed.TitleActivityClickC;

/**
 * 带导航栏，普通模式 父类
 */
public class BaseTitleActivity extends Activity {
    // 子自定义内容的外现
	FrameLayout contentLayout;
	public View contentView;
	public View backView;
	public View rightView;
	public View refreshView = null;
	public boolean isLoading = false;
	TextView titleText;
	ImageView rightImage;

	/**
	 * Changes only the image. The visibility of rightView is left as the layout sets it.
	 */
	public void setRightImage(int id) {
		rightImage.setImageResource(id);
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	/**
	 * Shows the retry view or the content, never both. Both views are null until setContentView
	 * runs.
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
	 * Empty here; it does something only in a subclass override.
	 */
	public void onRetry() {

	}


	@Override
	public void onPause() {
		super.onPause();
		// Umeng session reporting, paired with the onResume call.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void setContentView(int res) {
		// The base layout is set before any lookup, because each findViewById below searches it.
		super.setContentView(R.layout.base_title_activity);
		backView = this.findViewById(R.id.back_view);
		rightView = this.findViewById(R.id.right_view);
		rightImage = (ImageView) this.findViewById(R.id.right_view_img);
		rightView.setOnClickListener(new TitleActivityClickB(this));
		titleText = (TextView) this.findViewById(R.id.title_text);
		backView.setOnClickListener(new TitleActivityClickFinish(this));
		refreshView = this.findViewById(R.id.base_refresh_view);
		contentLayout = (FrameLayout) this.findViewById(R.id.base_content_view);
		LayoutInflater lif = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added to the frame. The retry view starts hidden.
		contentView = lif.inflate(res, null);
		contentLayout.addView(contentView);
		refreshView.setVisibility(View.GONE);
		refreshView.setOnClickListener(new TitleActivityClickC(this));
	}

	/**
	 * Only switches to the retry view; setLoading(false) restores the content.
	 */
	public void showLoading() {
		setLoading(true);
	}

}
