/*
 * Fills the week date dialog's view: it sets the title and binds a new PhotoTimeAdapter over the
 * activity's weekTimeBean, with an EndDateClickListener for row taps.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.photo.HandyPhotoActivity;

/**
 * 日期列表对话框
 */

public class EndDateDialogSetup implements DialogListener {

    final HandyPhotoActivity activity;

    public EndDateDialogSetup(HandyPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnDialogListener(View v) {

        final ListView list = (ListView) v.findViewById(R.id.traffic_query_dialog_list);

        TextView textView = (TextView) v.findViewById(R.id.traffic_query_dialog_title_text);
        textView.setText("选择日期");

        View.OnClickListener mTupianListenner = new EndDateClickListener(this);

        // The adapter is kept on the activity as weekPicker because EndDateClickListener reads it
        // back from there to select the row and get its id; weekTimeBean is what HandyPhotoHandler
        // stored from its last successful message 3.
        activity.weekPicker = new PhotoTimeAdapter(activity, activity.weekTimeBean, mTupianListenner);
        list.setAdapter(activity.weekPicker);

    }


}
