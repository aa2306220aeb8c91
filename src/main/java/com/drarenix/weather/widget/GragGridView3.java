package com.drarenix.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.drarenix.weather.bean.SunscripAppChildListData;

import unnamed.DensityUtil;
import unnamed.GragGridAnimationListener;
import unnamed.Logger;
import unnamed.SortableGridAdapter;

/**
 * 拖动排序的GridView: 拖动某一个对象,浮动在最上方
 */
public class GragGridView3 extends GridView {
	private int dragPosition;// 拖动得到的位置

	private int dropPosition;// 最终被停靠的的位置 .
	Context context;
	// A reference to the ImageView that is currently being dragged
	private ImageView dragImageView;
	// create and move the View so that it appears to be dragged by the user.
	private WindowManager windowManager;

	// move the View so that it appears to be dragged by the user.
	private WindowManager.LayoutParams windowLayoutParams;

	private int halfItemWidth;// 1/2item长

	private int columnCount = 4;

	private boolean dragDisabled = false;// 设置是否可拖动

	private ViewGroup dragItemView = null;// we pick up an item, so it has
											// to be invisible until it's
											// dropped

	private int shiftPosition;// 移动位置
	
	private String animationTag;

	// 针对类别行，布局格式，确定初始化坐标的定位0
	private int lastFullRowEnd = -1; // position of the last element
										// of the last full row
	// 针对类别行，布局格式，确定初始化坐标的定位1
	private int lastRowStart = -1;// position of the first
									// element in the lower left corner
	// 针对类别行，布局格式，确定初始化坐标的定位2
	private int lastFullRowEndTop;// top coordinate of the last full row

	private int lastRowStartTop;// /top-coordinate of the lowest row(s)

	private int itemCount;// 全部的item 个数

	private int remainder;// 最后一行的个数(余数)

	private int rowCount;// 总的行数

	private int downX, downY;// 点击时按下的坐标

	private int offsetX = 0, offsetY = 0;// 拖动的偏移坐标(拖动坐标-按下的坐标)

	/**
	 * This one flag guards both the layout figures on ACTION_DOWN and the offset capture on the
	 * first ACTION_MOVE. Whichever runs first sets it; it is reset on each ACTION_DOWN.
	 */
	private boolean specialInitDone = false;;// 初始化坐标默认为false

	private int originalPosition;// we can allow itemShift by temporarily
									// remembering

	private boolean animating = false;// 为true时不再重新排序
	
	/**
	 * These static accessors let other classes read or set this instance's private drag state.
	 */
	public static String getAnimationTag(GragGridView3 instance){
		return instance.animationTag;
	}

	public static void setAnimating(GragGridView3 instance, boolean value) {
		instance.animating = value;
	}

	public static int getOriginalPosition(GragGridView3 instance) {
		return instance.originalPosition;

	}
	public static void setOriginalPosition(GragGridView3 instance, int value) {
		instance.originalPosition = value;

	}

	public static int getDropPosition(GragGridView3 instance) {
		return instance.dropPosition;

	}
	/**
	 * 开始拖动时取得adapter
	 */
	private void prepareAdapter() {
		SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
	}
	/**
	 * 放手后刷新adapter
	 */
	private void refreshAfterDrop(int x, int y) {			
			SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
			adapter.notifyDataSetChanged();
		
	}

	/**
	 * 拖动时悬浮layout
	 */
	private void updateDragImage(int x, int y) {
		if (dragImageView != null) {
			windowLayoutParams.alpha = 0.8f;
			// Places the overlay at the item's origin plus the finger travel since ACTION_DOWN.
			// The +8 and the 45dp shift match startDrag, so the overlay does not jump on the first
			// move; at density 2 the shift is 90 px.
			windowLayoutParams.x = x - downX - offsetX + dragItemView.getLeft()
					+ 8;
			windowLayoutParams.y = y - downY- offsetY + dragItemView.getTop()
					+ (int) (45.0f * DensityUtil.density);
			windowManager.updateViewLayout(dragImageView, windowLayoutParams);
		}
	}

	public Animation createShiftAnimation(float dx, float dy) {
		// RELATIVE_TO_SELF means dx and dy count in item widths and heights. For example, dx=-1
		// moves one cell left. Fill-after keeps the item at its new place after the 300 ms run.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, dx,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, dy);
		anim.setFillAfter(true);
		anim.setDuration(300);
		return anim;

	}

	/**
	 * If the View is being controlled by the Drag, stop dragging
	 */
	public void stopDrag() {
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
		if (dragItemView != null) {
			dragItemView.setVisibility(View.VISIBLE);
		}
	}

	public GragGridView3(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;

	}

	/**
	 * 初始化 拖动数据
	 * 
	 * @param bm 被拖动item的位图
	 */
	private void startDrag(Bitmap bm, int x, int y) {
		stopDrag();

		windowLayoutParams = new WindowManager.LayoutParams();
		windowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		windowLayoutParams.x = dragItemView.getLeft() + 8;
		windowLayoutParams.y = dragItemView.getTop()
				+ (int) (45.0f * DensityUtil.density);

		windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowLayoutParams.alpha = 0.8f;
		// putting our dragImageView on top of all the others.

		ImageView v = new ImageView(context);
		v.setImageBitmap(bm); // 用Image 填充view
		windowManager = (WindowManager) context.getSystemService("window");
		windowManager.addView(v, windowLayoutParams); // 将view添加到window上摆放
		dragImageView = v;
	}

