/*
 * Handles background replies for DailyPreviewActivity. Message 52 refreshes the avatar. Message
 * 111 carries a BaseBean, and code 1001 sets RESULT_OK, deletes the edit-list cache that
 * DailyPostPicHandler appends to, and finishes. Both cases dismiss the photo helper.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.daily.DailyPreviewActivity;

public class DailyPreviewHandler extends Handler {
	DailyPreviewActivity activity;
	public DailyPreviewHandler(DailyPreviewActivity activity) {
		  this.activity = activity;
	 }

	 @Override
	 public void handleMessage(Message msg) {
	  super.handleMessage(msg);
	  switch (msg.what) {
	  case 52:
	    
	    UserBean login2 = UserBean.getLoginUser();
	    
	    Bitmap oldBitmap = ImageCache.getInstance().getBitmap(login2.iconUrl);
	    // The avatar changes only if the user's icon is already in ImageCache; it is scaled to 100
	    // by 100 before being rounded.
	    if (oldBitmap != null) {
	     oldBitmap = BitmapLoader.scaleBitmap(oldBitmap, 100, 100);
	     Bitmap roundBitmap = BitmapLoader.toRoundBitmap(oldBitmap);
	     activity.avatarView.setImageBitmap(roundBitmap);
	    }

	    activity.photoHelper.dismiss();
	    break;
	  case 111:
	    BaseBean bean = (BaseBean) msg.obj;
	    if (bean == null) {
	     BaseApp.showToast(R.string.net_exc);
	    } else {
	     if (bean.code == 1001) {
	      activity.setResult(Activity.RESULT_OK);
	      // After this deletion, DailyPostPicHandler starts a new list when its cache read returns
	      // null.
	      PeopleEditPhotoBean.deleteCache("/data/data/com.drarenix.weather/editdailylist.drarenix22");
	      activity.finish();
	     }
	     BaseApp.showDialog(bean.result);
	     
	    }
	    activity.photoHelper.dismiss();
	    break;
	   
	  }
	 }

}
