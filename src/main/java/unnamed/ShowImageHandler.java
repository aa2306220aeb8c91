/*
 * Applies ShowImageActivity's network results. Message 2 delivers photo details, which are bound
 * and start downloads of the photo (12) and the uploader's icon (15). Message 13 is a vote reply
 * and 555 a comment-count reply. After a successful detail load, the loading dialog stays up until
 * the photo download reports. Cases 12 and 15 rely on photoDetail having been set by message 2.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.CommentCountBean;
import com.drarenix.weather.bean.PhotoDetailBean;
import com.drarenix.weather.photo.ShowImageActivity;
import com.drarenix.weather.user.MySpaceActivity;

public class ShowImageHandler extends Handler {

	final ShowImageActivity activity;
	
	public ShowImageHandler(ShowImageActivity showImageActivity){
		super();
		activity = showImageActivity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		PhotoDetailBean photoDetailBean;
		Bitmap bitmap;
		Bitmap roundBitmap;
		BaseBean baseBean;
		CommentCountBean commentCountBean;
		switch(msg.what){
		case 2:
			photoDetailBean = (PhotoDetailBean)msg.obj;
			if (photoDetailBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if (photoDetailBean.code == 1001) {
					activity.photoDetail = photoDetailBean;
					activity.bindData();
					// Downloads go into ImageCache, and the cases below read each bitmap back by
					// the same URL.
					new ImageDownloadThread(activity.handler, activity.photoDetail.imgurl, 12).start();
					new ImageDownloadThread(activity.handler, activity.photoDetail.iconUrl, 15).start();
					// the loading dialog stays until the photo itself has been downloaded
					break;
				} else {
					BaseApp.showToast(photoDetailBean.resultInfo);
				}
			}
			activity.progressDialog.dismiss();
			break;
		case 15:
			// A missing bitmap leaves the avatar unchanged. Otherwise the icon is scaled to an
			// avatarSize square and made round.
			bitmap = ImageCache.getInstance().getBitmap(activity.photoDetail.iconUrl);
			if (bitmap != null) {
				bitmap = BitmapLoader.scaleBitmap(bitmap, MySpaceActivity.avatarSize, MySpaceActivity.avatarSize);
				roundBitmap = BitmapLoader.toRoundBitmap(bitmap);
				activity.avatarView.setImageBitmap(roundBitmap);
			}
			break;
		case 12:
			bitmap = ImageCache.getInstance().getBitmap(activity.photoDetail.imgurl);
			if(bitmap != null){
				activity.photoView.setImageBitmap(bitmap);
			}

			// Closed even when the photo bitmap is missing, so the dialog does not stay up.
			activity.progressDialog.dismiss();
			break;
		case 13:
			activity.progressDialog.dismiss();
			baseBean = (BaseBean)msg.obj;
			if (baseBean == null) {
				BaseApp.showToast(R.string.net_exc);
			}else{
				if(baseBean.code == 1001){
					activity.showVoteDialog();
					// RESULT_OK lets PhotoWallFragment record the vote when this activity returns
					// under request code 32.
					activity.setResult(Activity.RESULT_OK);
					activity.heartIcon.setImageResource(R.drawable.ic_btm_heart_focus);
					activity.photoDetail.votes ++;
					activity.voteCountText.setText(activity.photoDetail.votes + "");
				}
				BaseApp.showToast(baseBean.result);
			}
			break;
		case 555:
			commentCountBean = (CommentCountBean)msg.obj;
			if(commentCountBean == null){
				BaseApp.showToast(R.string.net_exc);
				// Returns rather than breaks; nothing follows the switch, so the effect is the
				// same.
				return;
			}else if(commentCountBean.code == 1001){
				// The shown count only rises. A lower server count is not shown, but it is still
				// saved below.
				if(commentCountBean.comments > activity.commentCount){
					activity.commentCount = commentCountBean.comments;
					activity.commentCountText.setText(activity.commentCount + "");
					activity.commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
				}
				// Saved under a per-photo file name: the fixed prefix followed by photoId.
				commentCountBean.save("/data/data/com.drarenix.weather/commentscount.drarenix2" + activity.photoId);
			}
			break;
		}
	}
}