	/**
	 * Adjust the height in order to display the items in the correct rows
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 拖动坐标，重新排序
	 * @param eventX
	 * @param eventY
	 */
	public void reorderItems(int eventX, int eventY) {

		int shiftDirection;
		int lastItem;
		int shiftPositionE;
		int dropPositionE = pointToPosition(eventX, eventY);// 根据坐标获取position
		
		// Distance of the finger below the top of the last full row, less half an item. When that
		// top is unknown (-1), movement since ACTION_DOWN is used instead.
		int upperLine = lastFullRowEndTop == -1 ? eventY - downY : eventY
				- lastFullRowEndTop - halfItemWidth;
		int lowerLine = lastRowStartTop == -1 ? eventY - downY : eventY
				- lastRowStartTop - halfItemWidth;
		if ((dropPositionE != INVALID_POSITION)
				&& (dropPositionE != dragPosition)) {

			dropPosition = dropPositionE;

		} else if ((lastFullRowEnd != -1 && dragPosition == lastFullRowEnd && upperLine >= halfItemWidth)) {
			dropPosition = itemCount - 1;
		} else if ((lastRowStart != -1 && dragPosition == lastRowStart && lowerLine >= halfItemWidth)) {
			dropPosition = itemCount - 1;
		}

		// Every call restarts from the original position, so shifts describe the total
		// displacement since the drag began.
		if(dragPosition!=originalPosition){
			dragPosition=originalPosition;
		}
		shiftDirection = dropPosition - dragPosition;// 拖动的位置被下一个或前面的覆盖
		if((dragPosition!=originalPosition)&&(dragPosition==dropPosition)){
			shiftDirection=0;
		}
		if (shiftDirection != 0) {
			// Takes one step per cell between the drag and drop positions. Each step animates one
			// neighbour a single cell toward the vacated spot.
			int times = Math.abs(shiftDirection); // 循环移动的次数
			for (int i = 0; i < times; i++) {
				
				// 如果要移动到dragPosition + 1
				if (shiftDirection > 0) {
					shiftPosition = dragPosition + 1;
					
					// A neighbour in the same row slides one cell left. One that wraps goes to the
					// end of the row above. With 4 columns, moving from 3 to 4 sends item 4 by
					// dx=+3, dy=-1.
					lastItem = (dragPosition / columnCount) // position 为dragPosition的在第几行
							== (shiftPosition / columnCount) ? -1
							: columnCount - 1; // columnCount-1 是该行的剩余数目
					shiftPositionE = (dragPosition / columnCount) // 如果移动一次拖动-》行不变
							== (shiftPosition / columnCount) ? 0 : -1;
				}
				// 如果要移动到dragPosition - 1
				else {
					shiftPosition = dragPosition - 1;
					// This mirrors the forward case. A same-row neighbour slides one cell right; a
					// row start goes to the end of the row below, for example dx=-3, dy=+1.
					lastItem = (dragPosition / columnCount) == (shiftPosition / columnCount) ? 1
							: -(columnCount - 1);// -(columnCount - 1)
													// 是除了第一个则是前一行的剩余数目带负
					shiftPositionE = (dragPosition / columnCount) == (shiftPosition / columnCount) ? 0
							: 1;
				}

				// getChildAt返回viewGroup中相Position对应的view
				ViewGroup item = (ViewGroup) getChildAt(shiftPosition);

				Animation anim = createShiftAnimation(lastItem, shiftPositionE);

				item.startAnimation(anim);

				dragPosition = shiftPosition;

				final SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
				SunscripAppChildListData mNavigationItem = adapter
						.getChildData(dragPosition);

				// Only movable items get a listener. animationTag records the animation of the
				// step that lands on dropPosition.
				if (!(mNavigationItem == null || mNavigationItem.isindex == 1)) {
					if(dragPosition==dropPosition){
						animationTag=anim.toString();
					}
					anim.setAnimationListener(new GragGridAnimationListener(this, adapter));
				}
			}
		}
	}

