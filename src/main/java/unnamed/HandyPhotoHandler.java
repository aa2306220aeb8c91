/*
 * Applies results posted back to HandyPhotoActivity and chooses the action by msg.what. Message
 * 555 carries a comment count, messages 2 and 3 carry the day and week date lists, and message 12
 * follows a captured photo. A network result arrives as a bean in msg.obj: null shows a
 * network-error toast, and a code other than 1001 shows the server's resultInfo.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.CommentCountBean;
import com.drarenix.weather.bean.PhotoTimeBean;
import com.drarenix.weather.photo.HandyPhotoActivity;

import java.io.File;

/**
 * 拍拍贴
 */
public class HandyPhotoHandler extends Handler {

    final HandyPhotoActivity activity;

    public HandyPhotoHandler(HandyPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 555:

                CommentCountBean countBean = (CommentCountBean) msg.obj;
                if (countBean == null) {
                    BaseApp.showToast(R.string.net_exc);
                } else if (countBean.code == 1001) {

                    // Only a larger count updates the badge, so an equal or smaller reply never
                    // lowers the number shown; e.g. with 3 stored, a reply of 5 shows 5 on the
                    // highlighted background, while a reply of 2 leaves 3.
                    if (countBean.comments > activity.commentCount) {
                        activity.commentCount = countBean.comments;
                        activity.commentCountText
                                .setText(String.valueOf(activity.commentCount));
                        activity.commentCountText
                                .setBackgroundResource(R.drawable.number_tips_hdip);
                    }

                    // The bean is saved after every successful reply, even when the count did not
                    // grow, under a file name that ends with the article id.
                    countBean.save("/data/data/com.drarenix.weather/commentscount.drarenix2"
                            + activity.articleId);
                }

                break;

            case 12:
                activity.rotateCapturedImage();
                activity.pickSource = 1;
                final Uri uri = Uri
                        .fromFile(new File(AppConfig.tempPhotoPath));

                break;

            // 数据请求完成
            case 2:

                PhotoTimeBean timeBean = (PhotoTimeBean) msg.obj;
                if (timeBean == null) {
                    BaseApp.showToast(R.string.net_exc);
                } else if (timeBean.code != 1001) {
                    BaseApp.showToast(timeBean.resultInfo);

                } else {
                    // StartDateDialogSetup builds the day picker from this value; an error reply
                    // leaves the previous value in place.
                    activity.dayTimeBean = timeBean;
                }
                break;

            case 3:

                PhotoTimeBean featuredTimeBean = (PhotoTimeBean) msg.obj;
                if (featuredTimeBean == null) {
                    BaseApp.showToast(R.string.net_exc);
                } else if (featuredTimeBean.code != 1001) {
                    BaseApp.showToast(featuredTimeBean.resultInfo);

                } else {
                    // EndDateDialogSetup builds the week picker from this value; as with the day
                    // list, a failed reply keeps the old one.
                    activity.weekTimeBean = featuredTimeBean;
                }

                break;
        }

    }
}
