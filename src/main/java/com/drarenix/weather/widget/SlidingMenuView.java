/*
 * A ViewGroup that lays its children side by side and slides between pages whose step is the width
 * of the child with id sliding_tab. onInterceptTouchEvent watches touches below the top two-fifths
 * of the screen's short side; once horizontal motion passes the touch slop it sets scrollState to
 * 1, and onTouchEvent then drags the content and, on release, picks a page by fling speed or by
 * nearest position. scrollToPage starts a Scroller animation and records targetPage; computeScroll
 * advances it each frame and commits currentPage when it ends. On page 0 click listeners go onto
 * menuView and bodyView, and lock() stops all touch handling.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;

import unnamed.ChannelChangeListener;
import unnamed.Logger;
import unnamed.SlidingMenuClickListener;
import unnamed.SlidingMenuInitRunnable;

public class SlidingMenuView extends ViewGroup
{
	private static String TAG = "SlidingMenuView";
	
    public ChannelChangeListener listener;
    
    private Scroller             scroller;
    
    /**
     * currentPage starts at 1; targetPage -1 means no page change is pending, which
     * scrollToPrevious, scrollToNext and computeScroll check.
     */
    private int                  defaultPage       = 1;
    private int                  currentPage;
    private int                  targetPage        = -1;
    // 0: 未滑动, 1: 正在横向滑动
    public int                  scrollState       = 0;
    /**
     * False while page 0 is targeted, true for other pages.
     */
    public boolean  			clickEnabled = true;
    private VelocityTracker      velocityTracker;
    private float                lastTouchX;
    private float                lastTouchY;
    private int                  touchSlop;
    ClickView bodyView;
    public View  			menuView;
    int halfScreenWidth = BaseApp.screenShortSide/2;
    public boolean 		 locked;
    private boolean              touchStarted;

    /**
     * One-shot flag, cleared once the initial runnable is posted.
     */
    public boolean needsInitialScroll = true;
    int contentWidth = 0;
    
    
    public SlidingMenuView(Context context)
    {
        super(context);
        initScroller();
    }
    
    public SlidingMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        initScroller();
    }
    
    public SlidingMenuView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initScroller();
    }
    
    /**
     * 初始化滚动器和触摸阈值
     */
    private void initScroller()
    {
        scroller = new Scroller(getContext());
        currentPage = defaultPage;
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }
    
    int getCurrentPage()
    {
        return currentPage;
    }
    
    /**
     * 滚动到某个页
     * 
     * @param whichPage
     */
    protected void scrollToPage(int whichPage)
    {
        enableChildDrawingCache();
        // Clamps to existing children, for example 5 with two children gives 1 and -1 gives 0.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        boolean changingPages = whichPage != currentPage;
        targetPage = whichPage;
        
        // Focus is dropped only when leaving the page that holds it.
        View focusedChild = getFocusedChild();
        if (focusedChild != null && changingPages && focusedChild == getChildAt(currentPage))
        {
            focusedChild.clearFocus();
        }
        
        // Requires a descendant with id sliding_tab. newX is tab width times page, and the
        // duration is 2 ms per pixel: with a 300 px tab, going from scrollX 0 to page 1 gives
        // delta 300 and 600 ms.
        int sliding_tab_width = findViewById(R.id.sliding_tab).getWidth();
        final int newX = sliding_tab_width * whichPage;
        final int delta = newX - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        if(this.listener != null){
        	this.listener.onPageScroll();
        }
        
        // Targeting page 0 puts the shared click listener on both views and shows the body; any
        // other page takes the listeners off.
        if(menuView != null){
        	if(targetPage == 0){
        		clickEnabled = false;
        		menuView.setOnClickListener(clickListener);
        		bodyView.setOnClickListener(clickListener);
        		bodyView.setVisibility(View.VISIBLE);
        	}else{
        		clickEnabled = true;
        		bodyView.setOnClickListener(null);
                menuView.setOnClickListener(null);
                menuView.setClickable(false);
        	}
        	
        }
        // The redraw drives computeScroll, which steps the animation.
        invalidate();
    }
    
    void enableChildDrawingCache()
    {
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View layout = getChildAt(i);
            layout.setDrawingCacheEnabled(true);
        }
    }
    
    @Override
    public void computeScroll()
    {
        // While the scroller runs, each frame moves to its position; after it finishes, the
        // pending page is committed once and targetPage goes back to -1.
        if (scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
        }
        else if (targetPage != -1)
        {
            currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
            targetPage = -1;
            disableChildDrawingCache();
            
        }
    }
    
    void disableChildDrawingCache()
    {
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View layout = getChildAt(i);
            layout.setDrawingCacheEnabled(false);
        }
    }
    
    @Override
	protected void dispatchDraw(Canvas canvas) {
		int scrollX = getScrollX();
		super.dispatchDraw(canvas);
		canvas.translate(scrollX, 0.0F);
	}
    
    @Override
    public boolean dispatchUnhandledMove(View focused, int direction)
    {
        // Arrow-key focus moves that find no target inside turn into page changes while a
        // neighbouring page exists.
        if (direction == FOCUS_LEFT)
        {
            if (getCurrentPage() > 0)
            {
                scrollToPage(getCurrentPage() - 1);
                return true;
            }
        }
        else if (direction == FOCUS_RIGHT)
        {
            if (getCurrentPage() < getChildCount() - 1)
            {
                scrollToPage(getCurrentPage() + 1);
                return true;
            }
        }
        return super.dispatchUnhandledMove(focused, direction);
    }
    
    /**
     * 滚动到最近的页
     */
    protected void snapToNearestPage()
    {
    	int sliding_tab_width = findViewById(R.id.sliding_tab).getWidth();
        // Rounds to the nearest page: with a 300 px tab, scrollX 160 gives (160+150)/300 = 1 and
        // 140 gives 0. The tab must have non-zero width, since it is the divisor.
        final int whichPage = (getScrollX() + (sliding_tab_width / 2)) / sliding_tab_width;
        scrollToPage(whichPage);
    }
    
    /**
     * 向左滚动
     */
    public void scrollToPrevious()
    {
        if (targetPage == -1)
        {
            // Ignored while a page change is pending or the scroller still moves, so repeated
            // calls do not stack.
            if (currentPage > 0 && scroller.isFinished())
            {
                scrollToPage(currentPage - 1);
                
            }
        }
        
    }
    
    /**
     * 向右滚动
     */
    public void scrollToNext()
    {
        
        if (targetPage == -1)
        {
            if (currentPage < (getChildCount() - 1) && scroller.isFinished())
            {
                scrollToPage(currentPage + 1);
                
            }
        }
        
    }
    
    /**
     * 解锁滑动
     */
    public void unlock()
    {
        locked = false;
    }
    
    /**
     * 锁定滑动
     */
    public void lock()
    {
        locked = true;
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        // 设置可以获得焦点、可以点击
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            // Every child is made focusable and clickable.
            View child = getChildAt(i);
            child.setFocusable(true);
            child.setClickable(true);
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // When locked, every event is left to the children.
        if (locked)
        {
            return false;
        }
        
        final int action = ev.getAction();
        boolean intercept = false;
        // Once a drag has started, every MOVE is intercepted without the top-area check.
        if (action == MotionEvent.ACTION_MOVE && scrollState != 0)
        {
            // 拦截事件
            intercept = true;
        }
        else
        {
            // With a short side of 1080, the limit is 432, and touches above y 432 are not
            // intercepted.
            final float x = ev.getX();
            final float y = ev.getY();
            
            // 屏幕短边五分之二
            final int HEIGHT = BaseApp.screenShortSide * 2 / 5;
            // 如果按在上方区域，不产生滚动效果，返回false
            if (y < HEIGHT)
            {
                return false;
            }
            
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = x;
                    lastTouchY = y;
                    touchStarted = true;
                    // A DOWN while the scroller still runs starts as a drag at once.
                    scrollState = scroller.isFinished() ? 0 : 1;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    disableChildDrawingCache();
                    // 释放事件
                    scrollState = 0;
                    touchStarted = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int xDiff = (int) Math.abs(x - lastTouchX);
                    final int yDiff = (int) Math.abs(y - lastTouchY);
                    // 超出touch的最小间距，可以左右滑动
                    final int touchSlopVal = touchSlop;
                    // Either axis past the slop cancels the current page's long press once, but
                    // only horizontal motion starts a drag.
                    boolean xMoved = xDiff > touchSlopVal;
                    boolean yMoved = yDiff > touchSlopVal;
                    if (xMoved || yMoved)
                    {
                        if (xMoved)
                        {
                            // 拦截事件
                            scrollState = 1;
                            enableChildDrawingCache();
                        }
                        if (touchStarted)
                        {
                            touchStarted = false;
                            getChildAt(currentPage).cancelLongPress();
                        }
                    }
                    break;
            }
            intercept = scrollState != 0;
        }
        return intercept;
    }
    
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Children go left to right at their measured widths, GONE ones skipped: a 300 px tab and
        // a 1080 px body put the body at 300–1380.
        int childLeft = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE)
            {
                final int childWidth = child.getMeasuredWidth();
                Logger.log("measureViews",i+" childWidth "+childWidth);
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
                
            }
        }
        // Called on every layout, but it acts only once.
        scheduleInitialScroll();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureTabAndBody(widthMeasureSpec, heightMeasureSpec);
        
    }
    
    public void measureTabAndBody(int widthMeasureSpec, int heightMeasureSpec){
    	View tab = findViewById(R.id.sliding_tab);
        // The plain pixel sum is passed as a spec, so its mode bits are zero (UNSPECIFIED) and its
        // size is that sum; contentWidth stores the same sum.
        tab.measure(tab.getLayoutParams().width + tab.getLeft() + tab.getRight(), heightMeasureSpec);
        contentWidth = tab.getLayoutParams().width + tab.getLeft() + tab.getRight();
        
        // sliding_body must be a ClickView or the cast throws.
        bodyView = (ClickView) findViewById(R.id.sliding_body);
        findViewById(R.id.sliding_body).measure(widthMeasureSpec, heightMeasureSpec);
    }
    
    
    /**
     * touch 事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (locked)
        {
            return false;
        }
        boolean handled = false;
        
        // The tracker is obtained lazily and recycled only after a drag ends with UP.
        if (velocityTracker == null)
        {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        
        final int action = ev.getAction();
        float x = ev.getX();
        
        final float y = ev.getY();
        
        // 屏幕短边五分之二
        final int HEIGHT = BaseApp.screenShortSide * 2 / 5;
        // 如果按在上方区域，不产生滚动效果，返回false
        if (y < HEIGHT && scrollState == 0)
        {
            return false;
        }
        
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            	// Stops a running animation so the finger takes over from the current offset.
            	if (!scroller.isFinished()){
            		 scroller.abortAnimation();
            	}
                
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollState == 1)
                {
                    // 对比点击时与滑动的按键位置，进行偏移计算
                    int deltaX = (int) (lastTouchX - x);
                    lastTouchX = x;
                    // A positive deltaX means the finger moved left. Left scrolling stops at 0;
                    // right scrolling stops at the last child's right edge: right 1380, width 1080
                    // and scrollX 200 leave 100, so a deltaX of 150 scrolls 100.
                    if (deltaX < 0)
                    {
                    	if (getScrollX() > 0){
                    		scrollBy(Math.max(-getScrollX(), deltaX), 0);
                    	}
                    }
                    else if (deltaX > 0)
                    {
                        final int availableToScroll = getChildAt(getChildCount() - 1).getRight()
                                        - getScrollX() - getWidth();
                        
                        if (availableToScroll > 0)
                        {
                            scrollBy(Math.min(availableToScroll, deltaX), 0);
                        }
                        
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                
                if (scrollState == 1)
                {
                    
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // 单位是1000毫秒
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    if (velocityX > 1000 && currentPage > 0)
                    {
                        scrollToPage(currentPage - 1);
                    }
                    else if (velocityX < -1000 && currentPage < getChildCount() - 1)
                    {
                        scrollToPage(currentPage + 1);
                    }
                    else
                    {
                        snapToNearestPage();
                    }
                    if (this.velocityTracker != null)
                    {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                    
                }
                
                // UP always ends the drag state, even when no drag was active.
                scrollState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollState = 0;
                break;
        }
        // Every event that gets past the lock and top-area checks is consumed.
        handled = true;
        
        return handled;
    }
    
    public void scrollTo(int x, int y)
    {
        super.scrollTo(x, y);
        // Posting a redraw here makes each scrollTo from computeScroll schedule the next frame.
        postInvalidate();
    }  
    
    View.OnClickListener clickListener = new SlidingMenuClickListener(this);

	public void setMenuView(View menuView2) {
		this.menuView = menuView2;
		// Marks page 1 as pending, so the next computeScroll with the scroller idle commits
		// currentPage 1.
		targetPage = 1;
	}
	
	
	public void setListener(ChannelChangeListener listener) {
		this.listener = listener;
	}

	public void scheduleInitialScroll()
	{
		// Waits until the tab has a width; the zero-delay post runs the runnable after the current
		// layout pass.
		if (this.needsInitialScroll && findViewById(R.id.sliding_tab).getWidth() > 0)
		{
			final SlidingMenuView me = this;
			this.postDelayed(new SlidingMenuInitRunnable(me), 0);
			this.needsInitialScroll = false;
		}
	}
}
