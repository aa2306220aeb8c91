/*
 * Shows a favorites screen with a horizontal grid of tabs above a ViewPager, with one page view
 * per group entry. On the first resume it builds a fixed three-entry group list. It sizes the grid
 * from the screen's short side and then creates pages chosen by each entry's id; later resumes
 * only resume the current page. Grid taps and pager swipes both update currentPage and the grid's
 * highlighted index, which keeps the two in step. While page 0 is shown, pager touches that fall
 * inside the first page's header are routed to that header, and activity results go to the current
 * page when it is an ActivityResultListener.
 */
package com.drarenix.weather.favorites;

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
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;

import java.util.ArrayList;

import unnamed.ActivityResultListener;
import unnamed.AppGridAdapter;
import unnamed.BaseView;
import unnamed.FavoritesAppPageView;
import unnamed.FavoritesHotsPageView;
import unnamed.FavoritesNewsPageView;
import unnamed.LoadingDialog;
import unnamed.ViewPagerAdapter;

public class MyFavoritesActivity extends BaseUmActivity implements
		OnPageChangeListener, OnClickListener, OnTouchListener,
		OnItemClickListener, OnItemSelectedListener {
	ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	private HorizontalScrollView scrollView;
	GridView appGrid;
	AppGridAdapter gridAdapter;
	/**
	 * Page views in pager order, following the group list order but skipping entries whose id is
	 * not 1, 2 or 3.
	 */
	ArrayList pages = new ArrayList();
	/**
	 * Index of the page shown. It is seeded from the "position" extra in onCreate and updated by
	 * grid clicks and page selection.
	 */
	int currentPage = 0;
	TextView titleText;
	LoadingDialog loadingDialog;

	/**
	 * Must run after setContentView, because every lookup reads from that layout; the
	 * loadingDialog created here is shared by all page views built later.
	 */
	public void initViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("我的收藏");
		findViewById(R.id.subscrip_search_view).setVisibility(View.GONE);
		findViewById(R.id.news_back_view).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		appGrid = (GridView) findViewById(R.id.app_grid);
		appGrid.setOnItemClickListener(this);
		appGrid.setOnItemSelectedListener(this);
		scrollView = (HorizontalScrollView) findViewById(R.id.app_scroll);
	}

	/**
	 * A null list leaves the previous pages and adapter untouched. An id other than 1, 2 or 3 adds
	 * no page, so the pager can hold fewer pages than the grid has entries.
	 */
	public void loadPages(SunscripAppGroupListBean listBean) {
		if (listBean != null) {
			pages.clear();
			int count = listBean.groupList.size();
			for (int i = 0; i < count; i++) {
				SunscripAppChildListBean bean = listBean.groupList
						.get(i);
				if (bean.id == 1) {
					pages.add(new FavoritesNewsPageView(this, loadingDialog));
				} else if (bean.id == 2) {
					pages.add(new FavoritesHotsPageView(this, loadingDialog));
				} else if (bean.id == 3) {
					pages.add(new FavoritesAppPageView(this, loadingDialog));
				}
			}
			pager = (ViewPager) findViewById(R.id.app_pager);
			pager.setOnPageChangeListener(this);
			pagerAdapter = new ViewPagerAdapter(pages);
			pager.setAdapter(pagerAdapter);
			if (pages.size() > 0) {
				// currentPage comes straight from the intent extra and is used as an index without
				// a range check.
				pager.setCurrentItem(currentPage);
				// The starting page gets the header touch routing here as well as through
				// onPageSelected.
				if (currentPage == 0)
					pager.setOnTouchListener(this);
				((BaseView) pages.get(currentPage)).onResume();
			}
		}
	}

	public void setupGrid(SunscripAppGroupListBean listBean) {
		gridAdapter = new AppGridAdapter(this, listBean);
		// Each column gets an equal share of the short side less 36. For example, a short side of
		// 720 with 3 entries gives (720 - 36) / 3 = 228 per column and a grid 684 wide. The count
		// is a divisor, so the list must not be empty.
		int itemWidth = (BaseApp.screenShortSide - 36) / gridAdapter.getCount();
		int gridWidth = (BaseApp.screenShortSide - 24) / gridAdapter.getCount();
		LayoutParams params = new LayoutParams(itemWidth
				* gridAdapter.getCount(), LayoutParams.WRAP_CONTENT);
		appGrid.setColumnWidth(itemWidth);
		appGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		appGrid.setNumColumns(gridAdapter.getCount());
		appGrid.setAdapter(gridAdapter);
		appGrid.setLayoutParams(params);
		appGrid.setSelection(2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BaseView pageView = currentPage < pages.size() ? (BaseView) pages
				.get(currentPage) : null;
		if (pageView instanceof ActivityResultListener) {
			ActivityResultListener listener = (ActivityResultListener) pageView;
			listener.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back_view:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.subscrip_manage_activity);
		currentPage = getIntent().getIntExtra("position", 0);
		initViews();

	}

	/**
	 * A grid position is used directly as a pager position, which holds because both come from the
	 * same group list.
	 */
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.app_grid:
			gridAdapter.setSelectedIndex(position);
			gridAdapter.notifyDataSetChanged();
			pager.setCurrentItem(position);
			currentPage = position;
			break;
		}
	}

	public void onItemSelected(AdapterView parent, View view, int position,
			long idd) {
	}

	public void onNothingSelected(AdapterView arg0) {
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		// Only page 0 keeps this listener, so onTouch's header routing can assume the first page
		// is showing.
		if (position == 0)
			pager.setOnTouchListener(this);
		else
			pager.setOnTouchListener(null);
		appGrid.setSelection(position);
		gridAdapter.setSelectedIndex(position);
		gridAdapter.notifyDataSetChanged();
		// getChildAt indexes only the grid's current children. A null view skips both the scroll
		// adjustment and the new page's onResume.
		View view = appGrid.getChildAt(position);
		currentPage = position;
		if (view != null) {
			int width = view.getWidth();
			int[] location = new int[2];
			view.getLocationInWindow(location);
			int right = location[0] + width;
			// A cell whose right edge passes the short side scrolls the strip to its far end, and
			// a cell whose right edge is less than its width, meaning its left edge is off-screen,
			// scrolls back to the start. For example, width 228 at window x 600 gives right 828 >
			// 720, so the strip scrolls to the end.
			if (right > BaseApp.screenShortSide) {
				scrollView.smoothScrollTo(appGrid.getWidth(), 0);
			} else if (right < width) {
				scrollView.smoothScrollTo(0, 0);
			}
			if ((pages != null) && (position < pages.size())) {
				BaseView pageView = (BaseView) pages.get(position);
				pageView.onResume();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// pagerAdapter is set only in loadPages, so the grid and pages are built once, on the
		// first resume after onCreate.
		if (pagerAdapter == null) {
			SunscripAppGroupListBean listBean = new SunscripAppGroupListBean();

			SunscripAppChildListBean bean = new SunscripAppChildListBean();
			bean.id = 1;
			bean.title = "资讯新闻";
			listBean.groupList.add(bean);

			bean = new SunscripAppChildListBean();
			bean.id = 2;
			bean.title = "热点撞击";
			listBean.groupList.add(bean);

			bean = new SunscripAppChildListBean();
			bean.id = 3;
			bean.title = "应用服务";
			listBean.groupList.add(bean);

			setupGrid(listBean);
			loadPages(listBean);
		} else if (currentPage < pages.size()) {
			BaseView pageView = (BaseView) pages.get(currentPage);
			pageView.onResume();
		}
	}

	/**
	 * True while a gesture is going to the header, so the first event outside it can end the
	 * header's gesture with ACTION_UP and start one on the pager.
	 */
	private boolean pagerTouchActive;
	/**
	 * Set by events outside the header, so that re-entering the header first ends the pager's
	 * gesture and then restarts the header with ACTION_DOWN.
	 */
	private boolean pendingTouchUp;

	// Touches inside the first page's header go to the header, others to the pager
	@Override
	public boolean onTouch(View pager, MotionEvent event) {
		// Reads page 0 because this listener is attached only while page 0 is current and pages is
		// non-empty.
		BaseView firstPageView = (BaseView) pages.get(0);
		View header = firstPageView.getHeaderView();
		Rect rect = new Rect();
		if ((header != null) && (rect != null)) {
			header.getLocalVisibleRect(rect);
			boolean containTouchEvent = rect.contains((int) event.getX(),
					(int) event.getY());
			if (containTouchEvent) {
				pagerTouchActive = true;
				header.onTouchEvent(event);
				if (pendingTouchUp) {
					pendingTouchUp = false;
					event.setAction(MotionEvent.ACTION_UP);
					// The same event object is relabelled UP and then DOWN, so the pager's gesture
					// ends before the header sees a fresh start.
					pager.onTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN);
					header.dispatchTouchEvent(event);
				}
				// Consuming the event keeps the pager from scrolling while the finger is on the
				// header.
				return true;
			} else {
				pendingTouchUp = true;
				if (pagerTouchActive) {
					pagerTouchActive = false;
					event.setAction(MotionEvent.ACTION_UP);
					header.dispatchTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN);
					pager.dispatchTouchEvent(event);
					return true;
				}
			}
		}
		// With no header, or outside it with no header gesture to end, the pager handles the touch
		// itself.
		return false;
	}

}
