/*
 * Handles the upload reply for DailyPostPicActivity. Message 111 carries a BaseBean. Code 1001
 * sets RESULT_OK, closes the send dialog, appends the photo's file name and description to the
 * cached edit list, and finishes the activity. Any non-null reply is then shown in a dialog, and
 * every 111 message dismisses the photo helper.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.bean.PeopleEditPhotoData;
import com.drarenix.weather.daily.DailyPostPicActivity;

public class DailyPostPicHandler extends Handler {
	DailyPostPicActivity activity;
	
	public DailyPostPicHandler(DailyPostPicActivity activity) {
		 this.activity = activity;
	 }

	 @Override
	  public void handleMessage(Message msg) {
	   super.handleMessage(msg);
	   switch (msg.what) {
	   case 111:
	     BaseBean bean = (BaseBean) msg.obj;
	     // A null bean gets only the network-error toast.
	     if (bean == null) {
	      BaseApp.showToast(R.string.net_exc);
	     } else {
	      if (bean.code == 1001) {
	       activity.setResult(Activity.RESULT_OK);
	       activity.sendDialog.dismiss();
	       // The cache is read and saved under the same path, so entries build up across posts.
	       PeopleEditPhotoBean ppb = (PeopleEditPhotoBean) PeopleEditPhotoBean.getStaticCache("/data/data/com.drarenix.weather/editdailylist.drarenix22");
	       // With no cached list yet, a new bean starts one.
	       if (ppb == null)
	        ppb = new PeopleEditPhotoBean();
	       PeopleEditPhotoData ph1 = new PeopleEditPhotoData();
	       ph1.fileName = activity.fileName;
	       ph1.title = activity.content; // 保存文字说明
	       ppb.list.add(ph1);
	             ppb.save("/data/data/com.drarenix.weather/editdailylist.drarenix22");
	       activity.finish();
	      }
	      BaseApp.showDialog(bean.result);
	      
	     }
	     activity.photoHelper.dismiss();
	     break;
	   }
	 }

}
