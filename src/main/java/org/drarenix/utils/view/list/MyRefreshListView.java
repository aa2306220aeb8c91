/*
 * A ListView that adds pull-down-to-refresh at the top and load-more at the bottom. init inflates
 * a header and hides it with a negative top padding equal to its measured height. onTouchEvent
 * follows a drag that starts at the top, moving headState among DONE, PULL_To_REFRESH,
 * RELEASE_To_REFRESH and REFRESHING, and changeHeaderViewByState redraws the header for each
 * state. Releasing past the threshold calls doRefresh and the OnRefreshListener, and the caller
 * must then call onRefreshComplete to collapse the header and allow load-more. onScroll calls
 * doLoadMore near the end of the list, and the caller answers with onLoadMoreComplete.
 */
package org.drarenix.utils.view.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import org.drarenix.R;

/**
 * Registers itself as its own scroll listener in init, so onScroll can record firstVisibleItem for
 * the touch handler and start load-more.
 */
public class MyRefreshListView extends ListView implements OnScrollListener  
{
  
    /**
     * The five constants are the values of headState; while it is REFRESHING or LOADING, the touch
     * handler leaves the header alone.
     */
    private final static int RELEASE_To_REFRESH = 0; // 松开刷新状态
    private final static int PULL_To_REFRESH = 1; // 下拉刷新状态
    private final static int REFRESHING = 2; // 正在刷新状态
    private final static int DONE = 3; // 已经加载完成状态
    private final static int LOADING = 4; // 加载中状态

    private static final String GRAPH = "@@@@@@";  //Log标签
    
    /**
     * Incremented inside every Log call, so the log output carries a running count of steps.
     */
    int logStep = 1;  					// 这个用来记录Log记录操作的历史步骤
    /**
     * False from init until setonRefreshListener is called; while false, onTouchEvent passes every
     * event straight to ListView and no pull gesture is tracked.
     */
    private boolean isRefreshEnabled; 	// 是否有下拉控件
    /**
     * Set when a drag begins with the list at its first position and cleared on ACTION_UP or
     * ACTION_CANCEL; ACTION_MOVE changes the header only while it is set.
     */
    private boolean isTouchStarted; 	// 是否已经触屏  
    
    /**
     * Starts false, is set true by onRefreshComplete and false by doRefresh; it is public, so
     * callers may also turn load-more on directly.
     */
    public boolean isLoadMoreable;  	// 是否可以加载更多
    public boolean isMore = true; 		// 是否有更多
    /**
     * Set before the listener runs and cleared only by onLoadMoreComplete, so repeated onScroll
     * callbacks near the bottom start one load at a time.
     */
    private boolean isLoadingMore; 		// 是否正在加载.用于避免重复加载
    private boolean isBack; 			// for arrow rotate 用于回弹效果  
  
    private LinearLayout headView;  
  
    private TextView lastUpdatedTextView;// 更新时间  
    private TextView tipsTextView; 		// 下拉提示：如下拉刷新等  
    private ImageView arrowImageView; 	// 下拉提示的箭头  
    private ProgressBar progressBar; 	// 旋转的刷新提示圈  
  
    private LinearLayout footView; 		// 底部View
  
    /**
     * Copied from onScroll; the header counts as position 0, so a drag can start only when the
     * header row is the first visible row.
     */
    private int firstVisibleItem; 		// 第一条可见的项目
    /**
     * Y where the current drag began; every header offset is (current Y - touchDownY) / 3, so the
     * header moves at a third of the finger's speed.
     */
    private int touchDownY; 			// 第一触点的Y坐标
    private int headState; 				// 刷新提示状态
  
    /**
     * Measured once in init; a top padding of -headHeight hides the header, and a drag whose third
     * reaches headHeight enters the release state.
     */
    private int headHeight; 			// 头部View的高度
    private int headWidth;  			// 头部View的宽度
  
    private LayoutInflater inflater;  
  
    private RotateAnimation rotateUpAnimation; 		// 箭头转向上  
    private RotateAnimation rotateDownAnimation; 	// 箭头转向下  
  
