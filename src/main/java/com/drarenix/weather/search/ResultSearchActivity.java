/*
 * Shows search results for a keyword in swipeable pages, with a strip of tab cells above them.
 * onCreate reads the start page and the keyword from the intent. The first onResume builds a
 * three-entry group with ids 1, 2 and 3, which feeds both setupGrid and setupPages; later resumes
 * only resume the current page. The grid and the pager are kept in step: tapping a cell moves the
 * pager, and a page change highlights the cell and scrolls the strip. The search button or Enter
 * saves the keyword to the shared history cache and refreshes every page. On page 0, onTouch
 * splits gestures between that page's header view and the pager.
 */
package com.drarenix.weather.search;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TableRow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.SearchHistoryBean;
import com.drarenix.weather.bean.SearchHistoryData;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;

import java.util.ArrayList;

import unnamed.ActivityResultListener;
import unnamed.AppGridAdapter;
import unnamed.BasePageView;
import unnamed.BaseView;
import unnamed.LoadingDialog;
import unnamed.ResultCloseListener;
import unnamed.SearchNewsPageView;
import unnamed.SearchCommentPageView;
import unnamed.SearchResultPage;
import unnamed.SearchTextWatcher2;
import unnamed.ViewPagerAdapter;

public class ResultSearchActivity extends BaseUmActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnKeyListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Page views in pager order. Each element must be castable to BaseView, and to BasePageView
	 * for the refresh in onClick.
	 */
	ArrayList pages = new ArrayList();
	ViewPager pager;
	GridView appGrid;
	AppGridAdapter appAdapter;
	/**
	 * Index of the visible page. onActivityResult, onResume and setupPages use it to index pages.
	 */
	int currentPage = 0;
	public EditText searchEdit;
	public Button clearButton;

	String searchWord;
	LoadingDialog searchHelper;
	View searchButton;
	private ViewPagerAdapter pagerAdapter;
    /**
     * pendingRelease and pageTouched track a gesture as it crosses between the header view and the
     * rest of the pager in onTouch.
     */
    private boolean pendingRelease;
    private boolean pageTouched;
    private HorizontalScrollView appScroll;

	public void initViews() {
		clearButton = (Button) findViewById(R.id.search_x_btn);
		clearButton.setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnKeyListener(this);
		searchHelper = new LoadingDialog(this);
		searchButton = findViewById(R.id.search_but);
		searchButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		findViewById(R.id.back_view).setOnClickListener(new ResultCloseListener(this));
		appGrid = (GridView) findViewById(R.id.app_grid);
		appGrid.setOnItemClickListener(this);
		appGrid.setOnItemSelectedListener(this);
		appScroll = (HorizontalScrollView) findViewById(R.id.app_scroll);
	}

	/**
	 * Builds one page per group entry by id: 1 gives a SearchResultPage, 2 a SearchNewsPageView
	 * and 3 a SearchCommentPageView. Other ids add nothing, so page positions follow the order of
	 * matching entries. A null group leaves the existing pages untouched.
	 */
	public void setupPages(SunscripAppGroupListBean appGroup) {
		if (appGroup == null)
			return;
		pages.clear();
		int count = appGroup.groupList.size();
		for (int i = 0; i < count; i++) {
			SunscripAppChildListBean app = appGroup.groupList.get(i);
			if (app.id == 1)
				pages.add(new SearchResultPage(this, searchHelper, searchEdit));
			else if (app.id == 2)
				pages.add(new SearchNewsPageView(this, searchHelper, searchEdit));
			else if (app.id == 3) 
				pages.add(new SearchCommentPageView(this, searchHelper, searchEdit));
		}
		pager = (ViewPager) findViewById(R.id.app_pager);
		pager.setOnPageChangeListener(this);
		pagerAdapter = new ViewPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		// With no pages, nothing is selected or resumed. The header touch split starts only when
		// the first shown page is page 0, matching onPageSelected.
		if (pages.size() > 0) {
			pager.setCurrentItem(currentPage);
			if (currentPage == 0) {
				pager.setOnTouchListener(this);
			}
			((BaseView) pages.get(currentPage)).onResume();
		}
	}

	//保存搜索历史
	public void saveSearchHistory(){
		// Blank or whitespace-only input saves nothing. The trimmed keyword is compared exactly
		// with each saved one, and a duplicate returns without reordering. A new keyword is
		// inserted at index 0 so the newest comes first. A missing cache starts a fresh history.
		String text = searchEdit.getText().toString().trim();
		if (text.length() != 0) {
			SearchHistoryBean  searchHistory = (SearchHistoryBean) SearchHistoryBean.getStaticCache("/data/data/com.drarenix.weather/searchhistory.drarenix2");;
			if (searchHistory != null) {
				int size = searchHistory.list.size();
				for (int i = 0; i < size; i++) {
					SearchHistoryData hSearch = (SearchHistoryData) searchHistory.list.get(i);
					if (hSearch.keyword.equals(text)) {
						return;
					}
				}
			}else{
				searchHistory=new SearchHistoryBean();
			}
			SearchHistoryData sData = new SearchHistoryData();
			sData.keyword = text;
			searchHistory.list.add(0, sData);
			searchHistory.save("/data/data/com.drarenix.weather/searchhistory.drarenix2");
		}
	}
	
	public void setupGrid(SunscripAppGroupListBean gData) {
		appAdapter = new AppGridAdapter(this, gData);
		int screenShortSide = BaseApp.screenShortSide;
		// Sizes the grid so all cells fit in one row across the short screen side. For example,
		// with screenShortSide 720 and 3 entries, each column is (720 - 36) / 3 = 228 wide and the
		// grid is 3 * 228 = 684 wide.
		int lpWith = (screenShortSide - 36) / appAdapter.getCount();
		int columnWith = (screenShortSide - 24) / appAdapter.getCount();
		TableRow.LayoutParams lParams = new TableRow.LayoutParams(appAdapter.getCount() * lpWith, TableRow.LayoutParams.WRAP_CONTENT);
		appGrid.setColumnWidth(lpWith);
		appGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		appGrid.setNumColumns(appAdapter.getCount());
		appGrid.setAdapter(appAdapter);
		appGrid.setLayoutParams(lParams);
		appGrid.setSelection(2);
	}
 
 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards the result only to the page now shown, and only if it implements
		// ActivityResultListener; other pages never receive it.
		BaseView pageView = (BaseView) pages.get(currentPage);
		if(pageView instanceof ActivityResultListener){
			ActivityResultListener  theListener=(ActivityResultListener)pageView;
			theListener.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back_view:
			finish();
			break;
		case R.id.search_x_btn:
			searchEdit.setText("");
		break;
		case R.id.search_but:
			// The empty check comes first, so an empty field shows a toast and neither saves
			// history nor refreshes pages.
			String text = searchEdit.getText().toString().trim();
			if (text.length() == 0) {
				BaseApp.showToast("请输入搜索内容");
				return;
			}
			searchWord = text;
			saveSearchHistory();
			// Every page refreshes with the new keyword, not only the visible one, so a page
			// reached later by swiping also has fresh results.
			if (!this.pages.isEmpty())
			for (int i = 0; i < pages.size() ; i++) {
				BasePageView  thisPageView=(BasePageView) pages.get(i);
				thisPageView.onRefresh();
			}
			break;
		}
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.BrowserThemeDefault);
		setContentView(R.layout.result_search_activity);
		// The start page comes from the position extra, but a caller marked News overrides it with
		// page 1.
		currentPage = getIntent().getIntExtra("position", 0);
		String fromAcitivity = getIntent().getStringExtra("fromAcitivity");
		if (fromAcitivity != null && fromAcitivity.equals("News")) {
			currentPage = 1;
		}
		searchWord = getIntent().getStringExtra("searchWord"); 
		initViews();
		// The keyword is placed in the field before the pages exist; the pages built in onResume
		// are given this same EditText.
		searchEdit.setText(searchWord);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
			case R.id.app_grid:
				// Tapping a cell highlights it and moves the pager; when the index changes, the
				// pager also calls onPageSelected, which sets the same index again.
				appAdapter.setSelectedIndex(position);
				appAdapter.notifyDataSetChanged();
				pager.setCurrentItem(position);
				currentPage = position;
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key release triggers a search, so one Enter press searches once. Returning
		// false lets the field handle the key as well.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			searchButton.performClick();
		}
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The header touch split in onTouch applies only on page 0, so the listener is removed on
		// every other page.
		if(position==0){
			pager.setOnTouchListener(this);	
		}else{
			pager.setOnTouchListener(null);	
		}
		appGrid.setSelection(position);
		appAdapter.setSelectedIndex(position);
		appAdapter.notifyDataSetChanged();
		View view = appGrid.getChildAt(position);
		currentPage = position;
		if (view != null) {
			int width = view.getWidth();
			int[] xy = new int[2];
			view.getLocationInWindow(xy);
			// r is the cell's right edge in window coordinates. If it lies past the short screen
			// side, the strip scrolls to its end; if it is smaller than the cell's width, the
			// cell's left part is cut off and the strip scrolls back to the start. For a 228-wide
			// cell at x = 600, r = 828 > 720, so the strip scrolls right.
			int r = xy[0] + width;
			if (r > BaseApp.screenShortSide) {
				this.appScroll.smoothScrollTo(appGrid.getWidth(), 0);
			} else if (r < width) {
				appScroll.smoothScrollTo(0, 0);
			}
			// The page is resumed only when its grid cell view exists, because this call sits
			// inside that null check.
			if (!this.pages.isEmpty() && position < pages.size()) {
				((BaseView) pages.get(position)).onResume();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// pagerAdapter is null only before the first setup, so the grid and the pages are built
		// once. Entries get ids 1 to 3 in order, so grid cell i matches pager page i.
		if (pagerAdapter == null) {
			SunscripAppGroupListBean gData = new SunscripAppGroupListBean();
			SunscripAppChildListBean sData = new SunscripAppChildListBean();
			sData.id = 1;
			sData.title = "应用";
			gData.groupList.add(sData);
			sData = new SunscripAppChildListBean();
			sData.id = 2;
			sData.title = "新闻";
			gData.groupList.add(sData);
			sData = new SunscripAppChildListBean();
			sData.id = 3;
			sData.title = "评论";
			gData.groupList.add(sData);
			setupGrid(gData);
			setupPages(gData);
		} else {
			if (currentPage < pages.size()) {
				((BaseView) pages.get(currentPage)).onResume();
			}
		}
	}

	public boolean onTouch(View v, MotionEvent ev) {		
		// Header of page 0, the only page this listener is attached to.
		View view=((BaseView)pages.get(0)).getHeaderView();
		Rect rect = new Rect();		
		if(view!=null&&rect!=null){
		   view.getLocalVisibleRect(rect);
		   // A touch inside the header's visible rectangle goes to the header and is consumed, so
		   // the pager does not swipe. If the previous event was outside, the pager first gets an
		   // UP and the header a fresh DOWN, so the header starts a complete gesture.
		   if(rect.contains((int)ev.getX(), (int)ev.getY())){
			  pageTouched=true;
			  view.onTouchEvent(ev);
			  if( pendingRelease){
				pendingRelease=false;
				ev.setAction(MotionEvent.ACTION_UP);
				v.dispatchTouchEvent(ev);
				ev.setAction(MotionEvent.ACTION_DOWN);
				view.dispatchTouchEvent(ev);
			  }
			  return true;
		   }else{
			  // Leaving the header does the reverse, once: the header gets an UP, the pager a
			  // DOWN, and the event is consumed. Later events outside return false and reach the
			  // pager normally.
			  pendingRelease=true;
			  if (pageTouched) {
				 pageTouched=false;
				 ev.setAction(MotionEvent.ACTION_UP);
				 view.dispatchTouchEvent(ev);
			     ev.setAction(MotionEvent.ACTION_DOWN);
				 v.dispatchTouchEvent(ev);
				 return true;
			  }
		   }
		}
		return false;
	}
}
