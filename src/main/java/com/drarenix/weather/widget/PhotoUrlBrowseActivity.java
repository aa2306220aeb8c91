/*
 * Shows one image full screen from a path passed in the intent. It takes the bitmap from the image
 * cache, or shows a loading dialog and starts a download thread when the bitmap is missing.
 * fitImage scales the bitmap to fit the screen and centers it. The touch listener then pans with
 * one finger and pinch-zooms with two by rebuilding a shared Matrix. Buttons save the cached
 * bitmap to the media store or open a share dialog.
 */
package com.drarenix.weather.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.news.NewsDetailActivity3;

import unnamed.ImageCache;
import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.MediaShareDialog;
import unnamed.PhotoBrowseHandler;

public class PhotoUrlBrowseActivity extends BaseUmActivity implements
		View.OnClickListener, View.OnTouchListener {

	public String imagePath;
	public Bitmap bitmap;
	public ImageView imageView;
	int bitmapWidth, bitmapHeight, viewWidth, viewHeight;
	DisplayMetrics displayMetrics;
	View downloadView, shareView;

	private LoadingDialog loadingDialog;

	private Handler handler = new PhotoBrowseHandler(this);

	private void initViews() {
		loadingDialog = new LoadingDialog(this);

		imageView = (ImageView) findViewById(R.id.xm_weibo_big_img);
		imageView.setOnClickListener(this);

		downloadView = findViewById(R.id.show_image_download_view);
		downloadView.setOnClickListener(this);
		shareView = findViewById(R.id.show_image_share_view);
		shareView.setOnClickListener(this);
	}

	/**
	 * The smaller ratio keeps the whole bitmap visible: a 2160x1080 bitmap in 1080x1920 gives
	 * ratios 0.5 and about 1.78, so the scale is 0.5 and the bitmap shows at 1080x540.
	 */
	private void fitImage() {
		imageView.setImageBitmap(bitmap);
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		float ratioWidth = viewWidth / (float) bitmapWidth;
		float ratioHeight = viewHeight / (float) bitmapHeight;
		float ratio = ratioWidth > ratioHeight ? ratioHeight : ratioWidth;
		imageView.setImageBitmap(bitmap);
		matrix.setScale(ratio, ratio);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		centerImage(true, true);
		imageView.setImageMatrix(matrix);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xm_weibo_big_img_dialog);
		initViews();

		// The short and long screen sides set the fit box, so the box is portrait-shaped.
		viewWidth = BaseApp.screenShortSide;
		viewHeight = BaseApp.screenLongSide;

		imagePath = getIntent().getStringExtra("path");

		displayMetrics = new DisplayMetrics(); // 创建了一张白纸
		// displayMetrics must be filled before fitImage runs, because centerImage reads its pixel
		// sizes.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); // 给白纸设置宽高

		bitmap = ImageCache.getInstance().getBitmap(imagePath);
		if (bitmap != null) {
			fitImage();
			// The touch listener is attached only when the bitmap was already cached at this
			// point.
			imageView.setOnTouchListener(this);
		} else {
			loadingDialog.show();
			new ImageDownloadThread(handler, imagePath, 100).start();
		}

	}

	public void shareImage() {
		bitmap = ImageCache.getInstance().getBitmap(imagePath);
		if (bitmap != null) {
			new MediaShareDialog(this, "城市天气",
					NewsDetailActivity3.getShareText(), imagePath);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_image_download_view:
			// The bitmap is read from the cache again; the media store insert and the toast happen
			// only when it is present.
			bitmap = ImageCache.getInstance().getBitmap(imagePath);

			if (bitmap != null) {
				MediaStore.Images.Media.insertImage(getContentResolver(),
						bitmap, "myPhoto", "");

				BaseApp.showToast("已保存到相册");
			}
			break;
		case R.id.show_image_share_view:
			shareImage();
			break;
		}
	}

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	private int mode = NONE;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDistance;

	@SuppressLint("NewApi")
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@SuppressLint("NewApi")
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);

		point.set(x / 2, y / 2);
	}

	/**
	 * Maps the bitmap bounds through the matrix, then handles each axis. An image smaller than the
	 * screen is centered: height 540 on a 1920 screen moves its top to 690. A larger one with a
	 * gap at the top or left is shifted to 0. With a gap at the bottom or right, it is pulled to
	 * the far edge, which vertically is the view height.
	 */
	protected void centerImage(boolean horizontal, boolean vertical) {
		float deltaX = 0f, deltaY = 0f;
		Matrix currentMatrix = new Matrix();
		currentMatrix.set(matrix);
		RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		currentMatrix.mapRect(rectF);
		float height = rectF.height(), width = rectF.width();
		if (vertical) {
			int screenHeight = displayMetrics.heightPixels;
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rectF.top;
			} else if (rectF.top > 0) {
				deltaY = -rectF.top;
			} else if (rectF.bottom < screenHeight) {
				deltaY = imageView.getHeight() - rectF.bottom;
			}
		}
		if (horizontal) {
			int screenWidth = displayMetrics.widthPixels;
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rectF.left;
			} else if (rectF.left > 0) {
				deltaX = -rectF.left;
			} else if (rectF.right < screenWidth) {
				deltaX = screenWidth - rectF.right;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	public static LoadingDialog getLoadingDialog(PhotoUrlBrowseActivity instance) {
		return instance.loadingDialog;
	}

	public static void refitImage(PhotoUrlBrowseActivity instance) {
		instance.fitImage();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking off the pointer index lets secondary pointer down and up events match the case
		// labels.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = spacing(event);
			// Pointers closer than 10 pixels start no zoom, which keeps the later scale division
			// away from a near-zero distance.
			if (oldDistance > 10f) {
				savedMatrix.set(matrix);
				midPoint(midPoint, event);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// Each move restarts from savedMatrix, so the translation or scale is measured
				// from the gesture's start instead of compounding per event. Fingers spreading
				// from 200 to 300 apart give a scale of 1.5 around the saved midpoint.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);
			} else if (mode == ZOOM) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					matrix.set(savedMatrix);
					float scale = newDistance / oldDistance;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		view.setImageMatrix(matrix);
		// Returning true keeps this listener receiving the rest of the gesture.
		return true;
	}
}
