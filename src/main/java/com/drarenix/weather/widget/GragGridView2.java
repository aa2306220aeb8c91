package com.drarenix.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import unnamed.Logger;
import unnamed.SortableGridAdapter;

/**
 * 拖动GridView
 */
public class GragGridView2 extends GridView {

	private int dragPosition;// The item that is dragged
	// we need to adjust the location where the image is drawn.
	// This position corresponds to the X coordinate of the point that was clicked within the drag item
	private int dragPointX;
	// the difference between the screen coordinates of the touch point and the origin of the dragged item.
	private int dragOffsetX;
	// we need to adjust the location where the image is drawn.
	// This position corresponds to the Y coordinate of the point that was clicked within the drag item
	private int dragPointY;
	// the difference between the screen coordinates of the touch point and the origin of the dragged item.
	private int dragOffsetY;
	// a reference to the corresponding layout parameters.
	private WindowManager.LayoutParams windowLayoutParams;
	// the drag position to the position where the draggable item is dropped.
	private int dropPosition;
	// A reference to the ImageView that is currently being dragged
	private ImageView dragImageView;
	// create and move the View so that it appears to be dragged by the user.
	private WindowManager windowManager;
	// if drag mode is enabled.
	private boolean dragDisabled = false;
	
	Context	context;

	/**
	 * startDrag uses this context to build the floating image and to get the window service, so it
	 * must be set before the first drag. The constructor does not set it.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public GragGridView2(Context c, AttributeSet attrs) {
		super(c, attrs);
		
	}

	/**
	 * Disable Drag function
	 */
	public void disableDrag() {
		dragDisabled = true;
	}

	/**
	 * Enable Drag function
	 */
	public void enableDrag() {
		dragDisabled = false;
	}

	/**
	 * Handles window updates
	 */
	private void updateDragImage(int x, int y) {
		if (dragImageView != null) {
			windowLayoutParams.alpha = 0.6f;
			// Converts view coordinates to screen coordinates while keeping the grab point under
			// the finger. For example, a touch at x=150 on an item whose left is 100 gives
			// dragPointX=50; with rawX 170, dragOffsetX is 20, so the window x is 150-50+20=120.
			windowLayoutParams.x = x - dragPointX + dragOffsetX;
			windowLayoutParams.y = y - dragPointY + dragOffsetY;
			windowManager.updateViewLayout(dragImageView, windowLayoutParams);
		}
	}

	/**
	 * Handle the notification of the drop
	 */
	private void handleDrop(int x, int y) {
		// A release outside any item leaves dropPosition unchanged. ACTION_DOWN set it equal to
		// dragPosition, so in that case nothing moves.
		int itemnum = pointToPosition(x, y);
		if (itemnum != INVALID_POSITION) {
			dropPosition = itemnum;
		}
		if (dropPosition != dragPosition) {
			System.out.println("dragPosition: " + dragPosition
					+ " dropPosition: " + dropPosition);
			// Drops are ignored when either the dragged item or the target is the last position in
			// the grid.
			if ((dragPosition + 1 != super.getCount() && dropPosition + 1 != super.getCount())) {
				SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
				// Both positions must have child data before the adapter is asked to move
				// anything.
				if(adapter.getChildData(dragPosition)!=null&&adapter.getChildData(dropPosition)!=null){
					adapter.moveItem(dragPosition, dropPosition);
				}
			}
		}
	}

	/**
	 * Get the start drag
	 */
	private void startDrag(Bitmap bm, int x, int y) {
		// Removes any overlay left from an earlier drag, so the window never holds two floating
		// images.
		stopDrag();
		windowLayoutParams = new WindowManager.LayoutParams();
		System.out.println("X: "+x+" dragPointX: "+dragPointX+" dragOffsetX: "+dragOffsetX);
		
		// TOP|LEFT gravity makes x and y absolute offsets from the screen's top-left corner.
		windowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowLayoutParams.x = x - dragPointX + dragOffsetX;
		windowLayoutParams.y = y - dragPointY + dragOffsetY;
		windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// The overlay takes neither focus nor touches, so the move and up events keep reaching
		// this grid.
		windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowLayoutParams.format = PixelFormat.TRANSLUCENT;
		windowLayoutParams.windowAnimations = 0;
		ImageView v = new ImageView(context);
		v.setImageBitmap(bm);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(v, windowLayoutParams);
		dragImageView = v;
	}

