/*
 * Handles two messages for the profile screen. Message 51 carries the avatar-upload BaseBean; on
 * code 1001 its result text becomes the logged-in user's icon URL, the user is saved, RESULT_OK is
 * set and the activity reloads user info. Message 52 looks up that URL's bitmap in ImageCache,
 * scales it to an avatarSize square, rounds it and shows it in the avatar view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.user.EditUserInfoActivity;

public class EditUserInfoHandler extends Handler {

    final EditUserInfoActivity activity;
    
    public EditUserInfoHandler(EditUserInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 51: {
            final BaseBean baseBean = (BaseBean) msg.obj;
            if (baseBean == null) {
                BaseApp.showToast(R.string.net_exc);
            } else if (baseBean.code == 1001) {
                final UserBean userBean = UserBean.getLoginUser();
                // On success the result field holds the new avatar URL, which message 52 later
                // uses as the ImageCache key.
                userBean.iconUrl = baseBean.result;
                userBean.save("/data/data/com.drarenix.weather/login.drarenix2");
                activity.setResult(Activity.RESULT_OK);
                activity.loadUserInfo();
            } else {
                BaseApp.showToast(baseBean.result);
            }
            activity.progressDialog.dismiss();
            break;
        }
        // Reads iconUrl from the saved login user, so it shows the avatar stored by a preceding
        // message 51.
        case 52: {
            final UserBean userBean = UserBean.getLoginUser();
            Bitmap bm = ImageCache.getInstance().getBitmap(
                    userBean.iconUrl);
            // A cache miss leaves the current avatar unchanged; the progress dialog is still
            // dismissed.
            if (bm != null) {
                bm = BitmapLoader.scaleBitmap(bm, activity.avatarSize, activity.avatarSize);
                bm = BitmapLoader.toRoundBitmap(bm);
                activity.avatarImage.setImageBitmap(bm);
            }
            activity.progressDialog.dismiss();
            break;
        }
        }

    }

}
