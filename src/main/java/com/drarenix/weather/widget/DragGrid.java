/*
 * A GridView whose items can be dragged with a long press and rearranged, with neighbouring cells
 * sliding aside as the finger moves. On ACTION_DOWN over an eligible item, onInterceptTouchEvent
 * installs a DragGridLongClickListener built from that event. The many static accessors let helper
 * classes read and set the shared drag state: touch-down point, drag, original, hover and drop
 * positions, edges and bounds. createDragView puts a translucent bitmap in its own window.
 * onTouchEvent then moves that view on each ACTION_MOVE, calls reorderItems to animate neighbours
 * unless dragLocked is set, and on ACTION_UP or ACTION_CANCEL removes the view and tells the
 * adapter to refresh.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarenix.weather.bean.SunscripAppChildListData;

import unnamed.DensityUtil;
import unnamed.DragGridAnimationListener;
import unnamed.DragGridLongClickListener;
import unnamed.SortableGridAdapter;

public class DragGrid extends GridView {

    /**
     * Used to create the floating ImageView and to look up the window service.
     */
    Context context;
    private int itemHeight;
    private int numColumns = 4; // 默认为4列
    private int itemCount;
    /**
     * Touch-down coordinates; with offsetX and offsetY they turn the finger's current point into a
     * position for the floating view.
     */
    private int downX;
    private int downY;
    private int downPosition;
    private int originalPosition;
    private int dragPosition;
    private int nextPosition;
    private int hoverPosition;
    private int dropPosition;
    /**
     * Distance the finger had moved from the down point when the first ACTION_MOVE arrived.
     */
    private int offsetX;
    private int offsetY;
    /**
     * A value of -1 means there is no bound, and reorderItems then measures movement from downY
     * instead.
     */
    private int lowerBoundY;
    private int upperBoundY;
    /**
     * Positions of the items at the upper and lower edges; -1 disables the matching "drag past the
     * edge" rule in reorderItems.
     */
    private int upperEdgePosition = -1;
    private int lowerEdgePosition = -1;

    /**
     * String form of the slide animation that reached the drop position during the last reorder
     * pass.
     */
    private String lastAnimation;
    private ImageView dragView = null;
    private ViewGroup dragParent = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams dragLayoutParams = null;
    private boolean dragStarted = false;
    private boolean dragLocked = false;
    private boolean disabled = false;

    boolean editMode = false;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static int getDragPosition(DragGrid dragGrid) {
        return dragGrid.dragPosition;
    }

    /**
     * Removes any existing floating view first, so at most one is on screen. The new one is placed
     * at the drag parent's top-left corner, offset by 8 px across and 45 dp down, at 80% opacity,
     * as a separate window above the layout.
     */
    private void createDragView(Bitmap bitmap, int left, int top) {
        removeDragView();
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = dragParent.getLeft() +8;
        dragLayoutParams.y = dragParent.getTop() + (int) (45 * DensityUtil.density);
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.alpha = 0.8f;
        ImageView img = new ImageView(context);
        img.setImageBitmap(bitmap);
        // "window" is the value of Context.WINDOW_SERVICE.
        windowManager = ((WindowManager) context.getSystemService("window"));
        windowManager.addView(img, dragLayoutParams);
        dragView = img;
    }

    public static void setDownX(DragGrid dragGrid, int downX) {
        dragGrid.downX = downX;
    }

    public static void startDragView(DragGrid dragGrid, Bitmap bitmap, int left, int top) {
        dragGrid.createDragView(bitmap, left, top);
    }

    public static void setDragParent(DragGrid dragGrid, ViewGroup viewGroup) {
        dragGrid.dragParent = viewGroup;
    }

    public static void setDragStarted(DragGrid dragGrid, boolean z) {
        dragGrid.dragStarted = z;
    }

    /*
     * Only casts the adapter; nothing else is done here
     */
    private void castAdapter() {
        // If the adapter is not a SortableGridAdapter, this cast throws ClassCastException.
        SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
    }

    /**
     * Runs when a drag ends, so the grid lays its items out again from the adapter's current data.
     */
    private void notifyDataChanged(int x, int y) {
        ((SortableGridAdapter) getAdapter()).notifyDataSetChanged();
    }

    public static void setDownY(DragGrid dragGrid, int downY) {
        dragGrid.downY = downY;
    }

    public static void setDragLocked(DragGrid dragGrid, boolean z) {
        dragGrid.dragLocked = z;
    }

    public static boolean isDragStarted(DragGrid dragGrid) {
        return dragGrid.dragStarted;
    }

    public static int getItemCount(DragGrid dragGrid) {
        return dragGrid.itemCount;
    }

    /*
     * Move the drag view
     */
    private void updateDragView(int left, int top) {
        if (dragView != null) {
            dragLayoutParams.alpha = 0.8f;
            // The finger's travel since the first move is added to the starting placement used in
            // createDragView. Example: downX 100, first move at 110 gives offsetX 10; at x 150 the
            // view sits 40 px right of its start (left + 8 + 40).
            dragLayoutParams.x = left - downX - offsetX + dragParent.getLeft() +8;
            dragLayoutParams.y = top - downY - offsetY + dragParent.getTop() + (int)(45 * DensityUtil.density);
            windowManager.updateViewLayout(dragView, dragLayoutParams);
        }
    }

    public static void setDropPosition(DragGrid dragGrid, int i) {
        dragGrid.dropPosition = i;
    }

    public static int getNumColumns(DragGrid dragGrid) {
        return dragGrid.numColumns;
    }

    public static void setDragPosition(DragGrid dragGrid, int i) {
        dragGrid.dragPosition = i;
    }

    public static int getHoverPosition(DragGrid dragGrid) {
        return dragGrid.hoverPosition;
    }

    public static void setOriginalPosition(DragGrid dragGrid, int i) {
        dragGrid.originalPosition = i;
    }

    public static int getDownPosition(DragGrid dragGrid) {
        return dragGrid.downPosition;
    }

    public static void setItemHeight(DragGrid dragGrid, int i) {
        dragGrid.itemHeight = i;
    }

    public static int getUpperEdgePosition(DragGrid dragGrid) {
        return dragGrid.upperEdgePosition;
    }

    public static void setItemCount(DragGrid dragGrid, int i) {
        dragGrid.itemCount = i;
    }

    public static int getLowerEdgePosition(DragGrid dragGrid) {
        return dragGrid.lowerEdgePosition;
    }

    public static void setHoverPosition(DragGrid dragGrid, int i) {
        dragGrid.hoverPosition = i;
    }

    public static void initAdapter(DragGrid dragGrid) {
        dragGrid.castAdapter();
    }

    public static void setDownPosition(DragGrid dragRole, int pos) {
        dragRole.downPosition = pos;
    }

    public static String getLastAnimation(DragGrid dragGrid) {
        return dragGrid.lastAnimation;
    }

    public static void setUpperEdgePosition(DragGrid dragGrid, int i) {
        dragGrid.upperEdgePosition = i;
    }

    public static int getOriginalPosition(DragGrid dragGrid) {
        return dragGrid.originalPosition;
    }

    public static void setLowerEdgePosition(DragGrid dragGrid, int i) {

        dragGrid.lowerEdgePosition = i;

    }

    public static int getDropPosition(DragGrid dragGrid) {
        return dragGrid.dropPosition;
    }

    public static void setUpperBoundY(DragGrid dragGrid, int y) {
        dragGrid.upperBoundY = y;
    }

    public static void setLowerBoundY(DragGrid dragGrid, int y) {
        dragGrid.lowerBoundY = y;
    }

    /**
     * Deltas are fractions of the animated view's own size, so -1 moves it one cell left and
     * numColumns - 1 moves it to the far column of the row. Fill-after keeps it at the end point,
     * and the slide lasts 300 ms.
     */
    public Animation createSlideAnimation(float toXDelta, float toYDelta) {
        TranslateAnimation slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toYDelta);
        slideAnimation.setFillAfter(true);
        slideAnimation.setDuration(300);
        return slideAnimation;
    }

    /*
     * Removes the drag-view from the screen
     */
    public void removeDragView() {
        // The null check makes a second call a no-op, so up, cancel and a new drag can each call
        // this safely.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /*
     * Rearranges items in the grid and performs animations if necessary
     */
    public void reorderItems(int x, int y) {
        int xPos = pointToPosition(x, y);
        // With a bound set, the distance is how far the finger is past that bound plus one item
        // height; without one, it is how far the finger has moved since touch-down.
        int upperDistance = upperBoundY == -1 ? y - downY : y - upperBoundY - this.itemHeight;
        int lowerDistance = lowerBoundY == -1 ? y - downY : y - lowerBoundY - this.itemHeight;

        // A finger over another item makes that item the target. Off the items, dragging the edge
        // item at least one item height past its bound sends it to the last position.
        if (xPos != INVALID_POSITION && xPos != dragPosition) {
            dropPosition = xPos;
        } else if (upperEdgePosition != -1 && dragPosition == upperEdgePosition
                && upperDistance >= itemHeight) {
            dropPosition = itemCount - 1;
        } else if (lowerEdgePosition != -1 && dragPosition == lowerEdgePosition
                && lowerDistance >= itemHeight) {

            dropPosition = itemCount - 1;
        }
        if (dragPosition != this.originalPosition) {
            // Resetting to the original slot means each pass shifts from where the drag began, not
            // from the previous pass's end.
            dragPosition = this.originalPosition;
        }
        int amountToShift = dropPosition - dragPosition;
        if (dragPosition != this.originalPosition
                && dragPosition == dropPosition) {
            amountToShift = 0;
        }

        if (amountToShift != 0) {
            int distance = Math.abs(amountToShift);
            for (int i = 0; i < distance; i++) {
                float localToXDelta, localToYDelta;
                if (amountToShift > 0) {
                    // shifting down
                    nextPosition = dragPosition + 1;
                    // Moving forward: a neighbour in the same row slides one cell left. One at the
                    // start of the next row wraps to the end of the previous row. With 4 columns,
                    // going from 3 to 4 gives deltas (3, -1).
                    if (dragPosition / numColumns == nextPosition / numColumns) {
                        localToXDelta = -1;
                    } else {
                        localToXDelta = numColumns - 1;
                    }
                    if (dragPosition / numColumns == nextPosition / numColumns) {
                        localToYDelta = 0;
                    } else {
                        localToYDelta = -1;
                    }
                } else {
                    // shifting up
                    nextPosition = dragPosition - 1;
                    // Moving backward is the mirror image. With 4 columns, going from 4 to 3, item
                    // 3 moves from the end of row 0 to the start of row 1 with deltas (-3, 1).
                    if (dragPosition / numColumns == nextPosition / numColumns) {
                        localToXDelta = 1;
                    } else {
                        localToXDelta = -(numColumns - 1);
                    }
                    if (dragPosition / numColumns == nextPosition / numColumns) {
                        localToYDelta = 0;
                    } else {
                        localToYDelta = 1;
                    }
                }

                // The child index is used as the adapter position. This matches because onMeasure
                // lays out every item, so the first child is position 0.
                ViewGroup v = (ViewGroup) getChildAt(nextPosition);
                Animation slideAnim = createSlideAnimation(localToXDelta,
                        localToYDelta);
                v.startAnimation(slideAnim);
                dragPosition = nextPosition;
                if (dragPosition == dropPosition) {
                    lastAnimation = slideAnim.toString();
                }

                // Each slide gets its own DragGridAnimationListener holding this grid and its
                // adapter.
                SortableGridAdapter ar = (SortableGridAdapter) getAdapter();
                DragGridAnimationListener dga = new DragGridAnimationListener(
                        this, ar);
                slideAnim.setAnimationListener(dga);

            }
        }
    }

    /*
     * Arms the long click listener
     */
    public boolean armLongClick(MotionEvent ev) {
        setOnItemLongClickListener(new DragGridLongClickListener(this, ev));
        return (super.onInterceptTouchEvent(ev));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A negative dragPosition, including INVALID_POSITION, skips all drag handling.
        if (disabled || dragPosition < 0) {
            return (super.onInterceptTouchEvent(ev));
        }
        SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
        int touchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        // A touch that misses every item falls back to the current dragPosition when looking up
        // the item's data.
        SunscripAppChildListData data = adapter.getChildData(
                touchPosition == INVALID_POSITION ? dragPosition : touchPosition);
        // Items with no data, or whose isindex is 1, never get the drag listener armed.
        if (data ==null || data.isindex==1){
            return (super.onInterceptTouchEvent(ev));
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            armLongClick(ev);
        }
        // Every path returns the base class's result, so this method itself never takes the
        // gesture away from the children.
        return (super.onInterceptTouchEvent(ev));
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same full-height measurement as the list view: an AT_MOST height with a huge size lets
        // every row be laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /*
     * Main touch event handler for the grid
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disabled) {
            return(super.onTouchEvent(ev));
        }
        if (dragPosition < 0){
            return (super.onTouchEvent(ev));
        }
        SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
        SunscripAppChildListData data = adapter.getChildData(dragPosition);
        if (data ==null || data.isindex==1){
            return (super.onTouchEvent(ev));
        }
        
        // Drag movement is handled only while a floating view exists, which createDragView
        // provides after the long press.
        if (dragView == null || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move fixes the offset, so the floating view does not jump when the
                // finger first starts moving.
                if (dragStarted == false) {
                    offsetX = x - downX;
                    offsetY = y - downY;
                    dragStarted = true;
                }
                updateDragView(x, y);
                // When dragLocked is set, the floating view still follows the finger but no
                // neighbours are moved.
                if (dragLocked == false) {
                    reorderItems(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Both ending actions remove the floating view and refresh the adapter. The
            // fall-through into default only reaches break.
            case MotionEvent.ACTION_CANCEL:
                removeDragView();
                notifyDataChanged(x, y);
            default:
                break;

        }
        // Every event still reaches the base GridView, so scrolling and clicks keep working during
        // a drag.
        return(super.onTouchEvent(ev));
    }

}
