/*
 * Wires up the prize dialog's content view. The prize image gets a click listener that reports the
 * win. A scale-and-rotate animation is loaded from resources, attached to the image and started.
 */
package unnamed;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.drarenix.weather.R;

class GetPrizeDialogSetup implements DialogListener
{
	final LoginPrizeController controller;
	
	GetPrizeDialogSetup(LoginPrizeController controller)
	{
		this.controller = controller;
	}

	@Override
	public void setOnDialogListener(final View view) {
		ImageView image = (ImageView) view.findViewById(R.id.get_prize_image);
		image.setOnClickListener(new GetPrizeClickListener(GetPrizeDialogSetup.this));
	    // The cast requires the animation resource's root to be a set; any other root type throws
	    // ClassCastException.
	    AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(controller.context, R.anim.scale_rotate);     
		image.setAnimation(set);       
	    set.start();
	}
	
}
