/*
 * Shows a grid of subscribed app entries loaded from a static cache file, with a long-press edit
 * mode that enables dragging and deleting. A tap on the entry with no data tag opens the
 * subscription manager through the parent activity with request 134. A tap on any other entry
 * first leaves edit mode if it is active; outside edit mode it opens the video list or the traffic
 * query screen, chosen by interproname. Scrolling and dragging are always switched in opposite
 * directions, so only one is enabled at a time.
 */
package com.drarenix.weather.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.subscription.SubscripManageAppActivity;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.widget.GragGridView2;
import com.drarenix.weather.widget.MyScrollView;

import unnamed.SortableGridAdapter;

public class GragGridActivity extends Activity implements OnClickListener,
		OnLongClickListener, OnItemClickListener {

	GragGridView2 gridView;
	SortableGridAdapter gridAdapter;
	MyScrollView scrollView;

	/**
	 * With no cached data no adapter is set and the grid keeps its current one; it is called again
	 * on leaving edit mode to rebuild the grid from the cache.
	 */
	private void loadAppGrid() {
		SunscripAppChildListBean bean = (SunscripAppChildListBean) SunscripAppChildListBean
				.getStaticCache("/data/data/com.drarenix.weather/subscriplist.drarenix36");
		if (bean != null) {
			gridAdapter = new SortableGridAdapter(this, bean, this, this);
			gridView.setAdapter(gridAdapter);
		}
	}

	public void initViews() {
		scrollView = (MyScrollView) findViewById(R.id.gragGrid_scrollView1);
		gridView = (GragGridView2) findViewById(R.id.gragGridView);
		gridView.setContext(this);
		gridView.setOnItemClickListener(this);
		gridView.disableDrag();
		scrollView.enableScroll();
		loadAppGrid();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_grid_delete_image:
			// Each delete button carries its grid position as an Integer tag.
			int position = (Integer) v.getTag();
			gridAdapter.removeItem(position);
			break;
		case R.id.home_grid_image:
			SunscripAppChildListData childListData = (SunscripAppChildListData) v
					.getTag();
			if (childListData == null) {
				Intent intent = new Intent(this, SubscripManageAppActivity.class);
				// Starting from the parent means the result with request 134 goes to the hosting
				// activity, so this screen must be hosted inside an activity group.
				getParent().startActivityForResult(intent, 134);
			} else {
				// While editing, a tap only ends edit mode and reloads the grid; it does not open
				// the entry.
				if (gridAdapter.editMode) {
					gridAdapter.setEditMode(false);
					gridView.disableDrag();
					scrollView.enableScroll();
					gridView.stopDrag();
					loadAppGrid();
					break;
				}
				// Only entries flagged 1 open a screen, and only for the two names checked here;
				// any other entry does nothing.
				if (childListData.isinterpro == 1) {
					if (childListData.interproname.equals("trafficvideo")) {
						Intent intent = new Intent(this,
								VideoListActivity.class);
						startActivity(intent);
					} else if (childListData.interproname.equals("jtwz")) {
						Intent intent = new Intent(this,
								TrafficQueryActivity.class);
						startActivity(intent);
					}
				}

			}

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grag_grid_activity);
		initViews();
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Returning true consumes the long press, so no click follows it.
	 */
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.home_grid_image:
			gridAdapter.setEditMode(true);
			scrollView.disableScroll();
			gridView.enableDrag();
			break;
		}
		return true;
	}
}