    private OnRefreshListener refreshListener; 		// 监听器1    用于刷新监听  
    private OnLoadMoreListener loadMoreListener; 	// 监听器2    用于加载更多监听  
  
    /**
     * Both constructors end in init, so the header, footer and animations exist before any other
     * method runs.
     */
    public MyRefreshListView(Context context, AttributeSet attrs)  
    {  
        super(context, attrs);  
        init(context);  
    }  
  
    public MyRefreshListView(Context context)  
    {  
        super(context);  
        init(context);  
    }  
    /**
     * 根据不同的Head状态一次性改变完组件内容
     */
    private void changeHeaderViewByState()
    {
    	// Only updates the views for headState; callers set headState first. Padding is set here
    	// only for REFRESHING and DONE, while onTouchEvent sets it on each move in the pull and
    	// release states.
    	switch(headState)
    	{
    	
    	    case RELEASE_To_REFRESH:   
    	    	arrowImageView.setVisibility(View.VISIBLE);  
    	    	progressBar.setVisibility(View.GONE);  
    	    	tipsTextView.setVisibility(View.VISIBLE);  
    	    	lastUpdatedTextView.setVisibility(View.VISIBLE); 
    	    	
    	        // Clearing first makes the rotation restart from its start angle even if an
    	        // earlier rotation is still held by setFillAfter.
    	        arrowImageView.clearAnimation();  
    	        arrowImageView.startAnimation(rotateUpAnimation);  

    	        tipsTextView.setText("请释放 刷新");  
    	        Log.v(GRAPH, "RELEASE_To_REFRESH 这是第  "+ logStep++ +"步12" + "请释放 刷新");  
    	        break;  
    	        
    	    case PULL_To_REFRESH: 
    	    	progressBar.setVisibility(View.GONE);
    	    	tipsTextView.setVisibility(View.VISIBLE);
    	    	lastUpdatedTextView.setVisibility(View.VISIBLE);
    	    	arrowImageView.clearAnimation();
    	    	arrowImageView.setVisibility(View.VISIBLE);
    	    	// The arrow rotates back down only when the drag returns from the release state;
    	    	// entering the pull state from DONE leaves it still.
    	    	if (isBack)  
	            {  
	                isBack = false;  
	                arrowImageView.clearAnimation();  
	                arrowImageView.startAnimation(rotateDownAnimation);    
	                tipsTextView.setText("isBack  is true ！！！");  
	            }else tipsTextView.setText("isBack  is false ！！！");  
	            
	            Log.v(GRAPH, "PULL_To_REFRESH 这是第  "+ logStep++ +"步13" + "  changeHeaderViewByState()");
    	        break;
    	        
    	    case REFRESHING:
    	    	// Zero padding shows the header at its full height while the listener refreshes.
    	    	headView.setPadding(0, 0, 0, 0);
    	    	progressBar.setVisibility(View.VISIBLE);
    	    	arrowImageView.clearAnimation();
    	    	arrowImageView.setVisibility(View.GONE);
    	    	tipsTextView.setText("正在加载中 ...REFRESHING"); 
    	    	lastUpdatedTextView.setVisibility(View.VISIBLE);
    	    	Log.v(GRAPH, "REFRESHING 这是第  "+ logStep++ +"步" + "正在加载中 ...REFRESHING"); 
    	    	
    	    	break;
    	    	
    	    case DONE:
    	    	// Moves the header back above the list top; with headHeight 60 the top padding
    	    	// becomes -60 and the header is fully hidden.
    	    	headView.setPadding(0, -1 * headHeight, 0, 0);
    	        progressBar.setVisibility(View.GONE);
    	        arrowImageView.clearAnimation();  
    	        arrowImageView.setImageResource(R.drawable.arrow);
    	        tipsTextView.setText("已经加载完毕- DONE ");
    	        lastUpdatedTextView.setVisibility(View.VISIBLE);
    	        Log.v(GRAPH, "DONE 这是第  "+ logStep++ +"步" + "已经加载完毕- DONE "); 
    	        break;
    	}
    }
    /**  
     * 初始化ListView 
     *   
     * @param context  
     */  
    private void init(Context context)  
    {  
        // A transparent cache color hint keeps the scrolling list from drawing a solid background
        // behind rows.
        setCacheColorHint(context.getResources().getColor(R.color.transparent));  
        inflater = LayoutInflater.from(context);  
        // Inflated with no parent, so its layout params may be null, which measureView handles.
        headView = (LinearLayout) inflater.inflate(  
                R.layout.listview_refresh_head, null);  
        arrowImageView = (ImageView) headView  
                .findViewById(R.id.head_arrowImageView);  
        arrowImageView.setMinimumWidth(70);  
        arrowImageView.setMinimumHeight(50);  
        progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);  
        tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);  
        lastUpdatedTextView = (TextView) headView  
                .findViewById(R.id.head_lastUpdatedTextView);  
  
        // The header is not attached yet, so it has no laid-out height; measuring it here gives
        // the height used to hide it.
        measureView(headView);  
        headHeight = headView.getMeasuredHeight(); 
        headWidth = headView.getMeasuredWidth();  
  
        headView.setPadding(0, -1 * headHeight, 0, 0);  
  
        headView.invalidate();  
  
        Log.v(GRAPH, "width:" + headWidth + " height:" + headHeight);  
  
        // Added in init as a non-selectable header, so it is in place before any adapter is set.
        addHeaderView(headView, null, false);  

        footView = new LinearLayout(context);  
        footView.setOrientation(LinearLayout.HORIZONTAL);  
        footView.setGravity(Gravity.CENTER);  
  
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  
                LinearLayout.LayoutParams.WRAP_CONTENT,  
                LinearLayout.LayoutParams.WRAP_CONTENT);  
  
        LinearLayout progressLayout = new LinearLayout(context);  
        // This local spinner belongs to the footer and is separate from the header's progressBar
        // field.
        ProgressBar progressBar = new ProgressBar(context);  
        progressBar.setPadding(0, 0, 15, 0);  
        progressLayout.addView(progressBar, params);  
  
        footView.addView(progressLayout, params);  
  
        footView.invalidate();  
  
        // 将加载更多View加入ListView，但是不显示  
        addFooterView(footView, null, false);  
        setFooterDividersEnabled(false);  
  
        // Hidden rather than removed, so the footer stays attached for the life of the view and
        // only its visibility is toggled.
        footView.setVisibility(View.INVISIBLE);  
  
        // ListView keeps one scroll listener, so a later setOnScrollListener call by a user would
        // replace this one and stop both firstVisibleItem updates and load-more.
        setOnScrollListener(this);  
