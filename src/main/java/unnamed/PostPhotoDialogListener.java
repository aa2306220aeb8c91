/*
 * Sets up the photo-source dialog for PostPhotoActivity. It titles the dialog for uploading a
 * photo and makes the activity the click listener for the camera, picture and cancel buttons.
 * Unlike the comment dialog, it keeps no view references in the activity.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.photo.PostPhotoActivity;

public class PostPhotoDialogListener implements DialogListener {
	
	final PostPhotoActivity activity;
	
	public PostPhotoDialogListener(PostPhotoActivity postPhotoActivity)
	{
		activity = postPhotoActivity;
	}
	public void setOnDialogListener(View view) {
		((TextView)view.findViewById(R.id.dialog_photograph_title_text)).setText("上传照片");
		((Button)view.findViewById(R.id.dialog_photograph_btn)).setOnClickListener(activity);
		((Button)view.findViewById(R.id.dialog_pic_btn)).setOnClickListener(activity);
		((Button)view.findViewById(R.id.cancel_btn)).setOnClickListener(activity);
	}

}
