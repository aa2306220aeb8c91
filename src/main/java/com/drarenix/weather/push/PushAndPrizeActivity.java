/*
 * Hosts two push-message pages in a ViewPager under a horizontally scrollable tab grid and keeps
 * the two in step. On its first run, onResume builds the tab data (ids 1 and 2), sizes the grid
 * through setupGrid, then creates one PushListPage per known id in setupPages. Later resumes only
 * refresh the current page. Tapping a tab moves the pager, and swiping the pager highlights the
 * tab and scrolls the strip so the tab stays visible; currentPosition is the index both sides
 * share. On the first page, onTouch sends touches inside that page's header view to the header, so
 * it can scroll instead of the pager. Leaving by the back key or the back view reopens the home
 * screen when the activity came from a widget.
 */
package com.drarenix.weather.push;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TableRow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.search.SearchActivity;

import java.util.ArrayList;

import unnamed.AppGridAdapter;
import unnamed.BaseView;
import unnamed.LoadingDialog;
import unnamed.PushListPage;
import unnamed.ViewPagerAdapter;

public class PushAndPrizeActivity extends BaseTitleActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener, 
			View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/** 单独分出来的两个页面 ***/
	ArrayList<BaseView> pages = new ArrayList<BaseView>();
	
	/** 定义布局 **/
	ViewPager pager;
	GridView gridView;
	
	/** 适配器们 **/
	private ViewPagerAdapter pagerAdapter;
	AppGridAdapter gridAdapter;
	
	/**
	 * Set from the "isFromWiget" intent extra, false by default.
	 */
	boolean fromWidget;
	
	/** 当前正在显示的页面 **/
	int currentPosition = 0;
	
	private HorizontalScrollView scrollView;
	LoadingDialog loadingDialog;
	/**
	 * touchingPage and touchOutside carry state between onTouch calls of one gesture: whether the
	 * last event went to the header view, and whether the finger has been outside it.
	 */
	private boolean touchingPage;
	
	private boolean touchOutside;

	public void initViews(){
		loadingDialog = new LoadingDialog(this);
		
		gridView = (GridView) this.findViewById(R.id.app_grid);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemSelectedListener(this);
		
		scrollView = (HorizontalScrollView) this.findViewById(R.id.app_scroll);
	}
	

	/** 设置布局 **/
	public void setupPages(SunscripAppGroupListBean bean){
		if(bean != null){
			this.pages.clear();
			int size = bean.groupList.size();
			for(int i = 0; i < size; i++){
				SunscripAppChildListBean aBean = bean.groupList.get(i);
				// Only ids 1 and 2 get a page, mapped to list types 0 and 1; any other id is
				// skipped, so pages can be shorter than the tab grid.
				if(aBean.id == 1){
					this.pages.add(new PushListPage(this, loadingDialog, 0));
				} else if(aBean.id == 2){
					this.pages.add(new PushListPage(this, loadingDialog, 1));
				}
			}

			pager = (ViewPager) findViewById(R.id.app_pager);
			pager.setOnPageChangeListener(this);
			pagerAdapter = new ViewPagerAdapter(pages);
			pager.setAdapter(pagerAdapter);
			// Resumes the starting page here, as it is not reached through a tab tap or a swipe.
			if(pages.size() > 0){ 
				pager.setCurrentItem(this.currentPosition);
				pages.get(this.currentPosition).onResume();
			}
		}
	}

	/** 设置表格 **/
	public void setupGrid(SunscripAppGroupListBean bean){
		gridAdapter = new AppGridAdapter(this, bean);
		// Splits the screen's short side evenly across the tabs: with 720 pixels and two tabs,
		// aWidth = (720 - 36) / 2 = 342.
		int aWidth = (BaseApp.screenShortSide - 
				36) / gridAdapter.getCount();
		int bWidth = (BaseApp.screenShortSide - 
				24) / gridAdapter.getCount();
		// The grid is made exactly as wide as its columns, 2 * 342 = 684 in the example above, so
		// the scroll view can measure it.
		TableRow.LayoutParams params = new TableRow.LayoutParams(gridAdapter.getCount() * aWidth, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView.setColumnWidth(aWidth);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setNumColumns(gridAdapter.getCount());
		gridView.setAdapter(gridAdapter);
		gridView.setLayoutParams(params);
		gridView.setSelection(2); 
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.news_back_view:
				// A widget launch has no home screen beneath it, so home is started in a new task
				// as a launcher entry before finishing.
				if(fromWidget){
					// 如果是从widget启动的一个activity，返回的时候就需要重新启动主页
					Intent intent = new Intent(this, SlidingMenuActivity.class);  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
					intent.setAction(Intent.ACTION_MAIN);     
					intent.addCategory(Intent.CATEGORY_LAUNCHER);     
					intent.putExtra("index", 3);
					startActivity(intent);
				} 
				finish();
				break;
			case R.id.subscrip_search_view:
				Intent intent = new Intent(this, SearchActivity.class);
				startActivity(intent); 
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.push_and_prize_activity);
		// The starting tab comes from the "position" extra, defaulting to the first page.
		this.currentPosition = this.getIntent().getIntExtra("position", 0);
		this.fromWidget = this.getIntent().getBooleanExtra("isFromWiget", false); 
		this.setTitleText("消息推送");
		this.initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(parent.getId()){
			case R.id.app_grid:
				gridAdapter.setSelectedIndex(position);
				gridAdapter.notifyDataSetChanged();  
				// The position is used as the page index directly, so tabs and pages must be in
				// the same order.
				pages.get(position).onResume();
				pager.setCurrentItem(position);
				this.currentPosition = position;
				break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Acts only on the first back event (repeat count 0): it finishes, reopens home at
			// index 4 if launched from a widget, and still passes the key to the superclass.
			if(event.getRepeatCount() == 0){
				if(this.fromWidget){
					// 表明是从widget跳过来的，那么需要整个消失掉这个页面
					// 并且重新返回主页面
					Intent intent = new Intent(this, SlidingMenuActivity.class); 
					intent.putExtra("index", 4);
					startActivity(intent); 
				}
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// The header touch handling is attached only while the first page is shown, since onTouch
		// only checks that page's header.
		if(position == 0){
			pager.setOnTouchListener(this);
		} else {
			pager.setOnTouchListener(null);
		}
		gridView.setSelection(position);
		gridAdapter.setSelectedIndex(position);
		gridAdapter.notifyDataSetChanged();
		View selectedItem = gridView.getChildAt(position);
		currentPosition = position;
		if(selectedItem != null){
			int width = selectedItem.getWidth();
			int[] location = new int[2];
			selectedItem.getLocationInWindow(location);
			// 选中项右边缘在窗口中的位置
			int right = location[0] + width;
			// Right edge of the tab in the window. With a 720-pixel short side, an edge at 800
			// scrolls the strip to its end. A 342-wide tab with its edge at 150 is partly off the
			// left (150 < 342) and scrolls the strip back to its start.
			if(right > BaseApp.screenShortSide){
				scrollView.smoothScrollTo(gridView.getWidth(), 0);
			} else if(right < width){
				scrollView.smoothScrollTo(0, 0);
			}
			// Pages are resumed only when the tab view was found and the position has a page.
			if(pages != null && position < pages.size()){
				pages.get(position).onResume();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// pagerAdapter is null only before the first setupPages, so the tab data is built once.
		if(this.pagerAdapter == null){
			SunscripAppGroupListBean bean = new SunscripAppGroupListBean();
			
			SunscripAppChildListBean lockBean1 = new SunscripAppChildListBean();
			lockBean1.id = 1;
			lockBean1.title = "新闻推送";
			
			bean.groupList.add(lockBean1);

			SunscripAppChildListBean lockBean2 = new SunscripAppChildListBean();
			lockBean2.id = 2;
			lockBean2.title = "消息通知";
			bean.groupList.add(lockBean2);
			
			// The grid is set up before the pages so gridAdapter exists before onPageSelected can
			// use it.
			this.setupGrid(bean);
			this.setupPages(bean);
		} else {
			if(this.currentPosition < this.pages.size()){
				pages.get(this.currentPosition).onResume();
			}
		}
	}

	@Override
	public boolean onTouch(View parentView, MotionEvent event) {
		/** 屏幕滑动的时候进入 **/
		View focusChild = pages.get(0).getHeaderView();
		Rect frame = new Rect();
		if(focusChild != null && frame != null){
			focusChild.getLocalVisibleRect(frame);
			// A touch inside the header's visible area is given to the header, and true keeps the
			// pager from acting on it.
			if(frame.contains((int)event.getX(), (int)event.getY())){
				/** 如果触摸点在页面内的时候，则让页面拦截事件，响应滑动 **/
				touchingPage = true;
				focusChild.onTouchEvent(event);
				// Coming back in from outside, the pager's gesture is ended with an UP and a fresh
				// DOWN is sent to the header, so each view sees a complete gesture.
				if(touchOutside){
					/** 如果是从上一个页面外面进来的，那么需要结束之前的，然后开始全新的事件 **/
					touchOutside = false;
					event.setAction(MotionEvent.ACTION_UP);
					parentView.dispatchTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN);
					focusChild.dispatchTouchEvent(event);
				}
				return true;
			} else {
				/** 如果触摸点不在了，那么表示从页面滑到外面了 **/
				touchOutside = true;
				// Leaving the header mid-drag reverses the handoff: the header gets an UP and the
				// pager a new DOWN. The action is changed in place because the same event object
				// is reused.
				if(touchingPage){
					/** 如果之前正在滑页面，那么先结束page的事件，然后让ViewPager接管
					 * 注意：由于这里event是同一个对象，所以需要手动切换一下
					 * **/
					touchingPage = false; 
					event.setAction(MotionEvent.ACTION_UP);
					focusChild.dispatchTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN); 
					parentView.dispatchTouchEvent(event);
					return true;
				} else {
					// Outside the header with no drag in progress, false lets the pager handle the
					// event as usual.
					return false;
				}
			}
		}
		return false;
	}

}
