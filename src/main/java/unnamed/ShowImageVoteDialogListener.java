/*
 * Sets up ShowImageActivity's vote dialog once it is inflated. Tapping the dialog image closes the
 * dialog, and the image plays the scale_rotate animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.photo.ShowImageActivity;

public class ShowImageVoteDialogListener implements DialogListener{
	
	final ShowImageActivity activity;
	
	public ShowImageVoteDialogListener(ShowImageActivity showImageActivity){
		activity = showImageActivity;
	}

	public void setOnDialogListener(View view) {
		ImageView imageView = (ImageView)view.findViewById(R.id.vote_dialog_image);
		imageView.setOnClickListener(new ShowImageVoteCloseListener(this));
		// The cast requires the animation resource to have a set at its root. setAnimation
		// attaches the animation and start begins it.
		AnimationSet circle_anim = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.scale_rotate);
        imageView.setAnimation(circle_anim);
        circle_anim.start();
	}
}
