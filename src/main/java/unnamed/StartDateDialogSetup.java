/*
 * Fills the day date dialog's view: it sets the title and binds a new PhotoTimeAdapter over the
 * activity's dayTimeBean, with a StartDateClickListener for row taps.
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

public class StartDateDialogSetup implements DialogListener {

    final HandyPhotoActivity activity;

    public StartDateDialogSetup(HandyPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnDialogListener(View v) {

        final ListView list = (ListView) v
                .findViewById(R.id.traffic_query_dialog_list);

        TextView textView = (TextView) v
                .findViewById(R.id.traffic_query_dialog_title_text);
        textView.setText("选择日期");

        View.OnClickListener mTupianListenner = new StartDateClickListener(this);

        // The adapter is kept on the activity as dayPicker because StartDateClickListener reads it
        // from there; dayTimeBean is what HandyPhotoHandler stored from its last successful
        // message 2.
        activity.dayPicker = new PhotoTimeAdapter(activity,
                activity.dayTimeBean, mTupianListenner);
        list.setAdapter(activity.dayPicker);

    }


}
