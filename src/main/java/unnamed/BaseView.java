/*
 * Base for the pages shown by ViewPagerAdapter. The constructor calls init, which subclasses
 * override to inflate a layout into contentView and bind their views. getContentView hands that
 * view to the pager.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class BaseView {
	
	protected Context context;
	protected View contentView;
	
	public BaseView(Context context) {
		this.context=context;
		// Runs during construction, before any subclass field initializers have been applied.
		init();
	}
	
	protected void init(){
		
	}
	protected View findView(int id){
		// Returns null while no layout has been inflated.
		return contentView!=null?contentView.findViewById(id):null;
	}
	protected void inflateView(int layoutId){
		contentView=LayoutInflater.from(context).inflate(layoutId, null);
	}
	protected void bindViews(){
		
	}
	public View getHeaderView(){
		return null;
	}
	
	public View getContentView(){
		return contentView;
	}
	public void onResume(){
		
	}
}
