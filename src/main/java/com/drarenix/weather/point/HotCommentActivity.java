/*
 * Builds a two-tab screen: a GridView strip of tab cells above a ViewPager, with one page object
 * per tab. On the first onResume a fixed group list with ids 1 and 2 is built and passed to
 * setupGrid and then setupPages. Tapping a grid cell moves the pager, and swiping the pager
 * highlights the matching cell and scrolls the strip into view. The grid position, the page index
 * and currentPage must stay in step. While page 0 is showing, this activity is the pager's touch
 * listener and splits each gesture between page 0's header view and the pager.
 */
package com.drarenix.weather.point;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TableRow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;

import java.util.ArrayList;

import unnamed.AppGridAdapter;
import unnamed.BaseView;
import unnamed.ViewPagerAdapter;
import unnamed.HotCommentPage;
import unnamed.EventCommentPage;
import unnamed.LoadingDialog;

public class HotCommentActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener,  
	AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
	ViewPager pager;
	GridView grid;
	AppGridAdapter gridAdapter;
	LoadingDialog loadingDialog;
	String title;
	private ViewPagerAdapter pagerAdapter;
	ArrayList pages = new ArrayList();
	
	/**
	 * Index of the showing page. Grid taps, page swipes and onResume all read or update it, so it
	 * must stay a valid index into pages.
	 */
	int currentPage = 0;
	
	//将touch事件分为两个页面，相应的调度
	private boolean touchInside;//一次触摸事件是否在界面1
	private boolean touchOutside;//一次触摸事件是否在界面2
	
	private HorizontalScrollView scrollView;

	/**
	 * Must run after setContentView, since every lookup here goes through findViewById.
	 */
	public void initViews()
	{
		loadingDialog = new LoadingDialog(this);
		
		grid = (GridView) findViewById(R.id.app_grid);
		grid.setOnItemClickListener(this);
		grid.setOnItemSelectedListener(this);
		
		scrollView = (HorizontalScrollView) findViewById(R.id.app_scroll);
	}

	/**
	 * A null bean does nothing. Otherwise the pages are rebuilt from scratch and a new adapter is
	 * installed.
	 */
	public void setupPages(SunscripAppGroupListBean sunscripAppGroupListBean)
	{
		if (sunscripAppGroupListBean != null)
		{
			pages.clear();
			
			int count = sunscripAppGroupListBean.groupList.size();
			
			for (int i = 0; i < count; i++)
			{
				SunscripAppChildListBean sunscripAppChildListBean = sunscripAppGroupListBean.groupList.get(i);
				// Entries with any id other than 1 or 2 get no page, so pages can end up shorter
				// than groupList.
				if (sunscripAppChildListBean.id == 1)//火爆热评
				{
					pages.add(new HotCommentPage(this, loadingDialog));
				}
				else if (sunscripAppChildListBean.id == 2)//每日佳评
				{
					pages.add(new EventCommentPage(this, loadingDialog));
				}
			}
			
			pager = (ViewPager) this.findViewById(R.id.app_pager);
			pager.setOnPageChangeListener(this);
			
			pagerAdapter = new ViewPagerAdapter(pages);
			pager.setAdapter(pagerAdapter);
			
			// With no pages there is nothing to select or resume.
			if (pages.size() > 0)
			{
				pager.setCurrentItem(currentPage);
				// Touch splitting applies only to page 0, whose header view needs its own touch
				// events.
				pager.setOnTouchListener(currentPage == 0 ? this : null);
				((BaseView)pages.get(currentPage)).onResume();
			}
		}
	}
	
	/**
	 * Sizes the strip so that every cell sits in one row. For example, with screenShortSide 720
	 * and 2 cells, inner is (720-36)/2 = 342 and the grid is 684 wide. getCount() must not be
	 * zero, because it is used as a divisor.
	 */
	public void setupGrid(SunscripAppGroupListBean sunscripAppGroupListBean)
	{
		gridAdapter = new AppGridAdapter(this, sunscripAppGroupListBean);
		
		int inner = (BaseApp.screenShortSide - 36) / gridAdapter.getCount();//grid子组件的大小
		int outer = (BaseApp.screenShortSide - 24) / gridAdapter.getCount();
		TableRow.LayoutParams params = new TableRow.LayoutParams(gridAdapter.getCount() * inner, TableRow.LayoutParams.WRAP_CONTENT);
		
		grid.setColumnWidth(inner);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setNumColumns(gridAdapter.getCount());
		grid.setAdapter(gridAdapter);
		grid.setLayoutParams(params);
		grid.setSelection(0);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hot_comment_activity);
		initViews();
		
		title = getIntent().getStringExtra("title");
		
		if (title != null)
		{
			this.setTitleText(title);
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		switch (parent.getId())
		{
		case R.id.app_grid: // GridView
		{
			// 处理GridView高亮
			gridAdapter.setSelectedIndex(position);
			// Forces the cells to redraw with the new highlight.
			gridAdapter.notifyDataSetChanged();

			((BaseView)pages.get(position)).onResume();

			// If this is a different page, ViewPager also fires onPageSelected, which repeats the
			// highlight and the resume for the same position.
			pager.setCurrentItem(position);
			currentPage = position;
			break;
		}

		default:
			break;
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}

	/**
	 * Keeps the grid and the touch listener in step with a swipe. It also scrolls the strip so the
	 * selected cell is not cut off.
	 */
	@Override
	public void onPageSelected(int position)
	{
		// 翻页时改变激活项
		if (position == 0)
		{
			pager.setOnTouchListener(this);
		}
		else
		{
			pager.setOnTouchListener(null);
		}
		
		// 处理GridView高亮
		grid.setSelection(position);
		gridAdapter.setSelectedIndex(position);
		gridAdapter.notifyDataSetChanged();
		View view = grid.getChildAt(position);
		
		currentPage = position;
		
		if (view != null)
		{
			int viewWidth = view.getWidth();
			int location[] = new int[2];
			view.getLocationInWindow(location);
			
			// viewRight is the cell's right edge in window pixels. For example, a 342-wide cell at
			// x 500 ends at 842, past 720, so the strip scrolls to its far end. A right edge below
			// the cell's own width means the left part is off screen, so the strip scrolls back to
			// the start.
			int viewRight = location[0] + viewWidth;
			
			if (viewRight > BaseApp.screenShortSide)
			{
				scrollView.smoothScrollTo(grid.getWidth(), 0);
			}
			else if (viewRight < viewWidth)
			{
				scrollView.smoothScrollTo(0, 0);
			}
			
			if (pages != null)
			{
				if (position < pages.size())
				{
					((BaseView) pages.get(position)).onResume();
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		
	}

	@Override
	public void onNothingSelected(AdapterView parent)
	{
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// pagerAdapter is null only before the first setup, so this branch runs once per activity
		// instance.
		if (pagerAdapter == null)
		{
			SunscripAppGroupListBean bean = new SunscripAppGroupListBean();
			
			// 生成子项在界面上的顺序，第一项的id为1
			SunscripAppChildListBean child0 = new SunscripAppChildListBean();
			child0.id = 1;
			child0.title = "火爆热评";
			bean.groupList.add(child0);

			SunscripAppChildListBean child1 = new SunscripAppChildListBean();
			child1.id = 2;
			child1.title = "每日佳评";
			bean.groupList.add(child1);

			// 初始化GridView
			setupGrid(bean);
			
			// setupGrid runs first so that gridAdapter exists before any onPageSelected call uses
			// it.
			setupPages(bean);
		}
		else
		{
			if (currentPage < pages.size())
			{
				((BaseView) pages.get(currentPage)).onResume();
			}
		}
	}

	/**
	 * touchInside and touchOutside record which region the previous event of the gesture fell in.
	 * Page 0's header view gets events inside its visible rect, and the pager gets the rest.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		//第一页中需要单独处理触摸的视图
		BaseView baseView = (BaseView) pages.get(0);
		View view = baseView.getHeaderView();
		
		Rect rect = new Rect();
		if(view != null && rect != null)
		{
			view.getLocalVisibleRect(rect);
			if(rect.contains((int)event.getX(),(int)event.getY()))
			{
				//点击处于第一个View上
				touchInside = true;
				//直接把这个事件派分给View0即可
				view.onTouchEvent(event);
				
				// The finger crossed from the pager region into the header. The same event object
				// is replayed as UP to the pager and then as DOWN to the header, so each view sees
				// a complete gesture.
				if(touchOutside)
				{
					/*手指从一个View划到另一个View，所以需要给第二个View
					 * 一个ACTION_DOWN事件
					 */
					touchOutside = false;
					event.setAction(MotionEvent.ACTION_UP);//先抬起第二个view上手指
					//分发UP事件给ViewPager
					v.onTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN);
					//分发DOWN事件给View0
					view.dispatchTouchEvent(event);
				}
				// Consuming the event keeps the pager from also scrolling on it.
				return true;
			}else
			{
				touchOutside = true;
				//是否需要修正
				if(touchInside)
				{
					// The finger crossed from the header into the pager region. The header gets a
					// closing UP and the pager a fresh DOWN.
					touchInside = false;
					//手指移动到View1上，所以需要给View0一个ACTION_UP事件
					event.setAction(MotionEvent.ACTION_UP);
					view.dispatchTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN);
					//分发给View1一个ACTION_DOWN事件
					v.dispatchTouchEvent(event);
					return true;
				}
			}
		}
		
		// Returning false lets the pager handle the event normally.
		return false;
	}
}