	/**
	 * 控制拖动的三种情形,并移动、还原、复位等等
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragDisabled) {
            return super.onTouchEvent(ev);
        } else if ( dragPosition < 0 ) {
        	return super.onTouchEvent(ev);
        } else {
        	SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
           SunscripAppChildListData mChildData = adapter.getChildData(dragPosition);          
            if ( ( mChildData == null ) || (mChildData.isindex == 1) || (dragImageView == null) || ( dragPosition == INVALID_POSITION ) ) {
            	return super.onTouchEvent(ev);
           }
    		int action = ev.getAction();
    		int x = (int) ev.getX();
    		int y = (int) ev.getY();
    		switch (action) {
    		case MotionEvent.ACTION_MOVE:
    			if(!specialInitDone){
					offsetX = x - downX;
					offsetY = y - downY;
					specialInitDone=true;
				}
    			updateDragImage(x, y);
    			// While animating is true no new reorder starts. It is cleared on each ACTION_DOWN
    			// and through setAnimating.
    			if (!animating) {
					reorderItems(x, y);
    			}
    			break;
    		case MotionEvent.ACTION_CANCEL:
    		case MotionEvent.ACTION_UP:
    			stopDrag();
    			refreshAfterDrop(x, y);
    			break;
    		default:
    			break;
    		}
    		return super.onTouchEvent(ev);
        }
	}

	/**
	 * 控制拖动 setVisibility(4) //条件
	 * 
	 * @param ev
	 * @return
	 */
	// intercept移动范围内才触发setVisibility setVisibility隐藏动作（in）
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ev为事件流 x移动的坐标...

		if (dragDisabled) {
			return super.onInterceptTouchEvent(ev);
		}
		// Drag enabled, let"s try to find the ViewGroup we are acting upon
		else {
			int action = ev.getAction();
			if ((action == MotionEvent.ACTION_DOWN)) {
				// touch起点位置

				int x = (int) ev.getX();
				int y = (int) ev.getY();

				dragPosition = dropPosition = pointToPosition(x, y); // 根据坐标返回

				Log.e("dragPosition", "dragPosition  "+dragPosition+" getCount "+ getCount());
				System.out.println(dragPosition);
				if (dragPosition < 0) {
					return super.onInterceptTouchEvent(ev);
				}
				SortableGridAdapter adapter = (SortableGridAdapter) getAdapter();
				SunscripAppChildListData mNavigationItem = adapter
						.getChildData(dragPosition);
				// 禁止拖动的条件
				if ((mNavigationItem == null || mNavigationItem.isindex == 1)) {
					return super.onInterceptTouchEvent(ev);
				}

				if (dragPosition == INVALID_POSITION) {
					return super.onInterceptTouchEvent(ev);
				}

				downX = x;
				downY = y;

				dropPosition = dragPosition = pointToPosition(x, y);
				originalPosition = dragPosition;

				
				// ViewGroup that is being dragged
				ViewGroup item = (ViewGroup) getChildAt(dragPosition
						- getFirstVisiblePosition());// getChildAt返回viewGroup中相Position对应的view

				/**
				 * 按下时，针对类别行，布局格式，确定初始化坐标的定位
				 */
				specialInitDone = false;
				if (!specialInitDone) {
					// Computes the layout figures on each ACTION_DOWN. With 10 items in 4 columns:
					// rowCount=3, remainder=2, lastFullRowEnd=7, lastRowStart=8. A remainder of 1 leaves
					// lastRowStart at -1; a remainder of 0 or a single row sets lastFullRowEnd to
					// -1.
					halfItemWidth = (item.getWidth()) / 2;
					itemCount = getCount();
					rowCount = itemCount / columnCount;
					remainder = itemCount % columnCount;
					rowCount = remainder != 0 ? rowCount + 1 : rowCount;
					lastFullRowEnd = itemCount - 1 - remainder;// 最后满行的最后一个
					lastRowStart = -1;
					Logger.log("specialPosition", rowCount+ "  Remainder  "+ +remainder);
					if (remainder != 1) {
						lastRowStart = columnCount * (rowCount - 1);
					}
					if ((remainder == 0) || (rowCount == 1)) {
						lastFullRowEnd = -1;
					}
					specialInitDone = true;

				}

				if ((lastFullRowEnd != -1) && (lastFullRowEnd != dragPosition)
						&& (dragPosition != INVALID_POSITION)) {
					// The top is taken only when that cell is not the one being dragged; otherwise
					// -1 makes reorderItems fall back to movement since ACTION_DOWN.
					lastFullRowEndTop = getChildAt(lastFullRowEnd).getTop();// 相对于父控件的上边距
				} else {
					lastFullRowEndTop = -1;
				}

				if ((lastRowStart != -1) && (lastRowStart != dragPosition)
						&& (dragPosition != INVALID_POSITION)) {
					lastRowStartTop = getChildAt(lastRowStart).getTop();
				} else {
					lastRowStartTop = -1;
				}

				dragItemView = item;

				item.destroyDrawingCache();// 将该视图的 缓存销毁
				item.setDrawingCacheEnabled(true); // item
													// 视图需要缓存时，这个方法来控制开启这个视图的缓存。
				Bitmap bm = Bitmap.createBitmap(item.getDrawingCache()); // 根据整个
																			// 布局
																			// 生成位图并由item.getDrawingCache()作为值传递

				startDrag(bm, x, y);
				prepareAdapter();
				// Hides the real cell so only the floating copy is seen during the drag.
				item.setVisibility(View.INVISIBLE);
				animating = false;

				return false;
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				stopDrag();
				refreshAfterDrop((int) ev.getX(), (int) ev.getY());
			}
			return super.onInterceptTouchEvent(ev);
		}
	}
}
