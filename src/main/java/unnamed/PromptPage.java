/*
 * One page of an intro sequence. It shows a drawable chosen by its page index and, on the fourth
 * page, a button that moves on to NewsTipActivity. The button is wired in bindViews and hidden
 * until showPageImage decides, and the image is decoded again on each onResume.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.news.NewsTipActivity;

public class PromptPage extends BaseView implements View.OnClickListener {

	ImageView image;
	Button button;
	int pageIndex = 1;

	public PromptPage(Context context, int pageIndex) {
		super(context);
		this.context = context;
		this.pageIndex = pageIndex;
	}

	@Override
	protected void init() {
		super.init();
		inflateView(R.layout.prompt_pageview);
		bindViews();
	}

	public void showPageImage() {
		Resources resource = context.getResources();
		Logger.log("resources", "new_page" + "_" + pageIndex);
		Bitmap bm =  BitmapFactory.decodeResource(resource, 
				resource.getIdentifier("new_page_" + pageIndex, "drawable", context.getPackageName()));
		image.setImageBitmap(bm);

		// Index 4 is the only page that shows the continue button.
		if (pageIndex == 4) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showPageImage();
	}

	@Override
	public void bindViews() {
		image = (ImageView) findView(R.id.prompt_image);

		button = (Button) findView(R.id.prompt_btn);
		button.setOnClickListener(this);
		button.setVisibility(View.GONE);
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// context must be an Activity for the casts below. The slide-up animation replaces the
		// default transition, and finish keeps this screen from returning on back.
		Intent i = new Intent(context, NewsTipActivity.class);
		context.startActivity(i);
		((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		((Activity) context).finish();
	}

}
