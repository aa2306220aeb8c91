/*
 * Draws one bitmap decoded from a drawable resource and turns it in 3D as the user drags a finger
 * over the view. onTouchEvent turns each move into the pixel distance since the previous event and
 * hands it to rotate. rotate adds that distance to the running angles, rebuilds the shared matrix
 * through a Camera and requests a redraw. dispatchDraw then paints the bitmap through that matrix,
 * which stays identity until the first drag.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarenix.weather.R;

/**
 * 3D旋转View 用来演示画面的旋转效果
 * 
 */
public class RotateView extends View{
	private Bitmap bitmap;

	/**
	 * Running angles in degrees, one degree per pixel dragged; horizontal drags feed rotationY and
	 * vertical drags feed rotationX, and neither is reset or wrapped.
	 */
	private int rotationX;
	private int rotationY;
	private Matrix matrix = new Matrix();
	private Paint paint;

	private Camera camera;
	
	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);

		camera = new Camera();
		paint = new Paint();
		paint.setAntiAlias(true);

		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.widget_bg_block);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		// Half sizes by right shift, for example width 201 gives 100; they set the pivot and the
		// camera depth.
		halfWidth = bitmapWidth >> 1;
		halfHeight = bitmapHeight>> 1;
	}

	private int bitmapWidth;
	private int bitmapHeight;

	private int halfWidth;
	private int halfHeight;

	/**
	 * 旋转View
	 * 
	 * @param dX
	 * @param dY
	 */
	void rotate(int dX, int dY) {
		rotationY += dX;
		rotationX += dY;

		// The save/restore pair returns the camera to its base state, so each call applies the
		// running totals rather than adding the new deltas on top of earlier rotations.
		camera.save();
		camera.rotateY(rotationY);
		camera.rotateX(-rotationX);
		camera.translate(0, 0, -halfWidth);
		camera.getMatrix(matrix);
		camera.restore();

		// Moves the pivot to the bitmap centre: for a 200x100 bitmap the centre is first shifted
		// to (0,0), rotated there, then put back at (100,50).
		matrix.preTranslate(-halfWidth, -halfHeight);
		matrix.postTranslate(halfWidth, halfHeight);

		camera.save();
		camera.restore();
		postInvalidate();
	}

	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	private int downX;
	private int downY;

	public boolean onTouchEvent(MotionEvent event) {
		int xPoint = (int) event.getX();
		int yPoint = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = xPoint;
			downY = yPoint;
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas are taken from the previous event and the anchor is then moved, so a finger
			// going 100→110→115 calls rotate(10,…) then rotate(5,…), 15 degrees in all.
			int dX = xPoint - downX;
			int dY = yPoint - downY;
			rotate(dX, dY);
			downX = xPoint;
			downY = yPoint;
			break;

		}
		// Returning true for every action keeps the MOVE events of the gesture coming to this view
		// after DOWN.
		return true;
	}
}