// 箭头上下动画  
        rotateUpAnimation = new RotateAnimation(0.0f, -180f,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);  
        // Rotates 0 to -180 degrees about the arrow's center in 250 ms; setFillAfter keeps the
        // arrow pointing up after the animation ends.
        rotateUpAnimation.setInterpolator(new LinearInterpolator());  
        rotateUpAnimation.setDuration(250);  
        rotateUpAnimation.setFillAfter(true);  
        rotateDownAnimation = new RotateAnimation(-180f, 0f,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);  
        // The reverse turn, -180 back to 0 degrees in 200 ms, also held at its end position.
        rotateDownAnimation.setInterpolator(new LinearInterpolator());  
        rotateDownAnimation.setDuration(200);  
        rotateDownAnimation.setFillAfter(true);  
  
        // DONE matches the hidden padding set above; pull handling stays off until a refresh
        // listener is set.
        headState = DONE;  
        isRefreshEnabled = false;  
    }  
  
    /**
     * Measures a view that has no parent: width is measured without a parent limit, and height is
     * exact when the layout gives a positive value (for example 60 gives EXACTLY 60) and otherwise
     * unspecified, so the view takes its natural height.
     */
    private void measureView(View child)  
    {  
        ViewGroup.LayoutParams p = child.getLayoutParams();  
        if (p == null)  
        {  
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  
                    ViewGroup.LayoutParams.WRAP_CONTENT);  
        }  
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);  
        int lpHeight = p.height;  
        int childHeightSpec;  
        if (lpHeight > 0)  
        {  
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,  
                    MeasureSpec.EXACTLY);  
        } else  
        {  
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,  
                    MeasureSpec.UNSPECIFIED);  
        }  
        child.measure(childWidthSpec, childHeightSpec);  
    }  
  
    /** 
     * 下拉刷新 
     */  
    private void doRefresh()  
    {  
        // Load-more is switched off and the footer hidden while a refresh runs, so the two loads
        // cannot overlap.
        isLoadMoreable = false;  
        footView.setVisibility(View.INVISIBLE);  
  
        // With no listener the header still shows the refreshing state and stays open until
        // onRefreshComplete is called.
        if (refreshListener != null)  
        {  
            refreshListener.onRefresh();  
        }  
    }  
  
    /** 
     * 滚动到底部的时候加载更多 
     */  
    private void doLoadMore()  
    {  
        // isLoadingMore is set before the listener runs, so a listener that calls
        // onLoadMoreComplete synchronously still leaves the flag cleared afterwards.
        footView.setVisibility(View.VISIBLE);  
        isLoadingMore = true;  
        if (loadMoreListener != null)  
        {  
            loadMoreListener.onLoadMore();  
        }  
    }  
  
    @Override  
    protected void dispatchDraw(Canvas canvas)  
    {  
        // An IndexOutOfBoundsException thrown while drawing the children is caught and printed, so
        // that frame's drawing stops without the exception leaving this method.
        try  
        {  
            super.dispatchDraw(canvas);  
        } catch (IndexOutOfBoundsException e)  
        {  
            e.printStackTrace();  
        }  
    }  
  
    /** 
     * 完成加载更多 
     */  
    public void onLoadMoreComplete()  
    {  
        // Until this runs, isLoadingMore stays true and onScroll starts no further load.
        isLoadingMore = false;  
        footView.setVisibility(View.INVISIBLE);  
    }  
  
    /** 
     * 完成刷新 
     */  
    public void onRefreshComplete()  
    {  
    	// Setting DONE before changeHeaderViewByState collapses the header and shows the
    	// completion text with the current time.
    	headState = DONE;  
        lastUpdatedTextView.setText("已加载完成: " + new Date().toLocaleString());  
        changeHeaderViewByState();
  
        // Load-more is turned back on only here, after a refresh, and isMore is reset to true.
        isLoadMoreable = true;  
        isMore = true;  
        // The footer stays attached and is only hidden, so it is never added after the adapter is set.
        footView.setVisibility(View.INVISIBLE);  
    }  
  
    @Override  
    public void onScroll(AbsListView view, int firstVisibleItem,  
            int visibleItemCount, int totalItemCount)  
    {  
        // totalItemCount includes the header and footer; with 20 in total, first visible 15 and 4
        // visible, 19 >= 19 and load-more starts if no load is running and both flags allow it.
        this.firstVisibleItem = firstVisibleItem;  
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1  
                && !isLoadingMore && isMore && isLoadMoreable)  
        {  
            doLoadMore();  
        }  
    }  
  
    /**
     * Required by OnScrollListener; scroll state changes are not used.
     */
    @Override  
    public void onScrollStateChanged(AbsListView arg0, int arg1)  
    {  
  
    }  
  
    /**
     * The state logic only observes the gesture; the event always goes on to ListView's handler,
     * so normal scrolling continues.
     */
    @Override  
    public boolean onTouchEvent(MotionEvent event)  
    {  
        if (isRefreshEnabled)  
        {  
            switch (event.getAction())  
            {  
                case MotionEvent.ACTION_DOWN:  
                {  
                    // A down event away from the top records nothing; ACTION_MOVE can start the
                    // drag later, once the list reaches its first position.
                    if (firstVisibleItem == 0 && !isTouchStarted)  
                    {  
                        isTouchStarted = true;  
                        touchDownY = (int) event.getY();  
                        Log.v(GRAPH, "ACTION_DOWN 这是第  "+ logStep++ +"步" + 1); 
                    }  
                    break;  
                }  
  
                case MotionEvent.ACTION_UP:  
                {  
                    // Only one branch runs: a pull that did not reach the threshold collapses, a
                    // release starts the refresh, and events during a refresh change nothing.
                    if (headState != REFRESHING && headState != LOADING)  
                    {  
                        if (headState == PULL_To_REFRESH)  
                        {  
                            headState = DONE;
                            
                            Log.v(GRAPH, "ACTION_UP PULL_To_REFRESH and changeHeaderViewByState() 这是第  "
                                    + logStep++ +"步" + "前2");
                            changeHeaderViewByState();
                            
                            Log.v(GRAPH, "ACTION_UP PULL_To_REFRESH and changeHeaderViewByState() 这是第  "
                                    + logStep++ +"步" + "后2");    
  
                        }
                        if (headState == RELEASE_To_REFRESH)  
                        {  
                            headState = REFRESHING;  
                            Log.v(GRAPH, "ACTION_UP RELEASE_To_REFRESH changeHeaderViewByState() 这是第  "
                                    + logStep++ +"步" + "3"); 
                            
                            changeHeaderViewByState();
                            // The header is switched to its refreshing view before the listener
                            // runs, so the spinner is visible while onRefresh works.
                            doRefresh(); 
                            Log.v(GRAPH, "ACTION_UP RELEASE_To_REFRESH changeHeaderViewByState() 这是第  "
                                    + logStep++ +"步" + "3");
                        }  
                    }  
  
                    // Reset so the next gesture records a fresh start point.
                    isTouchStarted = false;  
                    isBack = false;
                    break;  
                }  

                case MotionEvent.ACTION_CANCEL:  
                {  
                    // Like ACTION_UP but never starts a refresh; any unfinished pull collapses to
                    // DONE.
                    if (headState != REFRESHING && headState != LOADING)  
                    {  
                        headState = DONE;  
                        changeHeaderViewByState();  
                    }  
                    isTouchStarted = false;  
                    isBack = false;  
                    break;  
                }  
  
                case MotionEvent.ACTION_MOVE:  
                {  
                    
                    int touchMoveY = (int) event.getY();  
                    
                    // Starts the drag at the current Y when it did not start on ACTION_DOWN, so a
                    // pull after scrolling back to the top is measured from that point.
                    if (!isTouchStarted && firstVisibleItem == 0)  
                    {  
                        isTouchStarted = true;  
                        touchDownY = touchMoveY;
                        Log.v(GRAPH, "ACTION_MOVE 这是第  "+ logStep++ +"步" + 4);  
                    }  
                    if (headState != REFRESHING && isTouchStarted  
                            && headState != LOADING)  
                        
                    {  
                    	
                        // The three state checks run in sequence, so a state set by one is handled
                        // by the next in the same event; moving back under the threshold returns
                        // to the pull state, and moving above the start point ends the drag.
                        if (headState == RELEASE_To_REFRESH)  
                        {  
                            // Selecting position 0 keeps the list pinned to its top while the
                            // header grows.
                            this.setSelection(0);  
                            
                            if (((touchMoveY - touchDownY) / 3 < headHeight)  
                                    && (touchMoveY - touchDownY) > 0)  
                            {  
                                headState = PULL_To_REFRESH;  
                                
                                changeHeaderViewByState();
                                Log.v(GRAPH, "changeHeaderViewByState() 这是第  "
                                        + logStep++ +"步" + "5");  
                            }else if (touchMoveY - touchDownY <= 0)  
                            {  
                                headState = DONE;  
                                
                                changeHeaderViewByState();
                                Log.v(GRAPH, "ACTION_MOVE RELEASE_To_REFRESH 2  changeHeaderViewByState 这是第  "
                                        + logStep++ +"步" + "6");  
                            }  
                        }  
  
                        if (headState == PULL_To_REFRESH)  
                        {  
                            this.setSelection(0);  
                            

                            // 下拉到可以进入RELEASE_TO_REFRESH的状态  
                            if ((touchMoveY - touchDownY) / 3 >= headHeight)  
                            {  
                            	headState = RELEASE_To_REFRESH;
                                // Marks the release state, so a later return to the pull state
                                // plays rotateDownAnimation once. The pull branch of
                                // changeHeaderViewByState clears this flag after using it.
                                isBack = true; 
                                Log.v(GRAPH, "changeHeaderViewByState 这是第  "+ logStep++ +"步" + "前7");
                                
                                changeHeaderViewByState();
                                Log.v(GRAPH, "changeHeaderViewByState 这是第  "
                                        + logStep++ +"步" + "后7");  
                            } // 上推到顶了  
                            else if (touchMoveY - touchDownY <= 0)  
                            {  
                                headState = DONE; 
                                
                                changeHeaderViewByState();
                                Log.v(GRAPH, "ACTION_MOVE changeHeaderViewByState PULL_To_REFRESH 2 这是第  "
                                        + logStep++ +"步" + "8"); 
                            }  
                        }  
  
                        // Any downward movement past the start point opens the pull state, and the
                        // padding step below then applies in the same event.
                        if (headState == DONE)  
                        {  
                            if (touchMoveY - touchDownY > 0)  
                            {  
                            	headState = PULL_To_REFRESH; 
                            	 Log.v(GRAPH, "ACTION_MOVE DONE changeHeaderViewByState 这是第  "
                                         + logStep++ +"步" + "前9");
                                
                                changeHeaderViewByState();
                                Log.v(GRAPH, "ACTION_MOVE DONE changeHeaderViewByState 这是第  "
                                        + logStep++ +"步" + "后9"); 
                            }  
                        }  
  
                        // 更新headView的size  
                        if (headState == PULL_To_REFRESH)  
                        {  
                            // 以实际的padding来调整top的大小  
                            headView.setPadding(0, -1 * headHeight  
                                    + (touchMoveY - touchDownY) / 3, 0, 0);  
                            // The logged value is the padding just applied; headHeight 60 and a 90
                            // px drag give -60 + 30 = -30, so half of the header shows.
                            Log.v(GRAPH, -1 * headHeight  
                                    + (touchMoveY - touchDownY) / 3 + "ACTION_MOVE PULL_To_REFRESH 3 "+" 这是第  "
                                    + logStep++ +"步" + 10);
                        }  
  
                        // 更新headView的paddingTop  
                        if (headState == RELEASE_To_REFRESH)  
                        {  
                            // Past the threshold the padding turns positive; headHeight 60 and a
                            // 240 px drag give 80 - 60 = 20, pushing the header 20 px below the
                            // top.
                            headView.setPadding(0,  
                                    (touchMoveY - touchDownY) / 3 - headHeight,  
                                    0, 0); 
                            Log.v(GRAPH, 
                                    "ACTION_MOVE PULL_To_REFRESH 4 这是第  "
                                    + logStep++ +"步" + 11);
                        }  
                    }
                }  
            }  
        }  
  
        return super.onTouchEvent(event);  
    }  
    
    /**
     * Takes BaseAdapter, so it overloads ListView.setAdapter(ListAdapter); a call with a
     * ListAdapter-typed argument goes to ListView directly and skips this timestamp.
     */
    public void setAdapter(BaseAdapter adapter)  
    {  
        lastUpdatedTextView.setText("this is in MyListView:" + new Date().toLocaleString());  
        super.setAdapter(adapter);  
    }  
     /** 
     * 监听刷新 
     */  
    public void setonRefreshListener(OnRefreshListener refreshListener)  
    {  
        // Also turns on pull handling; even with a null listener, the pull states are shown and
        // doRefresh simply skips the call.
        this.refreshListener = refreshListener;  
        isRefreshEnabled = true;  
    }  
  
    /** 
     * 监听加载更多 
     */  
    public void setonLoadMoreListener(OnLoadMoreListener loadMoreListener)  
    {  
        // Does not turn on load-more by itself; isLoadMoreable must also be true, through
        // onRefreshComplete or set directly.
        this.loadMoreListener = loadMoreListener;  
    }  
  
   
    /**
     * onRefresh is called from ACTION_UP in onTouchEvent; the implementer must call
     * onRefreshComplete afterwards or the header stays open.
     */
    public interface OnRefreshListener  
    {  
        public void onRefresh();  
    }  
  

    public interface OnLoadMoreListener  
    {  
        /**
         * onLoadMore is called from onScroll; the implementer must call onLoadMoreComplete
         * afterwards or no further load starts.
         */
        public void onLoadMore();  
    }  
}
