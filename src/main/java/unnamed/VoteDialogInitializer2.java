/*
 * Sets up PhotoWallFragment's vote dialog in the same way ShowImageVoteDialogListener sets up the
 * photo screen's: tapping the dialog image closes it, and the image runs the scale_rotate
 * animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.drarenix.weather.R;

class VoteDialogInitializer2 implements DialogListener {
	
	final PhotoWallFragment outer;
	
	VoteDialogInitializer2(PhotoWallFragment fragment)
	{
		outer = fragment;
	}

	public void setOnDialogListener(View view) {
		ImageView imageView = (ImageView)view.findViewById(R.id.vote_dialog_image);
		imageView.setOnClickListener(new VoteDialogCloseListener2(this));
		// The fragment's context loads the animation, because this class holds no context of its
		// own.
		AnimationSet circle_anim = (AnimationSet) AnimationUtils.loadAnimation(outer.context, R.anim.scale_rotate);
        imageView.setAnimation(circle_anim);
        circle_anim.start();
	}

}
