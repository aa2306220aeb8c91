/*
 * Shows a two-tab screen: a one-row tab grid inside a horizontal scroll view above a ViewPager of
 * pages. The first onResume builds a fixed group list with ids 1 and 2. It passes that list to
 * setupGrid for the tabs and to populatePages for the pages, so tab index and page index line up.
 * Grid clicks and pager swipes both update the grid's selected index, the pager item and
 * currentPosition, and call onResume on the page now shown. The starting tab comes from the intent
 * extra "position". While page 0 is shown, onTouch splits each gesture between that page's header
 * view and the pager.
 */
package com.drarenix.weather.subscription;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TableRow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseNoTitleActivity;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.search.SearchActivity;

import java.util.ArrayList;

import unnamed.AppGridAdapter;
import unnamed.BaseView;
import unnamed.LoadingDialog;
import unnamed.NewsSubscripPage;
import unnamed.SubscripAppPage;
import unnamed.ViewPagerAdapter;

/**
 * 订阅管理
 */
public class SubscripManageActivity extends BaseNoTitleActivity implements
		OnPageChangeListener, OnClickListener, OnTouchListener,
		OnItemClickListener, OnItemSelectedListener {

	ViewPager pager;
	private ViewPagerAdapter pagerAdapter;

	LoadingDialog loadingDialog;
	GridView grid;
	AppGridAdapter gridAdapter;
	/**
	 * Holds BaseView pages in the same order as the group ids that produced them. Every lookup by
	 * position casts the element to BaseView.
	 */
	ArrayList pages = new ArrayList();
	int currentPosition = 0;
	MainActivity mainActivity;
	private HorizontalScrollView scrollView;

	/**
	 * Set when an event lands inside page 0's header and cleared when a later event lands outside
	 * it. It tells onTouch to end the header's gesture before handing off to the pager.
	 */
	private boolean touchingPager;
	/**
	 * Set by any event outside the header and consumed by the next event inside it. It tells
	 * onTouch to end the pager's gesture before restarting one on the header.
	 */
	private boolean pendingTouchRelease;

	/**
	 * A null group list changes nothing. Ids other than 1 and 2 add no page, which would shift
	 * pages against the grid's tabs. After the adapter is set, the page at currentPosition is
	 * selected and resumed, but only if at least one page exists.
	 */
	public void populatePages(SunscripAppGroupListBean groups) {
		if (groups != null) {
			pages.clear();
			int size = groups.groupList.size();
			for (int i = 0; i < size; i++) {
				SunscripAppChildListBean child = groups.groupList.get(i);
				if (child.id == 1) {
					pages.add(new NewsSubscripPage(this, loadingDialog));
				} else if (child.id == 2) {
					pages.add(new SubscripAppPage(this, loadingDialog));
				}
			}
			pager = (ViewPager) findViewById(R.id.app_pager);
			pager.setOnPageChangeListener(this);
			pagerAdapter = new ViewPagerAdapter(pages);
			pager.setAdapter(pagerAdapter);
			if (pages.size() > 0) {
				pager.setCurrentItem(currentPosition);
				BaseView pageView = (BaseView) pages.get(currentPosition);
				pageView.onResume();
			}
		}
	}

	public void initViews() {
		findViewById(R.id.news_back_view).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		grid = (GridView) findViewById(R.id.app_grid);
		grid.setOnItemClickListener(this);
		grid.setOnItemSelectedListener(this);
		// getParent returns null when this activity is not embedded in another, so mainActivity is
		// null in that case.
		mainActivity = (MainActivity) this.getParent();
		findViewById(R.id.subscrip_search_view).setOnClickListener(this);
		scrollView = (HorizontalScrollView) findViewById(R.id.app_scroll);
	}

	/**
	 * Splits the screen's short side evenly among the tabs and shows every tab in one row. For
	 * example, a 720 px short side with 2 tabs gives app_w = (720 - 36) / 2 = 342 and a grid width
	 * of 2 * 342 = 684.
	 */
	public void setupGrid(SunscripAppGroupListBean groups) {
		gridAdapter = new AppGridAdapter(this, groups);
		int app_w = (BaseApp.screenShortSide - 36) / gridAdapter.getCount();
		int app_h = (BaseApp.screenShortSide - 24) / gridAdapter.getCount();
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				gridAdapter.getCount() * app_w, TableRow.LayoutParams.WRAP_CONTENT);
		grid.setColumnWidth(app_w);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setNumColumns(gridAdapter.getCount());
		grid.setAdapter(gridAdapter);
		grid.setLayoutParams(params);
		grid.setSelection(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subscrip_search_view:
			startActivity(new Intent(this, SearchActivity.class));
			break;

		case R.id.news_back_view:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscrip_manage_activity);
		// Read before onResume builds the pages, so populatePages can open the requested tab.
		currentPosition = this.getIntent().getIntExtra("position", 0);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {

		// Updates the tab highlight first, then resumes the tapped page and moves the pager to it.
		// currentPosition records the new tab for later resumes.
		case R.id.app_grid:
			gridAdapter.setSelectedIndex(position);
			gridAdapter.notifyDataSetChanged();
			BaseView pageView= (BaseView) pages.get(position);
			pageView.onResume();
			pager.setCurrentItem(position);
			currentPosition = position;
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The touch-splitting listener is attached only while page 0 is shown, because onTouch
		// always reads the header of page 0.
		if (position == 0) {
			pager.setOnTouchListener(this);
		} else {
			pager.setOnTouchListener(null);
		}
		grid.setSelection(position);
		gridAdapter.setSelectedIndex(position);
		gridAdapter.notifyDataSetChanged();
		// Holds null when that tab's view is not currently laid out in the grid. In that case
		// neither the scroll adjustment nor the page resume below happens.
		final View showView = grid.getChildAt(position);
		currentPosition = position;

		if (showView != null) {
			int w = showView.getWidth();

			int[] location = new int[2];
			showView.getLocationInWindow(location);
			int x = location[0];
			// Keeps the selected tab visible. A tab whose right edge is past the short side
			// scrolls the strip to its far end. For example, x = 400 and w = 342 give 742 > 720. A
			// tab starting left of the window scrolls back to the start: x = -10 gives 332 < 342.
			if ((x + w) > BaseApp.screenShortSide) {
				scrollView.smoothScrollTo(grid.getWidth(), 0);
			} else if ((x + w) < w) {
				scrollView.smoothScrollTo(0, 0);
			}

			if(pages != null && position <pages.size()){
				BaseView pageView= (BaseView) pages.get(position);
				pageView.onResume();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// pagerAdapter is null only until the first populatePages. Later resumes just resume the
		// current page if its index is in range.
		if (pagerAdapter == null) {
			SunscripAppGroupListBean listBean = new SunscripAppGroupListBean();
			SunscripAppChildListBean _bean = new SunscripAppChildListBean();
			_bean.id = 1;
			_bean.title = "资讯新闻";
			listBean.groupList.add(_bean);
			_bean = new SunscripAppChildListBean();
			_bean.id = 2;
			_bean.title = "应用服务";
			listBean.groupList.add(_bean);
			setupGrid(listBean);
			populatePages(listBean);
		} else {
			if (currentPosition < pages.size()){
				BaseView pageView = (BaseView) pages.get(currentPosition);
				pageView.onResume();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The header rectangle is in the header's own coordinates, while the event coordinates are
		// relative to the pager.
		BaseView currentView = (BaseView) pages.get(0);

		View headerView = currentView.getHeaderView();

		Rect rect = new Rect();

		if(headerView==null||rect==null){
			return false;
		}

		headerView.getLocalVisibleRect(rect);
		
		// Touches inside the first page's header go to the header, others to the pager
		if (rect.contains((int) event.getX(),
				(int) event.getY())) {
			touchingPager = true;
			headerView.onTouchEvent(event);

			// A gesture that crossed in from outside gets an UP sent to the pager and a fresh DOWN
			// sent to the header. The pager's drag ends and the header starts its own gesture. The
			// event object is changed in place each time.
			if (pendingTouchRelease) {
				pendingTouchRelease = false;
				event.setAction(MotionEvent.ACTION_UP);
				v.onTouchEvent(event);
				event.setAction(MotionEvent.ACTION_DOWN);
				headerView.dispatchTouchEvent(event);
			}

			return true;
		} else {
			pendingTouchRelease = true;

			// For a gesture leaving the header, the header gets an UP and the pager a DOWN, and
			// the event is consumed. Outside events with no header gesture in progress return
			// false, so the pager handles them normally.
			if (touchingPager) {
				touchingPager = false;
				event.setAction(MotionEvent.ACTION_UP);
				headerView.dispatchTouchEvent(event);
				event.setAction(MotionEvent.ACTION_DOWN);

				v.dispatchTouchEvent(event);
				return true;
			}
		}

		return false;
	}
}
