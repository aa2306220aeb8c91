/*
 * Adds a header row in init and a footer that setPullLoadEnable adds or removes. onTouchEvent
 * reads each gesture and always passes it on to the list, so normal scrolling and clicks still
 * work. A move while the header row is visible resizes it. A release either starts a refresh or
 * collapses the header, and a strong upward release at the last row starts loading. The refreshing
 * and loading flags are set when each starts and cleared only by stopRefresh and stopLoadMore.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;

import unnamed.XListViewListener;
import unnamed.XListViewListener2;

/**
 * A list with a pull-to-refresh header, always its first row (so item positions start at 1), and
 * a load-more footer (shown while loading more is enabled): pulled down past the header's height it
 * asks its listener to refresh; the footer, tapped or pulled up, asks it to load more.
 */
public class XListView extends ListView {

	private XListViewListener listener;
	private XListViewListener2 listener2;
	private View header, headerContent, footer;
	private TextView headerHint, headerTime, footerHint;
	/**
	 * loadEnabled starts false, so the footer is not in the list until setPullLoadEnable(true).
	 */
	private boolean refreshEnabled = true, loadEnabled, refreshing, loading;
	/**
	 * -1 marks that no DOWN has been seen. Moves and releases are then ignored, and the value is
	 * reset after each release.
	 */
	private float lastY = -1;
	private int headerHeight;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// 60 dp in pixels, e.g. 120 px at density 2.
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The header row is collapsed before it is added, so it takes no space until pulled.
		setHeaderHeight(0);
		addHeaderView(header);
		footer = inflater.inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		// A tap on the footer goes through the same guard as an upward pull.
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	public void setXListViewListener(XListViewListener2 l) {
		listener2 = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		// Returning early keeps the footer from being added twice or removed when absent.
		if (enable == loadEnabled) {
			return;
		}
		loadEnabled = enable;
		if (enable) {
			addFooterView(footer);
		} else {
			removeFooterView(footer);
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
		headerHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		// The footer stays in the list; only its hint goes back to normal.
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		refreshing = true;
		headerHint.setText(R.string.xlistview_header_hint_loading);
		setHeaderHeight(headerHeight);
		// Both listener types may be set. Each is called, the first type before the second.
		if (listener != null) {
			listener.onRefresh();
		}
		if (listener2 != null) {
			listener2.onRefresh(this);
		}
	}

	private void startLoadMore() {
		// Ignored while loading is disabled or a load is already running.
		if (!loadEnabled || loading) {
			return;
		}
		loading = true;
		footerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
		if (listener2 != null) {
			listener2.onLoadMore(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// First visible position 0 means the header row is on screen.
			if (lastY >= 0 && refreshEnabled && !refreshing && getFirstVisiblePosition() == 0) {
				// Half the finger's travel: 300 px gives a 150 px header.
				float pulled = (ev.getRawY() - lastY) / 2;
				if (pulled > 0) {
					setHeaderHeight((int) pulled);
					headerHint.setText(pulled > headerHeight ? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
				}
			}
			break;
		// UP, CANCEL and any other action all count as a release.
		default:
			if (lastY >= 0) {
				float pulled = (ev.getRawY() - lastY) / 2;
				// With headerHeight 120, a 150 px pull starts the refresh.
				if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && pulled > headerHeight) {
					startRefresh();
				} else if (!refreshing) {
					setHeaderHeight(0);
				}
				// headerHeight / 2 uses integer division: 120 gives 60, so the finger must move up
				// over 120 px. getCount() includes the header and footer rows.
				if (pulled < -headerHeight / 2 && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}
			lastY = -1;
			break;
		}
		// The event always goes on to ListView, and its result is what is returned.
		return super.onTouchEvent(ev);
	}
}
