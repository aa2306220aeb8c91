/*
 * Sets the add-picture dialog's title and routes its three buttons to the activity, which is their
 * single click listener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.setting.SuggestionActivity;

public class PhotoPickDialogBinder implements DialogListener {
	final SuggestionActivity activity;

	public PhotoPickDialogBinder(SuggestionActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void setOnDialogListener(View view) {
		TextView title = (TextView) view.findViewById(R.id.dialog_photograph_title_text);
		title.setText("添加图片");
		((Button) view.findViewById(R.id.dialog_photograph_btn)).setOnClickListener(activity);
		((Button) view.findViewById(R.id.dialog_pic_btn)).setOnClickListener(activity);
		((Button) view.findViewById(R.id.cancel_btn)).setOnClickListener(activity);
	}
}
