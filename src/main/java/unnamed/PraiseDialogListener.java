/*
 * Receives the praise dialog's content view and stores its image in the page's dialogImage, which
 * showPraiseDialog animates. A tap on that image then closes the dialog through
 * PraiseDialogDismissListener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;

class PraiseDialogListener implements DialogListener {

	final ApplaudListPage fragment;

	PraiseDialogListener(ApplaudListPage fragment) {
		this.fragment = fragment;
	}

	@Override
	public void setOnDialogListener(View contentView) {
		fragment.dialogImage = (ImageView) contentView.findViewById(R.id.vote_dialog_image);
		fragment.dialogImage.setOnClickListener(new PraiseDialogDismissListener(this));
	}
}
