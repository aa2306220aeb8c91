/*
 * Wraps a subclass screen in the shared title layout. setContentView installs base_title_activity,
 * connects the back and retry views, and places the inflated subclass layout in the content frame.
 * setLoading switches between the retry view and that content, and depends on setContentView
 * having assigned both views.
 */
package com.drarenix.weather.baseActivity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarenix.weather.R;

import unnamed.NewsTitleActivityClickFinish;
import unnamed.NewsTitleActivityClickA;

/**
 * 资讯频道的父类
 */
public class BaseNewsTitleActivity extends Activity {

	FrameLayout contentLayout;
	public View contentView;
	public View refreshView = null;
	public boolean isLoading = false;
	View backView;
	TextView titleText;

	public void showLoading() {
		setLoading(true);
	}

	/**
	 * Both views are assigned only in setContentView. Before that call this method throws a
	 * NullPointerException.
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
	public void setContentView(int res) {
		// The base layout becomes the window content; the layout id passed in ends up inside
		// base_content_view.
		super.setContentView(R.layout.base_title_activity);
		backView = findViewById(R.id.back_view);
		titleText = (TextView) findViewById(R.id.title_text);
		backView.setOnClickListener(new NewsTitleActivityClickFinish(this));
		refreshView = findViewById(R.id.base_refresh_view);
		contentLayout = (FrameLayout) findViewById(R.id.base_content_view);

		LayoutInflater lif = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The subclass view is added with no parent layout parameters. The retry view is hidden
		// until setLoading(true) is called.
		contentView = lif.inflate(res, null);
		contentLayout.addView(contentView);
		refreshView.setVisibility(View.GONE);
		refreshView.setOnClickListener(new NewsTitleActivityClickA(this));

	}

}
