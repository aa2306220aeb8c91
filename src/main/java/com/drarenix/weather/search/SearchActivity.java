/*
 * Presents a search box above two swipeable pages, one for keywords and one for history, with an
 * indicator for the current page. The first onResume builds the pages from a two-entry group;
 * later resumes only resume the current page. Submitting, by the search button or Enter, saves the
 * keyword to the same history cache ResultSearchActivity uses. It then opens that activity with
 * the keyword and passes on a News origin, which makes it open on its second page. onTouch splits
 * gestures between page 0's header and the pager in the same way ResultSearchActivity does.
 */
package com.drarenix.weather.search;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseNoTitleActivity;
import com.drarenix.weather.bean.SearchHistoryBean;
import com.drarenix.weather.bean.SearchHistoryData;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.widget.GalleryIndicator;

import java.util.ArrayList;

import unnamed.BaseView;
import unnamed.LoadingDialog;
import unnamed.SearchCloseListener;
import unnamed.SearchFocusListener;
import unnamed.SearchHistoryPageView;
import unnamed.SearchKeywordPageView;
import unnamed.SearchTextWatcher3;
import unnamed.ViewPagerAdapter;

public class SearchActivity extends BaseNoTitleActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnKeyListener, View.OnTouchListener {
	/**
	 * defaultPage is the page count given to the indicator and matches the two pages built in
	 * onResume.
	 */
	int  defaultPage=2,currentPage = 0;
	public ViewPager pager;
	GalleryIndicator indicator;
	public EditText searchEdit;
	public Button clearButton;
	LoadingDialog searchHelper;
 	View searchButton;
	public ArrayList pages = new ArrayList();;
	private ViewPagerAdapter pagerAdapter;
    private boolean pendingRelease;
    private boolean pageTouched;
 

	private void initViews() {
		clearButton = (Button) findViewById(R.id.search_x_btn);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);
 		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher3(this));
		searchEdit.setOnKeyListener(this);
		searchHelper = new LoadingDialog(this);
		indicator = (GalleryIndicator) findViewById(R.id.search_gallery_indicator);
		indicator.setCount(defaultPage);
		indicator.setCurrentIndex(currentPage);
		searchButton = findViewById(R.id.search_but);
		searchButton.setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(new SearchCloseListener(this));
	}

	/**
	 * Builds pages by id: 1 gives the keyword page and 2 the history page; other ids add nothing.
	 * Both pages receive the search field and the search button.
	 */
	public void setupPages(SunscripAppGroupListBean appGroup) {
		if (appGroup == null)
			return;
		pages.clear();
		int count = appGroup.groupList.size();
		for (int i = 0; i < count; i++) {
			SunscripAppChildListBean app = appGroup.groupList.get(i);
			if (app.id == 1)
				pages.add(new SearchKeywordPageView(this, searchHelper, searchEdit,searchButton));
			else if (app.id == 2)
				pages.add(new SearchHistoryPageView(this, searchHelper, searchEdit,searchButton));
		}
		pager = (ViewPager) findViewById(R.id.app_pager);
		pager.setOnPageChangeListener(this);
		pagerAdapter = new ViewPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		// No touch listener is set here, so the header split in onTouch starts only after
		// onPageSelected reports page 0.
		if (pages.size() > 0) {
			pager.setCurrentItem(currentPage);
			((BaseView) pages.get(currentPage)).onResume();
		}
	}
 
	//保存搜索历史
	public void saveSearchHistory(){
		// Keeps the same history rules and cache path as ResultSearchActivity, so both screens
		// share one list: trimmed text, blank text skipped, duplicates ignored, newest entry at
		// index 0.
		String text = this.searchEdit.getText().toString().trim();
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
	
	/**
	 * History is saved and the current page resumed before the empty check. An empty submit
	 * therefore still resumes the page but saves nothing, since saveSearchHistory skips blank
	 * text. Only a non-empty keyword opens the result screen.
	 */
	public  void  submitSearch(){
		saveSearchHistory();
		pager.setCurrentItem(currentPage);
		((BaseView) pages.get(currentPage)).onResume();
 		String text = this.searchEdit.getText().toString().trim();
		if (text.length() == 0) {
			BaseApp.showToast("请输入搜索内容");
			return;
		}
		final Intent intent = new Intent(SearchActivity.this, ResultSearchActivity.class);
		intent.putExtra("searchWord", text);
		// A News origin in this activity's own intent is passed on, so the result screen opens on
		// page 1 rather than at a position extra, which is not sent here.
		String fromAcitivity = getIntent().getStringExtra("fromAcitivity");
		if (fromAcitivity != null && fromAcitivity.equals("News")) {
			intent.putExtra("fromAcitivity", "News");
		}
		startActivity(intent);
 	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_x_btn:
 			searchEdit.setText("");
		break;
		case R.id.search_but:
			submitSearch();
 		break;
		}
	}

 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initViews();
	}
 

 	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter submits only on key release, not on the press as well. Returning false keeps the
		// normal key handling in the field.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
		    submitSearch();
		}
		return false;
	}
 
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
  
	@Override
	public void onPageSelected(int position) {
		// Only page 0 gets the header touch split; every other page removes the listener.
		if(position==0){
			pager.setOnTouchListener(this);	
		}else{
			pager.setOnTouchListener(null);	
		}
		currentPage=position;
		// The indicator follows the pager, and the newly shown page is resumed if its index is in
		// range.
		indicator.setCurrentIndex(currentPage);
		if (pages != null && position < pages.size()) {
			((BaseView) pages.get(position)).onResume();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null adapter means setupPages has not run yet, so the pages are built only once.
		if (pagerAdapter == null) {
			SunscripAppGroupListBean gData = new SunscripAppGroupListBean();
			SunscripAppChildListBean sData = new SunscripAppChildListBean();
			sData.id = 1;
			sData.title = "资讯新闻";
			gData.groupList.add(sData);
			sData = new SunscripAppChildListBean();
			sData.id = 2;
			sData.title = "应用服务";
			gData.groupList.add(sData);
			setupPages(gData);
		} else {
			if (this.currentPage < pages.size()) {
				((BaseView) pages.get(currentPage)).onResume();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Uses the same header and pager handoff as ResultSearchActivity. Inside the header's
		// visible area, events go to the header and are consumed.
		View view=  ((BaseView)pages.get(0)).getHeaderView();
		Rect rect = new Rect();		
		if(view!=null&&rect!=null){
		   view.getLocalVisibleRect(rect);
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
			  // Example: a drag starts in the header and moves out. pageTouched is true, so the
			  // first outside event becomes an UP for the header and a DOWN for the pager.
			  // pageTouched then clears, and later outside events return false.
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
