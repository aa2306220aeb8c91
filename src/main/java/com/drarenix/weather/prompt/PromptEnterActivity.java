/*
 * Shows a five-page intro pager with a GalleryIndicator that marks the current page. The pages are
 * built lazily on the first onResume, and each page change updates the indicator and resumes that
 * page. While page 0 is showing, touches are split between its header view and the pager, as in
 * the comment screen.
 */
package com.drarenix.weather.prompt;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.widget.GalleryIndicator;

import java.util.ArrayList;

import unnamed.BaseView;
import unnamed.ViewPagerAdapter;
import unnamed.PromptPage;

public class PromptEnterActivity extends BaseUmActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener
{
	ViewPager pager;
	private ViewPagerAdapter pagerAdapter;	

	private boolean touchInside;
	private boolean touchOutside;
	
	GalleryIndicator indicator;
	
	/**
	 * Sets both the indicator's dot count and how many pages are built, which keeps the two in
	 * step.
	 */
	int pageCount = 5;
	
	int currentPage = 0;

	ArrayList pages = new ArrayList();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.prompt_activity_2);
		
		// The indicator must exist before any page change, because onPageSelected updates it.
		initIndicator();
	}
	
	private void initIndicator()
	{
		indicator = (GalleryIndicator) findViewById(R.id.search_gallery_indicator);
		indicator.setCount(pageCount);
		indicator.setCurrentIndex(currentPage);
	}

	public void loadPages()
	{
		pages.clear();		
		int count = pageCount;
		
		for (int i = 0; i < count; i++)
		{
			// Each page gets its own index, from 0 up to pageCount - 1.
			pages.add(new PromptPage(this, i));
		}
		
		pager = (ViewPager) this.findViewById(R.id.app_pager);
		
		pager.setOnPageChangeListener(this);
		
		pagerAdapter = new ViewPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);
		
		if (pages.size() > 0)
		{
			pager.setCurrentItem(currentPage);
			
			// Touch splitting applies only while page 0 is showing.
			if (currentPage == 0)
			{
				pager.setOnTouchListener(this);
			}
			
			((BaseView)pages.get(currentPage)).onResume();
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		if (position == 0)
		{
			pager.setOnTouchListener(this);
		}
		else
		{
			pager.setOnTouchListener(null);
		}
		
		currentPage = position;
		
		indicator.setCurrentIndex(currentPage);
		
		if (pages != null)
		{
			if (position < pages.size())
			{
				((BaseView) pages.get(position)).onResume();
			}
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// A null adapter means the pages have not been built yet. Later resumes only resume the
		// current page.
		if (pagerAdapter == null)
		{

			loadPages();
		}
		else
		{
			if (currentPage < pages.size())
			{
				((BaseView) pages.get(currentPage)).onResume();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		
	}
	
	/**
	 * If the finger crosses between page 0's header and the rest of the pager, the same event is
	 * replayed as UP to the view it left and DOWN to the view it entered. Returning false leaves
	 * the event to the pager.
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
				
				if(touchOutside)
				{				
					touchOutside = false;
					event.setAction(MotionEvent.ACTION_UP);//先抬起第二个view上手指
					//分发UP事件给ViewPager
					v.onTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN);
					//分发DOWN事件给View0
					view.dispatchTouchEvent(event);
				}
				return true;
			}else
			{
				touchOutside = true;
				//是否需要修正
				if(touchInside)
				{
					touchInside = false;
					
					event.setAction(MotionEvent.ACTION_UP);
					view.dispatchTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN);
					v.dispatchTouchEvent(event);
					return true;
				}
			}
		}
		
		return false;
	}
}
