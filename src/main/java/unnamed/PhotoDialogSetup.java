/*
 * Wires up the upload-photo dialog: it sets the title and sends clicks on the camera, album and
 * cancel buttons to the activity.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.photo.HandyPhotoActivity;

/**
 * 上传照片对话框
 */

public class PhotoDialogSetup implements DialogListener {

    final HandyPhotoActivity activity;

    public PhotoDialogSetup(HandyPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setOnDialogListener(View v) {


        TextView textView = (TextView) v.findViewById(R.id.dialog_photograph_title_text);
        textView.setText("上传照片");

        // 照相功能
        Button photograph = (Button) v.findViewById(R.id.dialog_photograph_btn);
        // All three buttons share the activity as their listener, so the activity's onClick has to
        // tell them apart by view id.
        photograph.setOnClickListener(activity);

        // 相册选择
        Button album = (Button) v.findViewById(R.id.dialog_pic_btn);
        album.setOnClickListener(activity);

        // 取消
        Button cancel = (Button) v.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(activity);
    }

}
