/*
 * Lays header and footer rows around the single scrolling child and watches vertical drags on it.
 * A drag is taken from the child once it passes a small dead zone and the child cannot scroll
 * further that way. Down at the top, the header grows by half the finger's travel; released far
 * enough, it holds open and the refresh listener is called. Up at the end, the footer appears and
 * the load listener is called. The busy flag then blocks new pulls until stopRefresh or
 * stopLoadMore clears it.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarenix.weather.R;

import unnamed.OnPullLoadListener;
import unnamed.OnPullRefreshListener;

/**
 * Wraps one scrolling view (a grid, a list): pulled down at its top it asks for a refresh, pulled
 * up at its end for the next page, with the same header and footer as XListView.
 */
public class PullToRefreshView extends LinearLayout {

	private OnPullRefreshListener refreshListener;
	private OnPullLoadListener loadListener;
	/**
	 * content is the layout's own child from the XML; header and footer are added around it in
	 * onFinishInflate.
	 */
	private View header, headerContent, footer, content;
	private TextView headerHint, headerTime, footerHint;
	/**
	 * busy is set just before either listener is called. While it is set, direction() returns 0,
	 * so no new pull is taken.
	 */
	private boolean loadEnabled = true, busy;
	/**
	 * Raw screen Y of the last ACTION_DOWN. onTouchEvent measures every later move and release
	 * from it.
	 */
	private float downY;
	private int threshold;

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(VERTICAL);
		// Read before addView(header, 0), which would move the content to index 1.
		content = getChildAt(0);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		addView(header, 0);
		addView(footer);
		// 60 dp in pixels, e.g. 120 px at density 2. It is both the height the header holds while
		// refreshing and the half-travel a pull must pass.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		// The header starts collapsed, so only the content shows.
		show(headerContent, 0);
		footer.setVisibility(GONE);
	}

	public void setOnPullRefreshListener(OnPullRefreshListener l) {
		refreshListener = l;
	}

	public void setOnPullLoadListener(OnPullLoadListener l) {
		loadListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		busy = false;
		headerHint.setText(R.string.xlistview_header_hint_normal);
		show(headerContent, 0);
	}

	public void stopLoadMore() {
		busy = false;
		footer.setVisibility(GONE);
	}

	/**
	 * Negative heights from upward drags are clamped to 0.
	 */
	private static void show(View v, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.height = Math.max(height, 0);
		v.setLayoutParams(lp);
	}

	private int direction(float dy) {
		// The dead zone uses integer division: with threshold 120 it is 30 px. A busy view or one
		// without content never pulls.
		if (busy || content == null || Math.abs(dy) < threshold / 4) {
			return 0;
		}
		// Finger moving down while the content cannot scroll up means it is at its top.
		if (dy > 0 && !content.canScrollVertically(-1)) {
			return 1;
		}
		// Finger moving up with loading enabled and the content unable to scroll down means it is
		// at its end.
		return dy < 0 && loadEnabled && !content.canScrollVertically(1) ? -1 : 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// downY is taken here because onInterceptTouchEvent sees the DOWN even when a child
		// consumes it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && direction(ev.getRawY() - downY) != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getRawY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming the DOWN keeps the rest of the gesture coming here when no child took it.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (direction(dy) == 1) {
				// The header follows half the finger's travel: dy 300 gives a 150 px header.
				show(headerContent, (int) dy / 2);
				headerHint.setText(dy / 2 > threshold ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
			}
			return true;
		// UP, CANCEL and any other action all end the gesture the same way.
		default:
			int d = direction(dy);
			// With threshold 120, the finger must travel over 240 px. The header then snaps to
			// exactly the threshold height while loading.
			if (d == 1 && dy / 2 > threshold && refreshListener != null) {
				busy = true;
				show(headerContent, threshold);
				headerHint.setText(R.string.xlistview_header_hint_loading);
				refreshListener.onPullRefresh(this);
			} else if (d == -1 && loadListener != null) {
				busy = true;
				footer.setVisibility(VISIBLE);
				footerHint.setText(R.string.xlistview_header_hint_loading);
				loadListener.onPullLoad(this);
			} else if (!busy) {
				show(headerContent, 0);
			}
			return true;
		}
	}
}
