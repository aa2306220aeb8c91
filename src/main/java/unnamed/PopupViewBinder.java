/*
 * Sets up the photo popup's view: both entries send their clicks to the activity, and the data
 * entry is hidden when the binder is built with showData 0 and shown for any other value.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.photo.HandyPhotoActivity;

/**
 * 绑定弹出框控件
 */

public class PopupViewBinder implements ViewInitializer {

    final HandyPhotoActivity activity;

    private final int showData; // 为0时隐藏 photo_pop_data


    public PopupViewBinder(HandyPhotoActivity activity, int showData) {
        this.activity = activity;
        this.showData = showData;

    }

    @Override
    public void initView(View v) {

        View dataView = v.findViewById(R.id.photo_pop_data);
        dataView.setOnClickListener(activity);
        if (showData == 0) {
            // GONE is used rather than INVISIBLE, so the hidden entry takes up no space in the
            // layout.
            dataView.setVisibility(View.GONE);
        } else {
            dataView.setVisibility(View.VISIBLE);
        }

        v.findViewById(R.id.photo_pop_info).setOnClickListener(activity);

    }

}
