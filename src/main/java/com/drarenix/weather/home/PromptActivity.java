/*
 * Shows a four-page intro guide in a ViewFlipper, with swipes read by a GestureDetector that is
 * fed from the flipper's touch listener. A left swipe on the last page, or a tap on the last
 * image, opens HomeTipActivity with a slide-up transition and finishes this screen. Each page move
 * updates currentPage and the indicator together, and Back is ignored while the guide is shown.
 */
package com.drarenix.weather.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.widget.GalleryIndicator;

public class PromptActivity extends BaseUmActivity implements
		OnGestureListener, OnClickListener,OnTouchListener{
	ViewFlipper flipper;
	GalleryIndicator indicator;
	ImageView lastImage;
	GestureDetector gestureDetector;
	Handler handler=null;
	/**
	 * Must match the number of flipper children, because it bounds currentPage and sizes the
	 * indicator.
	 */
	int pageCount=4;
	int currentPage=0;
	boolean isFirst;

	private void initViews() {
		// The detector reports gestures back to this activity's OnGestureListener methods.
		gestureDetector=new GestureDetector(this);
		flipper = (ViewFlipper) findViewById(R.id.promt_viewflipper);
		lastImage = (ImageView) findViewById(R.id.promt_last_img);
		lastImage.setOnClickListener(this);// 最后一帧的View
		indicator = (GalleryIndicator) findViewById(R.id.promt_indicator);
		indicator.setCount(pageCount);
		indicator.setCurrentIndex(currentPage);
		
		// Routing flipper touches here lets onTouch pass them to the gesture detector.
		flipper.setOnTouchListener(this);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.promt_last_img:
			Intent intent = new Intent(PromptActivity.this,
					HomeTipActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prompt_activity);
		Intent intent=getIntent();
		isFirst=intent.getBooleanExtra("isFirst", true);
		
		initViews();
	}


	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX,
			float velocityY) {
		BaseApp.logDesktop("onFlin----------->");
		// Start x minus end x above 100 is a left swipe that moves forward. For example, 500 to
		// 350 gives 150; with currentPage at 3 and pageCount at 4 this leaves the guide instead of
		// flipping. Moves of 100 or less either way change nothing.
		if (e1.getX() - e2.getX() > 100) {
			if(currentPage>=pageCount-1){
				Intent intent = new Intent(PromptActivity.this,
						HomeTipActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				finish();
				return true;
			}
			//左移
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.left_out));
			flipper.showNext();
			currentPage++;
			indicator.setCurrentIndex(currentPage);
		} else if (e1.getX() - e2.getX() < -100) {
			
			// A right swipe on the first page is ignored, so currentPage never goes below 0.
			if(currentPage!=0){
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.right_out));
			flipper.showPrevious();
			currentPage--;
			indicator.setCurrentIndex(currentPage);
			}
		}
		return true;
	}

	

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming every flipper event lets the detector see the whole gesture from down to up.
		if(v.getId()==flipper.getId()){
			BaseApp.logDesktop("viewflipper ----->ontouch");
			gestureDetector.onTouchEvent(event);
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_DOWN){
			// the back key is ignored on the guide pages
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
