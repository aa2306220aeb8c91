/*
 * Binds the praise dialog's view. It stores the dialog's image on the activity and makes a click
 * on that image dismiss the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.user.MyCommentActivity2;

public class VoteDialogBinder implements DialogListener {
	final MyCommentActivity2 activity;
	
	public VoteDialogBinder(MyCommentActivity2 commentActivity2) {
		this.activity = commentActivity2;
	}

	@Override
	public void setOnDialogListener(View view) {
		activity.praiseImage = (ImageView) view.findViewById(R.id.vote_dialog_image);
		activity.praiseImage.setOnClickListener(new VoteCloseClickListener(this));
	}

}
