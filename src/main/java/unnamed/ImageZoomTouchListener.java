/*
 * Keeps its own matrix and a snapshot of it taken at each gesture start. Each move rebuilds the
 * matrix from that snapshot plus the whole movement since then, so steps never add up errors. One
 * finger pans by its offset from the down point. A second finger switches to zoom about the
 * fingers' midpoint, scaled by the ratio of the current finger distance to the starting distance.
 * The fields hold gesture state, so one instance serves one view at a time.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Drags the big image with one finger and zooms it with two (BigImageDialogListener).
 */
public class ImageZoomTouchListener implements View.OnTouchListener {
	private final Matrix matrix = new Matrix();
	private final Matrix start = new Matrix();
	private final PointF down = new PointF();
	private float startDistance;
	private boolean zooming;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			view.setScaleType(ImageView.ScaleType.MATRIX);
			matrix.set(view.getImageMatrix());
			start.set(matrix);
			down.set(event.getX(), event.getY());
			zooming = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			start.set(matrix);
			// Fingers closer than 10 px start no zoom, which avoids dividing by a tiny
			// startDistance.
			zooming = startDistance > 10f;
			break;
		case MotionEvent.ACTION_MOVE:
			matrix.set(start);
			if (zooming && event.getPointerCount() > 1) {
				// For example, fingers 100 px apart at the start and 150 px now give a scale of
				// 1.5.
				float scale = distance(event) / startDistance;
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
			} else if (!zooming) {
				matrix.postTranslate(event.getX() - down.x, event.getY() - down.y);
			}
			view.setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			zooming = false;
			start.set(matrix);
			// When finger 0 lifts, finger 1 becomes the pan anchor, so a later drag starts from
			// where that finger is.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			down.set(event.getX(remaining), event.getY(remaining));
			break;
		}
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1), y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