	/**
	 * If the View is being controlled by the Drag, stop dragging
	 */
	public void stopDrag() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	/**
	 * Adjust the height in order to display the items in the correct rows
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid grow to the full height of all its rows. Shifting
		// by 2 keeps the size within the 30 bits a MeasureSpec leaves for it.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * TouchEvent to detect drops... that all
	 * 	
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        // Dragging proceeds only after onInterceptTouchEvent has set a valid dragPosition and
        // added the overlay.
        if (dragDisabled) {
            return super.onTouchEvent(ev);
        } else if ( dragPosition < 0 ) {
        	return super.onTouchEvent(ev);
        } else {
        	SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();        
            if ( ( adapter.getChildData( dragPosition ) == null ) || (dragImageView == null) || ( dragPosition == INVALID_POSITION ) ) {
            	return super.onTouchEvent(ev);
            }
    		int action = ev.getAction();
    		int x = (int) ev.getX();
    		int y = (int) ev.getY(); 
    		switch (action) {
    		case MotionEvent.ACTION_MOVE:
    			updateDragImage(x, y);
    			break;
    		case MotionEvent.ACTION_UP:
    			stopDrag();
    			handleDrop(x, y);
    			break;
    		case MotionEvent.ACTION_CANCEL:
    			stopDrag();
    			break;
    		default:
    			break;
    		}
    		return super.onTouchEvent(ev);
        }
	}

	/**
	 * Start the Drag
	 * 
	 * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// No Drag
		if (dragDisabled) {
			return super.onInterceptTouchEvent(ev);
		}
		// Drag 
		else {
			int action = ev.getAction();
			if ((action == MotionEvent.ACTION_DOWN)) {
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				
				// dropPosition starts equal to dragPosition, so a tap without a move causes no
				// reorder.
				dropPosition = dragPosition = pointToPosition(x, y);
				
				Logger.log("dragPosition", "dragPosition  "+dragPosition+" getCount "+ getCount());
				System.out.println(dragPosition);
				if (dragPosition < 0) {
					return super.onInterceptTouchEvent(ev);
				}
				
				SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
				if( adapter.getChildData( dragPosition ) == null ){
					return super.onInterceptTouchEvent(ev);
				}
			
				
				if (dragPosition == INVALID_POSITION) {
					return super.onInterceptTouchEvent(ev);
				}
				// ViewGroup that is being dragged
				ViewGroup item = (ViewGroup) getChildAt(dragPosition
						- getFirstVisiblePosition());
				// Item X position
				dragPointX = x - item.getLeft();
				// Item Y position
				dragPointY = y - item.getTop();
				// Offset in X returned by the event
				dragOffsetX = (int) (ev.getRawX() - x);
				// Offset in Y returned by the event
				dragOffsetY = (int) (ev.getRawY() - y);
				// DrawingCache
				item.destroyDrawingCache();
				// Enable the Cache
				item.setDrawingCacheEnabled(true);
				// create a bitmap clone of the viewGropup
				Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
				// start the drag... create a clone
				startDrag(bm, x, y);
				// Returns false so the down event still reaches the child as usual (a tap on the
				// tile or its delete mark). A move off the tile takes the gesture from the child:
				// the drag continues in onTouchEvent.
				return false;
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				stopDrag();
			}
			return dragImageView != null && pointToPosition((int) ev.getX(), (int) ev.getY()) != dragPosition
					|| super.onInterceptTouchEvent(ev);
		}
	}

}
