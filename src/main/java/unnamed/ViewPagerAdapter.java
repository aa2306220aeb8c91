/*
 * Pages a list of BaseView objects in a ViewPager, using each page's content view as its page
 * object, so isViewFromObject is an identity check. getItemPosition returns POSITION_NONE, which
 * makes the pager rebuild every page on notifyDataSetChanged.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter{

	public ArrayList views;
	
	public ViewPagerAdapter(ArrayList views) {
		super();
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int arg1, Object arg2) {
		View view=(View) arg2;
		((ViewPager)container).removeView(view);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return views!=null?views.size():0;
	}
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	@Override
	public Object instantiateItem(View container, int position) {
		ViewPager vp=(ViewPager) container;
		// Each element must be a BaseView whose content view has no parent yet, because addView
		// throws for a view that is already attached.
		BaseView bv=(BaseView) views.get(position);
		View view=bv.getContentView();
		vp.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}
	
	

}
